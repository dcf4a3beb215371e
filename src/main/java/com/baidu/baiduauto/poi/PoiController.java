/*
 * Carries out the POI page's actions against a shared PoiModel: toggling the favorite, opening
 * route input, planning a route to the POI and starting navigation. The model is only read, except
 * for favorite, which toggleFavorite flips. Route planning writes the POI as the end node of the
 * shared route search parameters and then opens a result page. Navigation first registers a
 * one-time listener through whenPlanned and then asks the car route manager to plan from the
 * current location to the POI. Performance markers are recorded when both route search and
 * navigation start.
 */
package com.baidu.baiduauto.poi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.opencontrol.NaviUiControl;
import com.baidu.mapframework.opencontrol.OpenControlListener;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Observable;
import java.util.Observer;

public class PoiController {
    /**
     * This is the same instance the page binds, so changes made here update the page's views.
     */
    private final PoiModel model;

    public PoiController(PoiModel model) {
        this.model = model;
    }

    /**
     * Picks a path by whether detail has loaded. With poiDetail, the favorite is stored by its
     * detail record; without it (empty uid, or detail still pending) it is stored by name and
     * coordinates, which then needs a non-null location.
     */
    public void toggleFavorite() {
        ControlLogStatistics.getInstance().addLog("map_lite_poipagecolletion_click");
        boolean old = this.model.favorite.get();
        if (this.model.poiDetail.get() != null) {
            if (old) {
                PlaceUtils.delFromFavorite(this.model.poiDetail.get());
            } else {
                PlaceUtils.addToFavorite(this.model.poiDetail.get(), this.model.name.get());
            }
        } else {
            Point loc = this.model.location.get();
            if (old) {
                PlaceUtils.delGeoLocFromFavorite(loc.getIntX(), loc.getIntY());
            } else {
                PlaceUtils.addGeoLocaitonFav(this.model.name.get(), loc.getIntX(), loc.getIntY());
            }
        }
        // Flipped here so the bound views update at once; applyDetail later recomputes it from
        // PlaceUtils.isHaveFav when detail arrives.
        this.model.favorite.set(!old);
        // Notifies the map's favorite layer through the event bus so it can redraw after the
        // change.
        BMEventBus.getInstance().post(new FavLayerEvent(true, true));
    }

    public void openRouteSearch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", 1);
        TaskManagerFactory.getTaskManager().navigateTo(context,
                AutoRouteSearchPage.class.getName(), bundle);
    }

    public void routeToPoi(Context context) {
        // Uses the car result page as the default destination.
        routeToPoi(context, AutoCarResultPage.class.getName());
    }

    /** Plans the route to the POI on the given result page. */
    public void routeToPoi(Context context, String resultPage) {
        ControlLogStatistics.getInstance().addLog("map_lite_poipagetogo_click");
        // Needs a non-null location; the uid and name may be null, and they are passed through
        // into the end node.
        sendRouteRequest(context, model.uid.get(), model.name.get(),
                this.model.location.get().getIntX(), this.model.location.get().getIntY(), resultPage);
    }

    private void sendRouteRequest(Context context, String uid,
                                  String name, int x, int y, String resultPage) {
        // The shared parameters are reset and then fetched, only the end node is replaced, and
        // they are written back before navigating, so the result page plans to this POI.
        RouteSearchController.getInstance().resetParamWithMyLocation();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        param.mEndNode = new CommonSearchNode();
        param.mEndNode.type = 0;
        param.mEndNode.keyword = name;
        // The integer coordinates are stored as doubles on the node's point.
        param.mEndNode.pt.setDoubleX(x);
        param.mEndNode.pt.setDoubleY(y);
        param.mEndNode.uid = uid;
        RouteSearchController.getInstance().setRouteSearchParam(param);
        TaskManagerFactory.getTaskManager().navigateTo(context, resultPage);

        // The same start is recorded twice: once on the monitor instance and once through its
        // static log calls, each with the same key and origin comment.
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint(
                "Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addComment(
                "Perf_MS_RouteSearchTime", "StartFrom", "PoiDetailPage");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime",
                "StartFrom", "PoiDetailPage");
    }

    public void startNavigation() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint(
                "Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_NaviStartTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        ControlLogStatistics.getInstance().addLog("map_lite_poipagenavi_click");

        Point myPoint = new Point();
        // The coordinate doubles are cast to int, which drops any fractional part.
        myPoint.setIntX((int)LocationManager.getInstance().getCurLocation(null).longitude);
        myPoint.setIntY((int)LocationManager.getInstance().getCurLocation(null).latitude);
        // Stays "1" when poiDetail is null, because the NullPointerException from reading cityId
        // is caught.
        String cityId = "1";
        try {
            cityId = String.valueOf(model.poiDetail.get().cityId);
        } catch (Exception ex) {
        }
        // actually start navigation
        whenPlanned(true, true);
        CarRouteManager.getInstance().startRouteToPoint(myPoint,
                model.location.get(), model.name.get(),
                model.uid.get(), cityId, 5);
    }

    /**
     * Once the next route planning succeeds: with showRoute, the car result page opens on the
     * planned route; with startNavi, guidance then starts on it the way the result card's start
     * button starts it, through the shown result page's start-navigation command.
     */
    public static void whenPlanned(final boolean showRoute, final boolean startNavi) {
        RouteSearchModel.getInstance().addListener(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Other kinds of update are ignored, and the listener stays registered for them.
                if (!(data instanceof SearchModelResponse)) {
                    return;
                }
                // Removed on the first response, whether it succeeded or not, so each call to
                // whenPlanned acts at most once; a failed plan does nothing further.
                RouteSearchModel.getInstance().removeListener(this);
                if (((SearchModelResponse) data).success) {
                    // The work is posted to the main looper, so page navigation runs on the UI
                    // thread whatever thread delivers the update.
                    final Handler main = new Handler(Looper.getMainLooper());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showRoute) {
                                // the routes are read in and the route input takes their start and end
                                CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
                                CarRouteManager.getInstance().parseSearchResult((String) SearchResolver.getInstance()
                                        .querySearchResult(18, 0), 18, true, param);
                                RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(param);
                                Bundle args = new Bundle();
                                // Tells the result page that a route result is already present.
                                args.putBoolean("hasRouteResult", true);
                                TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager()
                                        .getContainerActivity(), AutoCarResultPage.class.getName(), args);
                            }
                            if (startNavi) {
                                // after the page opened above is shown
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a listener that implements NaviUiControl is
                                        // started; any other listener is left alone.
                                        OpenControlListener page = OpenControlManager.getInstance().getControlListener();
                                        try {
                                            if (page instanceof NaviUiControl) {
                                                ((NaviUiControl) page).startNavi(0);
                                            }
                                        } catch (ControlException e) {
                                            // no route to start on: the result page shows why
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
