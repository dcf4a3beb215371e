package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;

import com.baidu.baiduauto.poi.PoiController;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.entry.EntryUtils;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiLogger;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviOpenApiUtils;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.util.HiCarBaseConfig;

/**
 * Opens the page an open-API request asks for.
 */
public class PageRedirector {
    private final ApiController controller;
    private final EntryUtils.EntryMode mode;

    public PageRedirector(ApiController controller, EntryUtils.EntryMode mode) {
        this.controller = controller;
        this.mode = mode;
    }

    /**
     * Plans the route from the start node already set to the bundle's destination ("location" as
     * "x,y", named "query") on the car result page, HiCar's in HiCar mode, and with
     * {@code startNavi} starts guidance on it. The car app plans car routes only, whatever the
     * type. A destination that is not two numbers answers the caller with 102.
     */
    public void gotoRoutePage(int type, Bundle bundle, boolean startNavi) {
        ApiLogger.log("PageRedirector/gotoRoutePage/" + mode + "/" + type + "/" + startNavi);
        String[] xy = String.valueOf(bundle.getString("location")).split(",");
        double x;
        double y;
        try {
            x = Double.parseDouble(xy[0]);
            y = Double.parseDouble(xy[1]);
        } catch (RuntimeException e) {
            OpenApiManager.getInstance().reportResult(OpenApiManager.getInstance().getRequestUrl(), 102);
            NaviOpenApiUtils.INSTANCE.error(controller.getActivity());
            return;
        }
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        param.mEndNode = new CommonSearchNode();
        param.mEndNode.type = 1;
        param.mEndNode.keyword = bundle.getString("query");
        param.mEndNode.pt.setDoubleX(x);
        param.mEndNode.pt.setDoubleY(y);
        RouteSearchController.getInstance().setRouteSearchParam(param);
        if (startNavi) {
            PoiController.whenPlanned(false, true);
        }
        String page = HiCarBaseConfig.getInstance().isHiCarMode()
                ? HiCarRouteResultPage.class.getName() : AutoCarResultPage.class.getName();
        TaskManagerFactory.getTaskManager().navigateTo(controller.getActivity(), page);
    }
}
