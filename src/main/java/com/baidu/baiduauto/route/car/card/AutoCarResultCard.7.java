package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.YellowTipsBanner;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.NearbySearchEvent;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteOverlay;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.CarSearchManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteRecommendManager;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.search.SearchResponseParser;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.control.NaviGuideControl;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;
import com.baidu.navisdk.module.routesort.RouteSortView;
import com.baidu.navisdk.tools.log.LogUtil2;
import com.baidu.navisdk.tools.stats.DebugConfig;
import com.baidu.navisdk.tools.stats.PerfTracker;
import com.baidu.navisdk.tools.stats.Tracker;
import com.baidu.navisdk.tools.stats.report.NaviStatManager;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

/**
 * Bottom card for car route results. It receives BMEventBus events through onEvent and is also an
 * Observer. The static isCardActive flag gates the work that onCardResume runs after a delay.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    /**
     * Static, so every instance shares it. refreshRouteOnResume does nothing while this is false,
     * and exitCarResult sets it to false.
     */
    public static boolean isCardActive = false;
    private static final String EMPTY_TAG = "empty";

    private YellowTipsBanner carController;

    private boolean isFirstShow = false;
    private com.baidu.baidumaps.route.car.helper.CarRouteHelper carRouteHelper = null;

    private CardEventListener cardListener = null;

    private ViewStub filterViewStub = null;
    private ViewGroup containerView = null;

    private View rootView;

    private LinearLayout tabContainer;
    private ImageView mapOverlayButton;
    private RouteCarTabBarLand landTabBar;
    private ViewGroup bottomContainer;
    private ViewGroup cityContainer;
    private View navigationPanel;
    private View containerView2;
    private View bottomView2;
    private View bottomActionView;
    private TextView bottomTitleView;
    private View contentView2;

    /**
     * Starts at -1. releaseCardView reports the time since this value in seconds with a fraction,
     * for example 12500 ms elapsed gives "12.5".
     */
    private long lastRequestTime = -1;
    private static final int DEFAULT_TAB_COUNT = 12;
    public static int DEFAULT_DELAY = 30;
    private boolean nearbySearchAvailable = false;
    private Context context = null;
    private CarRouteManager routeController = null;

    private View closeView = null;
    private LinearLayout mSearchTabLayout = null;
    private View mCloseButtonView = null;

    private static boolean firstLoad = true;

    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
	private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity hostActivity = null;
    private long lastLocateTime = 0;
    private RouteSortView navMapStatus = null;
    private boolean hasPendingBottomRefresh;
    private BaseMapViewListener mapViewListener;
    private int bottomOffsetPx;
    private boolean isCalculating = false;
    private boolean hasDataChanged = false;
    private com.baidu.navisdk.ui.widget.filter.SearchFilterView filterWidget;
    private boolean isDetailExpanded = false;
	private View bottomTabView;
    private Tracker tracker;


    private static final int DEFAULT_PAGE_SIZE = 10;

    public interface CardEventListener {

        public void onRefresh();

        public void onRefresh2();

        public void onBackPressed();

        public void onCardShown(boolean shouldShowInNight);

        public void setStartNaviClickListener(StartNaviClickListener listener);

        public void onVisibilityChanged(boolean isVisible);

        public void onFinish();

        public void onTipsUpdate(String oldContent, String newContent);

        public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);
    }

    public interface DismissListener {
        public void onDismiss2();
    }

    public interface SwitchListener {
        public void onSwitch(boolean enabled);
    }

    class CarSearchResponse implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The progress dialog is dismissed before the result is dispatched, on both the
            // success and the failure path.
            MProgressDialog.dismiss();
            // The response result type is converted to a result key, and the parser looks up the
            // parsed result by that key.
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            SearchModelResponse resultResponse = SearchResponseParser.getInstance().parse(resultType);
            if (resultResponse.isSuccess) {
                AutoCarResultCard.this.handleRouteResult(resultResponse);
            } else {
                AutoCarResultCard.this.handleRouteError(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            SearchModelResponse response = SearchResponseParser.getInstance().parseError(error);
            AutoCarResultCard.this.handleRouteError(response);
        }
    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AutoCarResultCard.this.resetRouteSelection();
            AutoCarResultCard.this.radaClickListener.onDismiss2();
        }
    }

    public class SimulateNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            AutoCarResultCard.this.startSimulateNavi();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            NaviStatManager.getInstance()
                    .addEvent("2.2", "" + BNRoutePlaner.getInstance().getCalcSource(), "1",
                            "" + (AutoCarResultCard.this.routeController.getSelectedIndex() + 1));
            AutoCarResultCard.this.startNavigation();
        }
    }

    public void onCardResume() {
        LogUtil2.log("CarResultCard", "onResume() this=" + this.hashCode());

        DrawRouteUtil.getInstance().setDrawing(false);

        // Keeps the screen on while the card is resumed.
        hostActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 计时结束
        PerformanceMonitor.getInstance().addEndTime(
                "ROUTE_SEARCH:UI", System.currentTimeMillis());
        long t1 = System.currentTimeMillis();
        NavLogUtil.log("CalcRoutePlanTime", "RouteDetailPage------onResume time = " + t1);

        // Fit the map to the route only when fitting is requested and no one-shot skip is set.
        if (CarRouteStateManager.getInstance().needFitMap && !CarRouteStateManager.getInstance().skipFitMapOnce) {
            updateMapBounds(false, DEFAULT_DELAY);
        }
        // Cleared on every resume, so a set skip flag suppresses exactly one fit.
        CarRouteStateManager.getInstance().skipFitMapOnce = false;

        updateZoomControlVisibility();
        if (rootView != null) {
            // The refresh runs 200 ms after resume and only if rootView exists. isCardActive is
            // checked when the Runnable runs, not when it is posted. If exitCarResult runs within
            // those 200 ms, the route refresh is skipped, but NaviGuideControl.onResume still
            // runs.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRouteOnResume();
                    NaviGuideControl.getInstance().onResume();
                }
            }, 200L);
        }
        if (DebugConfig.isDebug) {
            PerfTracker.record(6, "routepage_onresume_end",
                    System.currentTimeMillis());
        }
    }

    /**
     * Runs from the delayed Runnable in onCardResume. It logs the map load with the first leg's
     * distance, updates the location overlay, and tells navigation that the route result is
     * visible.
     */
    private void refreshRouteOnResume() {
        if (isCardActive) {
            long t2 = System.currentTimeMillis();
            NavLogUtil.log("CalcRoutePlanTime",
                    "RouteDetailPage------doOnResumeTime Start time = " + t2);

            sendCompassLayerEvent();
            Cars result = SearchResultHolder.getInstance().carsResult;
            // Stays "0" when there is no result, no route, no leg, or the first leg has no
            // distance. Only the first leg of the first route is used.
            String distance = "0";
            if (result != null && result.getContent() != null
                    && result.getContent().getRoutesCount() > 0) {
                if (result.getContent().getRoutes(0).getLegsCount() > 0) {
                    if (result.getContent().getRoutes(0).getLegs(0).hasDistance()) {
                        distance = String.valueOf(result.getContent()
                                .getRoutes(0).getLegs(0).getDistance());
                    }
                }
            }

            MapViewLogStaticstics.getInstance().start();
            MapViewLogStaticstics.getInstance().addRouteLoadMapLog(distance);
            rootView.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);

            if (locationMapAction != null) {
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                // The location overlay is refreshed only when the page was entered with route
                // cars.
                if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                    locationMapAction.updateLocOverlay(locData, MapViewConfig.getInstance()
                            .getPositionStatus());
                }
            }
            com.baidu.baidunavis.control.NaviResumeHandler.INSTANCE.onResume();
            resetState();

            NaviManager.getInstance().onRouteResultShow();

            long t3 = System.currentTimeMillis();
            NavLogUtil.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime End time = " + t3);
        }
    }

    private void registerLocationListener() {
        // The observer is registered only on the first show. The location listener is added on
        // every call.
        if (isFirstShow) {
            registerObserve();

        }
        LocationManager.getInstance().addLocationChangeLister(
                locationListener);

        NaviAppManager.getInstance().putExtra("cctc", NaviControlManager.getInstance().getCctc());
    }

    /**
     * Tears the route page down. isCardActive is cleared early, so a delayed resume refresh that
     * is still pending turns into a no-op.
     */
    public void exitCarResult() {

        unregisterRouteListeners();

        // Logged before the teardown that follows.
        NavLogUtil.log("CarResultCard", "onDestroyState() isExitNaviMapMode=" + routeController.isGoToNavi);
        isFirstShow = false;

        com.baidu.navisdk.comapi.trajectory.TrajectoryState.getInstance().canRecord = true;
        isCardActive = false;
        mapLayout.setCarNaviLocateAction(false);

        // The route selection is reset only while pass-point data is valid.
        if (RoutePassManager.getInstance().dataValid) {
            resetRouteSelection();
        }

        RouteSearchManager.getInstance().removePendingTypes();

        if (navigationPanel != null) {
            navigationPanel.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);

        resetRouteSearch(true);
        // Clears the selected overlay item before hiding and dismissing the nearby results.
        routeController.setSelectedOverlayItem((OverlayItem) null);
        routeController.hideRouteNearbySearchOverlay();
        routeController.dismissNearby();
        routeController.refreshNearbyIfCarMode();

        RouteRecommendManager.getInstance().reset();

        // When the page was not entered with route cars and no navigation is starting, the map
        // state, map mode and overlays are reset to their default mode. When navigation is
        // starting, the map is left as navigation will take it over.
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            if (!routeController.isGoToNavi) {
                NavControlManager.getInstance().resetMapState();
                NavControlManager.getInstance().updateMapCenter(0);

                PerfTracker.record(6, "car_result_card setNaviMapMode start",
                        System.currentTimeMillis());
                NavControlManager.getInstance().setNaviMapMode(0);
                PerfTracker.record(6, "car_result_card setNaviMapMode end", System.currentTimeMillis());

                CarRouteOverlay.getInstance().clear();

                PerfTracker.record(6, "car_result_card handleMapOverlays start",
                        System.currentTimeMillis());
                NavControlManager.getInstance().handleMapOverlays(0);

                PerfTracker.record(6, "car_result_card handleMapOverlays end",
                        System.currentTimeMillis());
            }
        } else {
            // When the page was entered with route cars, the overlay is kept while a route is
            // still being drawn.
            if (!DrawRouteUtil.getInstance().isDrawing()) {
                CarRouteOverlay.getInstance().clear();
            }
        }
        if (DrawRouteUtil.getInstance().isDrawing()) {
            RouteHelper.setMapStyleMode(2);
        }
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                locationMapAction.clearLocationIcon();
            }
        }
        com.baidu.baidumaps.page.scene.PageSceneManager.getInstance()
                .leave(com.baidu.baidumaps.page.scene.PageSceneManager.Scene.ROUTE);
        com.baidu.navisdk.comapi.trajectory.TrajectoryState.getInstance().inRoutePage = false;
        // Only pages not entered with route cars drop this listener. This is separate from
        // unregisterRouteListeners, which runs at the top of this method.
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            unregisterRouteListener();
        }
        resetRouteSortState();

        NaviManager.getInstance().onRouteResultHide();
        logRouteStatistics(false);
        NavLogUtil.log("CarResultCard", "onDestroyState() end");
    }

    /**
     * Releases the card's views. firstLoad is reset here so the next card created starts as a
     * first load again.
     */
    public void releaseCardView() {
        NavLogUtil.log("CarResultCard", "onDestroyView()");
        unregisterRouteListeners();

        firstLoad = true;
        // Gives the map layout back the listener saved in mapViewListener, when both exist.
        if (mapLayout != null && mapViewListener != null) {
            mapLayout.setMapViewListener(mapViewListener);
        }
        clearRouteCallbacks();
        clearViewListeners();
        CarRouteOverlay.getInstance().clear();
        // The overlay is cleared before it is released.
        CarRouteOverlay.getInstance().release();
        CarRouteStateManager.getInstance().resetFlags();
        isCalculating = false;

        CarSearchManager.getInstance().mAutoRetrieve = true;
        PerfTracker.record(6, "car_result_card showCarResultLayer start", System.currentTimeMillis());
        BNMapController.getInstance().showCarResultLayer(false);
        PerfTracker.record(6, "car_result_card showCarResultLayer end", System.currentTimeMillis());

        NaviStatManager.getInstance().addEvent("2.y.1", "1", String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000.0), null);

        // The keep-screen-on flag is set again only under the all-bright setting. onCardResume
        // always adds it.
        if (GlobalConfig.getInstance().isAllBright()) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        carController = null;
        NavLogUtil.log("CarResultCard", "onDestroyView() end:");
    }

    /**
     * Detaches the click listeners from the tab bar, buttons and map tool actions, so those views
     * no longer call into this card.
     */
    private void clearViewListeners() {
        if (landTabBar != null) {
            landTabBar.release();
            landTabBar.setTabClickListener(null);
        }
		if (cardListener != null) {
            cardListener.setStartNaviClickListener((StartNaviClickListener) null);
        }
        if (containerView2 != null && mCloseButtonView != null) {
            ImageView closeBtn = (ImageView) mCloseButtonView
                    .findViewById(R.id.map_layers_close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(null);
            }
        }
        if (mSearchTabLayout != null) {
            mSearchTabLayout.setOnClickListener(null);
            mSearchTabLayout.setClickable(false);
        }
        if (closeView != null) {
            closeView.setOnClickListener(null);
        }
        highlightAction(RouteDefaultMapLayout.ActionType.INVALID);

        resetCarModel();
        if (mapLayout != null) {
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX,
                    (View.OnClickListener) null);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_MSG,
                    (View.OnClickListener) null);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_NEARY_SEARCH,
                    (View.OnClickListener) null);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT,
                    (View.OnClickListener) null);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_ROAD_CONDITION,
                    (View.OnClickListener) null);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_SETTING,
                    (View.OnClickListener) null);
        }
    }

    public String getPageLogTag() {
        return "CarRouteDMapPG";
    }

    /**
     * 返回true时, 表示有界面或弹窗被关闭; 返回false时, 界面或弹窗均为隐藏, 则继续执行后续的handleBackPressed方法
     */
    public boolean getUgcPressed() {
        boolean ugcHandled = false;
        if (mapLayout != null) {
            if (mapLayout.isUgcEventShowing()) {
                showMapViews();

                // If the UGC view does not handle back itself, its popup is dismissed. Either way
                // the press counts as handled.
                if (!mapLayout.handleUgcBackPressed()) {
                    mapLayout.dismissUgcPopupWindow();
                }
                ugcHandled = true;
            }
        }
        return ugcHandled;
    }

    /**
     * 处理返回键
     *
     * @return true 表示已处理
     */
    public boolean handleBackPressed() {
        // Each check closes the topmost visible layer and consumes the key. The order decides
        // which layer one press closes.
        if (bottomActionView != null && bottomActionView.isShown()) {
            hideReportPanel(true);
            return true;
        }

        if (getUgcPressed()) {
            return true;
        }

        // Drag is re-enabled here, but the key is not consumed, so the checks below still run.
        if (contentView2 != null && contentView2.getVisibility() == View.VISIBLE) {
            setDragEnabled(true);
        }
        if (navMapStatus != null && navMapStatus.isShowing()) {
            navMapStatus.hide();
            return true;
        } else if (bottomView2 != null && bottomView2.isShown()) {
            bottomView2.setVisibility(View.GONE);
            return true;
        }
        if (isRouteCardGuideVisible()) {
            setRouteCardGuideVisible(false);
            return true;
        }
        if (isSortSettingTipsVisible()) {
            hideTipLayout();
            return true;
        }
        if (isDetailExpanded) {
            showMapViews();
            return true;
        }
        // routeController must also be non-null before the nearby panel is closed.
        if (routeController != null &&
				nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
            hideNearbySearchPanel();
            return true;
        }
        if (mapLayout != null &&
        		mapLayout.isPoiEventDetailShow()) {
            mapLayout.hidePoiEventDetail();
            return true;
        }
        // Nothing was open. Flags are reset and logs are sent, and false lets the caller continue
        // its own back handling.
        resetOverlayState();
        if (routeController != null) {
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.back");
        }
        NaviGuideControl.getInstance().onBackPressed();
        TrajectoryRecorder.getInstance().recordEvent("back_pressed");
        NaviStatManager.getInstance().addEvent("1.5", "1", null, null);

        return false;
    }

    /**
     * 重置标记
     */
    private void resetOverlayState() {
        // onCardShow2 runs only while car search is flagged active, and the flag is cleared
        // afterwards, so it runs once per activation.
        if (CarSearchManager.getInstance().mCarSearchActive) {
            onCardShow2();
            CarSearchManager.getInstance()
                    .mCarSearchActive = false;

        }
    }


    /**
     * BMEventBus回调方法
     */
    @Override
    public void onEvent(final Object event) {
        // Dispatches by event type. Any other type is ignored.
        if (event instanceof com.baidu.baidumaps.common.event.UiEvent) {
            onEventMainThread((com.baidu.baidumaps.common.event.UiEvent) event);
        } else if (event instanceof RoadConditionVoiceEvent) {
            onRoadConditionVoice((RoadConditionVoiceEvent) event);
        } else if (event instanceof MotionEvent) {
            // A touch closes an open UGC popup the way back does, but it does not restore the map
            // views.
            if (mapLayout != null && mapLayout.isUgcEventShowing()) {
                if (!mapLayout.handleUgcBackPressed()) {
                    mapLayout.dismissUgcPopupWindow();
                }
            }
        }
    }

    private void showUgcDetailView(String eventId, Bundle extraInfo) {
        if (NavLogUtil.debugEnabled) {
            NavLogUtil.log("CarResultCard","RouteResult page showUgcDetailView eventId: "+eventId
            +",bundle: "+(extraInfo==null ? "null":extraInfo.toString()));
        }
        if (mapLayout != null) {
            // Full screen is entered only if the detail is not already expanded. The callback
            // restores the map views whatever result code it receives.
            if (!isDetailExpanded) {
                enterFullScreen();
            }
            mapLayout.showUgcEventDetail(
                    eventId,
                    true,
                    extraInfo,
                    new com.baidu.navisdk.comapi.callback.ResultCallback() {

                        @Override
                        public void onResult(int resultCode) {
                            showMapViews();
                        }
                    });
        }
    }

    private void onRoadConditionVoice(RoadConditionVoiceEvent event) {
        if (event != null) {
            updateTrafficIcon();
        }
    }

    /**
     * Does nothing until tabContainer exists.
     */
    private void onEventMainThread(com.baidu.baidumaps.common.event.UiEvent messageEvent) {
        if (tabContainer == null) {
            return;
        }

    }

    private void onEventMainThread(NearbySearchEvent messageEvent) {
        // A search starts only for a non-empty keyword with code 0. The keyword is the single key
        // and has no filter values. The panel is hidden in every case.
        if (!TextUtils.isEmpty(messageEvent.keyword)) {
            if (messageEvent.code == 0) {
                HashMap<String, ArrayList<String>> query = new HashMap<String, ArrayList<String>>();
                query.put(messageEvent.keyword, null);
                boolean ret = searchNearby(query, true);
                if (ret) {
                    hasDataChanged = true;
                }
            }
        }
        hideNearbySearchPanel();
    }

    /**
     * true shows the nearby search filter and false hides it.
     */
    private void setRouteNearbySearchViewAvailable(boolean visible) {

        if (visible) {
            showNearbySearch();
        } else {
            hideNearbySearch();
        }
    }

    private void showCategoryFilter(String category) {
        // The combined ATM category is narrowed to the plain bank category before the filter is
        // built.
        if (category.equals("银行ATM")) {
            category = "银行";
        }
        // The stub is inflated only once. After inflation, setVisibility on the stub applies to
        // the view it inflated.
        if (filterViewStub == null) {
            filterViewStub = (ViewStub) mapLayout.findViewById(R.id.nav_route_search_filter_viewstub);
            filterViewStub.inflate();
        }
        filterViewStub.setVisibility(View.VISIBLE);

        if (containerView == null) {
            containerView = (ViewGroup) mapLayout.findViewById(R.id.route_nearby_search_filter_container);
        }
        containerView.setVisibility(View.VISIBLE);

        // The filter widget is created once. Later calls only switch its category. Changing the
        // filter marks the data changed only when a search was started.
        if (filterWidget == null) {
            filterWidget = new com.baidu.navisdk.ui.widget.filter.SearchFilterView(context, category, 1, new com.baidu.navisdk.ui.widget.filter.FilterListener() {
                @Override
                public void onFilterChanged(HashMap<String, ArrayList<String>> criteria) {
                    boolean ret = searchNearby(criteria, false);
                    if (ret) {
                        hasDataChanged = true;
                    }

                }
            }, false, com.baidu.baiduauto.AutoManager.getInstance().getThemeMode());
        } else {
            filterWidget.setCategory(category);
        }
        View layoutView = filterWidget.getView();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (containerView != null) {
            containerView.removeAllViews();
            // A view can have only one parent, and addView throws if layoutView is still attached
            // elsewhere, so its old parent is emptied first.
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeAllViews();
            }
            containerView.addView(layoutView, lp);
        }


        if (containerView != null) {
            final ViewTreeObserver observer = containerView.getViewTreeObserver();
            // This is a one-shot listener that removes itself on first use. It runs after layout,
            // so containerView.getBottom() is final. Returning true lets the frame draw.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // 将清除按钮移到筛选栏下方
                    LinearLayout route_nearby_search_result_clean = (LinearLayout) mapLayout.findViewById(R.id.route_nearby_search_result_clean);
                    // Places the clean button 4 px below the bottom edge of the filter container.
                    route_nearby_search_result_clean.setY(containerView.getBottom() + 4);
                    route_nearby_search_result_clean.getParent().requestLayout();
                    return true;
                }
            });

        }
        // Set once the filter UI has been shown at least once.
        nearbySearchAvailable = true;
    }


    private void showNearbySearch() {
        // The container is revealed only if the filter was inflated before. The route card guide
        // is hidden either way.
        if (filterViewStub != null && containerView != null) {

            containerView.setVisibility(View.VISIBLE);

            setZoomAvailable(false);

        }

        setRouteCardGuideVisible(false);

    }

    private void hideNearbySearch() {
        // The zoom control is shown again only when the container exists.
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
            setZoomAvailable(true);

        }
    }

    /**
     * true shows the zoom control and false hides it. With zoomLeftFlag set, it is always applied.
     * Otherwise it is applied only when the screen has no room for a zoom bar.
     */
    private void setZoomAvailable(boolean isVisible) {
        int zoomVisibility = isVisible ? View.VISIBLE : View.GONE;
        if (mapLayout != null && RouteDefaultMapLayout.zoomLeftFlag) {
            View zoomView = mapLayout.findViewById(R.id.ll_zoom);
            if (zoomView != null) {
                zoomView.setVisibility(zoomVisibility);
            }
            return;
        }
        if (!ScreenUtils2.isZoomBarRoom(context) && mapLayout != null &&
                mapLayout.findViewById(R.id.ll_zoom) != null) {
            mapLayout.findViewById(R.id.ll_zoom)
                    .setVisibility(zoomVisibility);
        }
    }

    private void reservedHook() {
    }
}
