package com.baidu.hicar.home;

import android.view.View;

import com.baidu.baiduauto.autowidget.AutoWidgetActions;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.hicar.poi.HicarRouteSearchPage;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.mertialcenter.UdcCenter;
import com.baidu.mapframework.mertialcenter.model.UdcModel;

import java.util.HashMap;

/**
 * Fills the HiCar home/work panel from the saved addresses and acts on its clicks: a saved
 * address starts a car route to it, an unset one opens the page to set it, and the POI button
 * opens HiCar's route input.
 */
class HomeAndWorkController implements HomeAndWorkSerachView.Callback {
    private static final int HOME = 0;
    private static final int COMPANY = 1;

    private final HomeAndWorkSerachView view;

    HomeAndWorkController(HomeAndWorkSerachView view) {
        this.view = view;
        view.setCallback(this);
    }

    /** Shows the entries of the addresses that are saved; none saved hides the panel. */
    void refresh() {
        UdcModel model = UdcCenter.getData(null);
        boolean home = model != null && model.getHome() != null;
        boolean work = model != null && model.getCompany() != null;
        if (home && work) {
            view.switchStatus(HomeAndWorkSerachView.DisplayState.ALL);
        } else if (home) {
            view.switchStatus(HomeAndWorkSerachView.DisplayState.HOME_ONLY);
        } else if (work) {
            view.switchStatus(HomeAndWorkSerachView.DisplayState.WORK_ONLY);
        } else {
            view.switchStatus(HomeAndWorkSerachView.DisplayState.NONE);
        }
    }

    @Override
    public void onHomeClick() {
        planTo(RouteHelper.getHomeItem(), HOME);
    }

    @Override
    public void onWorkClick() {
        planTo(RouteHelper.getCompanyItem(), COMPANY);
    }

    /** A saved address is planned on the HiCar route result page; an unset one opens the page to set it. */
    private static void planTo(HashMap<String, Object> item, int type) {
        if (item == null) {
            AutoWidgetActions.navigateToAddress(type);
        } else {
            AutoWidgetActions.startCarRoute(item, HiCarRouteResultPage.class.getName());
        }
    }

    @Override
    public void onToPoiClick(View view) {
        AutoWidgetActions.navigateToRouteSearch(HicarRouteSearchPage.class.getName());
    }
}
