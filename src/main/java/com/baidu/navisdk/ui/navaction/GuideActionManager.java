/*
 * Provides one entry point for guidance actions and spoken answers while navigating. Its methods
 * call shared singletons (RouteGuideController, MapModeStateController, GuideInfoModel,
 * PreferManager, dialog and overview controllers) to toggle traffic, switch map modes, exit,
 * search nearby or change route preference. Other methods build Chinese answer strings from the
 * current guidance data. The class holds no state of its own apart from the lazily created
 * singleton.
 */
package com.baidu.navisdk.ui.navaction;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeViewController;
import com.baidu.navisdk.ui.routeguide.model.GuideConfigModel;
import com.baidu.navisdk.ui.routeguide.model.GuideInfoModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideStateModel;
import com.baidu.navisdk.ui.routeguide.state.MapModeStateController;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuideActionManager {

    private static final int PREFER_0 = 0;
    private static final int PREFER_1 = 1;
    private static final int PREFER_2 = 2;

    private static final int PREFER_3 = 3;

    private static final int SEARCH_TYPE_0 = 0;
    private static final int SEARCH_TYPE_1 = 1;
    private static final int SEARCH_TYPE_2 = 2;
    private static final int SEARCH_TYPE_3 = 3;
    private static final int SEARCH_TYPE_4 = 4;
    private static final int SEARCH_TYPE_5 = 5;

    /**
     * Package-visible and created on first use inside the synchronized getInstance.
     */
    static GuideActionManager instance;

    public static synchronized GuideActionManager getInstance() {
        if (instance == null) {
            instance = new GuideActionManager();
        }
        return instance;
    }

    private GuideActionManager() {

    }

    public void applyTraffic(final boolean on) {
        // The map's traffic display is refreshed only when the controller reports that the setting
        // was applied.
        if (RouteGuideController.getInstance().getTrafficController().setTrafficEnabled(on)) {
            MapModeViewController.getInstance().refreshTrafficState();
        }
    }

    public void showRouteOverview() {
        com.baidu.navisdk.ui.routeguide.control.OverviewController.getInstance().show();
    }

    public void hideRouteOverview() {
        com.baidu.navisdk.ui.routeguide.control.OverviewController.getInstance().hide();
    }

    public void exitNavigation() {
        // The exit runs on the task scheduler 1500 ms later instead of inside the calling action.
        NaviTaskScheduler.getInstance().submitDelayed(new NamedTask("exitNav-" + getClass().getSimpleName(), null) {
            @Override
            protected Object execute() {
                return exitNav();
            }

            protected String exitNav() {
                RouteGuideController.getInstance().exitNavi(false, false);
                return null;
            }
        }, new NaviTaskConfig(2, 0), 1500L);
    }

    public void switchToCar3D() {
        // Each mode switch updates the mode state, resets the map view, saves the mode (1 for
        // Car3D, 2 for North2D) and records a statistic.
        MapModeStateController.getInstance().onMapModeChanged("Car3D");
        RouteGuideController.getInstance().getMapViewController().resetView();
        BNSettingManager.setMapMode(1);
        NaviStatManager.getInstance().addOpWithParams("3.5.1", "", null, "4");
    }

    public void switchToNorth2D() {
        MapModeStateController.getInstance().onMapModeChanged("North2D");
        RouteGuideController.getInstance().getMapViewController().resetView();
        BNSettingManager.setMapMode(2);
        NaviStatManager.getInstance().addOpWithParams("3.5.1", null, "", "4");
    }

    public void startRouteAsr() {
        RouteGuideController.getInstance().getMapViewController().enterPreviewMode();
        com.baidu.navisdk.ui.routeguide.asr.stat.AsrStatistics.addOp("3.c.j.4.1");
    }

    public void resetMapOverlay() {
        RouteGuideController.getInstance().getMapViewController().resetView();
    }

    public void onVoiceKeywords(String wordsContent) {

    }

    public void searchNearby(int searchType) {
        HashMap<String, ArrayList<String>> data = new HashMap<String, ArrayList<String>>();
        String value = "";
        // Maps the search type to a string key. An unlisted type leaves the key as "".
        switch (searchType) {
            case SEARCH_TYPE_0:
                value = "1";
                break;
            case SEARCH_TYPE_1:
                value = "7";
                break;
            case SEARCH_TYPE_2:
                value = "3";
                break;
            case SEARCH_TYPE_3:
                value = "6";
                break;
            case SEARCH_TYPE_4:
                value = "5";
                break;
            case SEARCH_TYPE_5:
                value = "8";
                break;
        }

        int curPre = BNRoutePlaner.getInstance().getCalcPreference();
        // When the current calculation preference needs confirming, the preference dialog opens
        // and no search runs.
        if (PreferManager.getInstance().needsPreferConfirm(curPre)) {
            NaviStatManager.getInstance().addOpWithParams("3.5.a", Integer.toString(curPre), "1",
                    null);
            com.baidu.navisdk.ui.routeguide.control.GuideDialogController.getInstance().showPreferDialog();
        } else {
            ArrayList<String> keys = new ArrayList<String>();
            // The keyword list holds the value stored in preferences under the key, or "" if
            // nothing is stored there.
            keys.add(PreferenceHelper.getInstance(TaskManagerFactory.getTaskManager().getContext()).getString(value, ""));
            data.put(value, keys);

            ArrayList<String> filterList = new ArrayList<String>();
            // data always holds exactly one entry at this point, so the loop adds that key to
            // filterList and leaves keys as the same list. For example, type 2 gives filterList
            // ["3"] and keys holding the stored value for "3".
            if (data.size() == 1) {
                for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
                    filterList.add(entry.getKey());

                    if (entry.getValue() == null || entry.getValue().size() == 0) {
                        continue;
                    } else {
                        keys = entry.getValue();
                    }
                }
            }

            com.baidu.navisdk.module.nearbysearch.controller.NearbySearchController.getInstance().search(filterList, keys,
                    20, 0);
        }
        // The pending-search flag is cleared on both branches, including when the dialog was
        // shown.
        RouteGuideStateModel.pendingSearch = false;
    }

    public void setRoutePrefer(int prefer) {
        int preValue = 0;
        // Maps the preference index to a bit value. An unlisted index leaves 0, so only the kept
        // 0x20 bit, if any, is applied.
        switch (prefer) {
            case PREFER_0:
                preValue = 1;
                break;
            case PREFER_1:
                preValue = 16;
                break;
            case PREFER_2:
                preValue = 512;
                break;
            case PREFER_3:
                preValue = 8;
                break;
        }

        // 保留当前偏好中的 0x20 位
        if ((PreferManager.getInstance().getPreferValue() & 0x20) != 0) {
            // For example, prefer 1 with the 0x20 bit already set applies 16 | 0x20 = 48.
            preValue |= 0x20;
        }

        new RoutePreferAction().apply(preValue);
    }

    public String getDirectionAnswer() {
        String directionAnswer = null;
        NaviStatManager.getInstance().addOp("3.c.j.1");
        // Simple-guide mode answers with its own text. Otherwise the answer is filled with the
        // formatted distance to the next guide point (0 when there is no bundle) and the direction
        // text.
        if(MapModeViewController.getInstance().isSimpleGuide()) {
            directionAnswer = GuideInfoModel.getInstance().getSimpleGuideText();
        } else {
            Bundle nextBundle = GuideInfoModel.getInstance().getNextGuideBundle();
            int curRemainDist = nextBundle != null ? nextBundle.getInt("remain_dist", 0) : 0;
            String formatRemainDist = GuideInfoModel.getInstance().formatDistance(curRemainDist);
            String dirText = GuideInfoModel.getInstance().getDirectionText();
            directionAnswer = NavResources.getResources().getString(R.string.asr_rg_answer_forward,formatRemainDist, dirText);
        }
        return directionAnswer;
    }

    public String getArriveTimeAnswer() {
        NaviStatManager.getInstance().addOp("3.c.2");
        StringBuilder buff = new StringBuilder();
        buff.append("离目的地还有");
        return appendArriveTime(buff).toString();
    }

    private static StringBuilder appendArriveTime(StringBuilder sb) {
        String arrTime = GuideInfoModel.getInstance().getArriveTime();
        if (!StringUtils.isEmpty(arrTime)) {
            // Keeps the text up to the first "分" and adds "钟". For example, "1小时5分30秒" becomes
            // "1小时5分钟" and "12分" becomes "12分钟". Empty text adds nothing.
            arrTime = arrTime.contains("分") && !arrTime.endsWith("分")
                    ? arrTime.substring(0, arrTime.indexOf("分") + 1)
                    : arrTime;
            arrTime = arrTime + "钟";
        } else {
            arrTime = "";
        }
        sb.append(arrTime);
        String arrTimeForEstimation = GuideInfoModel.getInstance().getEstimatedArriveTime();
        // The estimated arrival is appended only when present, after ",预计".
        if (!StringUtils.isEmpty(arrTimeForEstimation)) {
            sb.append(",预计");
            sb.append(arrTimeForEstimation);
        }
        return sb;
    }

    public String getArriveDistanceAnswer() {
        StringBuilder buff = new StringBuilder("距离目的地还有");
        buff = appendArriveDistance(buff);
        // When there is no distance text, the helper returns null and the answer is "".
        return buff == null ? "" : buff.toString();
    }

    private static StringBuilder appendArriveDistance(StringBuilder sb) {
        String arrDist = GuideInfoModel.getInstance().getRemainDistanceText();
        if (StringUtils.isEmpty(arrDist)) {
            sb = null;
        } else {
            // Removes the "剩余" prefix, so "剩余3.2公里" yields "距离目的地还有3.2公里".
            arrDist = arrDist.contains("剩余") ? arrDist.replace("剩余", "") : arrDist;
            sb.append(arrDist);
        }
        return sb;
    }

    public static String getDestinationName() {
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        // Returns null when no route plan model is registered.
        return rpm != null ? rpm.getEndNode().getName() : null;
    }

    public static String getDestinationCoordinate() {
        String retString = null;
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        GeoPoint geoPoint = rpm != null ? rpm.getEndNode().getGeoPoint() : null;
        if (rpm != null && geoPoint != null) {
            // The end point's E6 longitude and latitude are converted to Mercator and returned as
            // "x,y". The result is null if the model or the point is missing.
            Bundle b1 = CoordConvert.toMercator(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
            retString = b1.getInt("MCx") + "," + b1.getInt("MCy");
        }
        return retString;
    }

    public String getRemainDistance() {
        String retString = null;
        Bundle bun = GuideInfoModel.getInstance().getNextGuideBundle();
        if (bun != null) {
            // Gives the raw integer from the next-guide bundle as text, "0" when the key is
            // missing, and null without a bundle.
            retString = String.valueOf(bun.getInt("remain_dist", 0));
        }
        return retString;
    }

    public String getRemainTimeText() {
        return GuideInfoModel.getInstance().getRemainTimeText();
    }

    public static String getSpeedLimitText() {
        String curSpeedLimitStr = "";
        int curCarSpeedLimit = RouteGuideController.getInstance().getCarInfoModel().getSpeedLimit();
        // A limit of 0 from the car info falls back to the configured default speed limit.
        if (curCarSpeedLimit == 0) {
            int defLimit = GuideConfigModel.getInstance().defaultSpeedLimit;
            curSpeedLimitStr = "" + defLimit;
        } else {
            curSpeedLimitStr = "" + curCarSpeedLimit;
        }
        return curSpeedLimitStr;
    }

    public void openToolbox() {
        RouteGuideController.getInstance().setToolboxOpen(true);
    }

    public String getTrafficInfo() {
        // The answer reflects the controller's current traffic setting.
        return RouteGuideController.getInstance().getTrafficController().isTrafficEnabled() ? "路况已开启" : "路况已关闭";
    }

    /**
     * true shows the route preference dialog, false closes it.
     */
    public void openPreferPage(boolean show) {
        if (show) {
            com.baidu.navisdk.ui.routeguide.control.GuideDialogController.getInstance().showPreferDialog();
        } else {
            com.baidu.navisdk.ui.routeguide.control.GuideDialogController.getInstance().dismissPreferDialog();
        }
    }

    /**
     * Guidance follows one route; no alternative is offered, so there is no text.
     */
    public String getAlternativeRouteInfo() {
        return null;
    }

}
