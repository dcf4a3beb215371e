package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.baiduauto.route.car.helper.CarRouteManager;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.weather.RouteWeatherModel;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.filter.FilterWidget;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistics.userop.UserOpStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    public static final String LOG_TAG = "CarResultCard";

    /**
     * Static, so the flag is shared across instances and survives a new card being created.
     */
    public static boolean isCardActive = false;
    /**
     * Cancelling the loading dialog does nothing here, so the timeout message queued by
     * showLoadingWithTimeout stays pending.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };
    private SearchResultHandler searchResponse;
    private CarRouteManager carCardHelper;
    private View contentView;
    private View bottomView;
    private FilterWidget filterWidget;
    private BaseMapViewListener mapViewListener;
    private MapEventListener mapEventListener;
    private int layoutState;
    private AutoCustomScrollView longDisScrollView;
    private View bottomPanel;
    private View endArrowLayout;
    private RelativeLayout cardLoadLayout = null;
    private ToggleListener visibilityListener = null;

    private CardEventListener cardEventListener = null;
    private RelativeLayout mCardContainer = null;
    private ViewStub filterViewStub = null;
    private ViewGroup containerView = null;
    private boolean nearbySearchAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyAvailable = false;
    private long lastRequestTime = -1;
    /**
     * Static, so it stays set across card instances for as long as the class is loaded.
     */
    private static boolean firstLoad = true;
    private Context context = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    /**
     * 算路界面周边搜索
     */
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private View weatherView = null;
    private TextView defaultTipsTitleView = null;
    private View routeCardGuideView = null;
    private boolean isCalculating = false;
    private View bottomActionView = null;

    public interface DismissListener {
        void onDismiss();
    }

    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The progress dialog is closed before the result is handled, on both success and
            // failure paths.
            MProgressDialog.dismiss();
            // The result type is mapped to a key, and the stored response for that key decides
            // success or failure.
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            SearchModelResponse resultResponse = RouteSearchModel.getInstance().getResponse(resultType);
            if (resultResponse.isSuccess) {
                AutoCarResultCard.this.onSearchSucceeded(resultResponse);
            } else {
                AutoCarResultCard.this.onSearchFailed(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            // Errors are turned into a response object so success and error share the same failure
            // handler.
            SearchModelResponse response = RouteSearchModel.getInstance().getErrorResponse(error);
            AutoCarResultCard.this.onSearchFailed(response);
        }
    }

    public class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // The route selection is reset before the listener hears about the dismissal.
            resetRouteSelection();
            radaClickListener.onDismiss();
        }
    }

    // 模拟导航
    public class SimuNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNavigationWithDisclaimer();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The selected index is 0-based, but the statistic is 1-based: index 0 is logged as
            // "1".
            UserOpStatistics.getInstance()
                    .addWithValues("2.2", BNRoutePlaner.getInstance().getEntry() + "", "1",
                            (routeController.getSelectedIndex() + 1) + "");
            startNavigation();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View view) {
            // A view without a tag passes -1; the index given to the constructor is not used here.
            int currentSelectedTabIndex = -1;
            if (view.getTag() != null) {
                currentSelectedTabIndex = (Integer) view.getTag();
            }
            onLandRouteBarClick(currentSelectedTabIndex);
        }
    }

    public interface CardEventListener {
        void onRefresh();

        void onStartNavi(StartNaviClickListener listener);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        void onTipsUpdate(String title, String content);

        void onVisibilityChanged(boolean show);

        void onReload();

        void onCardShown(boolean show);

        void onBackPressed();

        void onFinish();
    }

    public interface ToggleListener {
        void onToggle(boolean show);
    }

    private static final String LONG_DIS_GUIDE_SHOWN_KEY = "key_pref_has_long_dis_guide_shown";

    private static final int DEFAULT_TAB_COUNT = 12;
    private static final String EMPTY_TAG = "empty";

    private void setupMapActions() {
        if (mapLayout != null) {
            // 清除按钮一直显示
            cleanNearbyAvailable = true;

            setCleanNearbySearchResultButtonAvailable(cleanNearbyAvailable);
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_CLEAN_NEARBY_SEARCH,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_alongdelete_click");
                            UserOpStatistics.getInstance()
                                    .add("2.a.7");
                            resetCarSearch(true);
                        }
                    });


            // With containerView gone the clean button is moved to y = 6, in pixels, via setY.
            if (containerView.getVisibility() == View.GONE) {
                mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setY(6);
            }
        }
    }

    private void setCleanNearbySearchResultButtonAvailable(boolean status) {
        if (status) {
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setVisibility(View.VISIBLE);
        } else {
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setVisibility(View.GONE);
        }
        // Zoom controls are re-evaluated after every visibility change of the clean button.
        updateZoomControlVisibility();
    }

    public void registerRouteListener() {
        NavControlManager.getInstance().addRouteListener(naviRouteListener);
    }

    public void unregisterRouteListener() {
        NavControlManager.getInstance().removeRouteListener(naviRouteListener);
    }

    private void bindMapActions() {
        if (mapLayout != null) {
            initToolBoxActions();
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // When isInternationalBlocked returns true the report button is
                            // ignored, with no statistic logged.
                            if (!isInternationalBlocked()) {
                                collapseToolBox();
                                UserOpStatistics.getInstance().addWithValues("2.e", "1", null, null);
                                DrawRouteUtil.getInstance().setDrawing(true);
                                initReportTab();
                                // If the bottom action view is on screen, the report panel is
                                // hidden; otherwise the route is cleared.
                                if (bottomActionView != null
                                        && bottomActionView.isShown()) {
                                    hideReportPanel(true);
                                } else {
                                    onRouteCleared();
                                }
                            }
                        }
                    });
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaCity_click");
                            restoreToolBox();
                            resetCarSearch(true);
                            UserOpStatistics.getInstance().add("2.f.2");
                            // A true result stops the click here, after the car search has already
                            // been reset and before any toggle.
                            if (checkStartNodeShift()) {
                                return;
                            }
                            // A second tap on an already highlighted action turns it off: the
                            // selection and car model are reset and segmentCount returns to 0.
                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES)) {
                                resetCarModel();
                                resetRouteSelection();
                                RoutePassManager.getInstance().segmentCount = 0;
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_CITIES close");
                            } else {
                                // Pass data not ready yet: shows the loading dialog and returns
                                // before highlightAction, so the action is not toggled on this
                                // click.
                                if (!RoutePassManager.getInstance().isReady()) {
                                    showLoadingWithTimeout(1);
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_CITIES not ready");
                                    return;
                                }
                                requestCitiesData();
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_CITIES select");
                            }
                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                        }
                    });
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaRoad_click");
                            restoreToolBox();
                            resetCarSearch(true);
                            UserOpStatistics.getInstance().add("2.f.3");
                            if (checkStartNodeShift()) {
                                return;
                            }
                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS)) {
                                resetRouteSelection();
                                resetCarModel();
                                RoutePassManager.getInstance().segmentCount = 0;
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_ROADS close");
                            } else {
                                if (!RoutePassManager.getInstance().isReady()) {
                                    showLoadingWithTimeout(2);
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_ROADS notready");
                                    return;
                                }
                                requestRoadsData();
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_ROADS select");
                            }
                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                        }
                    });
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_LongtripServicearea_click");
                            restoreToolBox();
                            resetCarSearch(true);
                            UserOpStatistics.getInstance().add("2.f.4");
                            if (checkStartNodeShift()) {
                                return;
                            }
                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA)) {
                                resetRouteSelection();
                                resetCarModel();
                                RoutePassManager.getInstance().segmentCount = 0;
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_SERVICE close");
                            } else {
                                if (!RoutePassManager.getInstance().isReady()) {
                                    showLoadingWithTimeout(3);
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_SERVICE noready");
                                    return;
                                }
                                // With no service area data, the selection is cleared and the
                                // nearby search panel is toggled instead of drawing a layer.
                                if (RoutePassManager.getInstance()
                                        .hasServiceData()) {
                                    requestServiceAreaData();
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_SERVICE select");
                                } else {
                                    resetCarModel();
                                    resetRouteSelection();
                                    // Both this branch and the line after the if-else call
                                    // highlightAction, so it runs twice on this path.
                                    showNoServiceArea();
                                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_SERVICE 0 service");
                                }
                            }
                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                        }
                    });
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_LongtripWeather_click");
                            restoreToolBox();
                            resetCarSearch(true);
                            UserOpStatistics.getInstance().add("2.f.7.1");
                            if (checkStartNodeShift()) {
                                return;
                            }

                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER)) {
                                resetRouteSelection();
                                RoutePassManager.getInstance().segmentCount = 0;
                            } else {
                                if (!RoutePassManager.getInstance().isReady()) {
                                    resetRouteSelection();
                                    showLoadingWithTimeout(4);
                                    return;
                                }
                                requestWeatherData();
                            }
                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                        }
                    });

            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_NEARY_SEARCH, searchInRouteListener);

            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_Recommendation_click");
                            UserOpStatistics.getInstance()
                                    .addWithValues("2.i.5", null, "2", null);
                            // In offline mode sorting is refused with a toast and the sort view is
                            // not opened.
                            if (!CarRouteUtils.isNetModeAllowed()) {
                                MToast.show(context, "离线状态无法修改，请在线状态重试");
                            } else {
                                showRouteSort();
                            }
                        }
                    });

            bottomPanel = mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_search_start_arrow_layout);
            endArrowLayout = mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_search_end_arrow_layout);
            if (bottomPanel != null && endArrowLayout != null) {
                bottomPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        longDisScrollView.arrowScroll(View.FOCUS_UP);
                    }
                });
                endArrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        longDisScrollView.arrowScroll(View.FOCUS_DOWN);
                    }
                });
                // The scroll list starts at the top, so the up arrow begins disabled and the down
                // arrow enabled. The over-scroll listener keeps them in step afterwards.
                bottomPanel.setEnabled(false);
                bottomPanel
                        .findViewById(com.baidu.BaiduMap.R.id.route_search_start_arrow).setEnabled(
                        false);
                endArrowLayout.setEnabled(true);
                endArrowLayout
                        .findViewById(com.baidu.BaiduMap.R.id.route_search_end_arrow).setEnabled(
                        true);
            }
            // The layout is refreshed, the yellow banner updated and the sort views set up only
            // after all action listeners are bound.
            refreshMapLayout();
            updateYellowBanner();
            initRouteSortViews();
        }
    }

    /**
     * 沿途天气
     */
    private void requestWeatherData() {
        resetCarModel();
        // Weather needs city data along the route; without it the selection is reset and only a
        // toast is shown.
        if (RoutePassManager.getInstance().hasCityData()) {
            RoutePassManager.getInstance().pendingUpdate = true;
            PassRouteManager.getInstance().onPassTypeSelected(
                    4,
                    getContext().getApplicationContext());
            // When the pass manager is not enabled, only the pass type is set and no weather
            // request is sent.
            if (!RoutePassManager.getInstance().enabled) {
                setPassType(4, "");
            } else {
                Bundle bundle = RoutePassManager.getInstance().getCityBundle();
                if (bundle != null) {
                    String cityString = bundle.getString("cityId");
                    String etaString = bundle.getString("cityEta");
                    // An empty city id sends no request and shows no message, so the click leaves
                    // nothing visible.
                    if (!TextUtils.isEmpty(cityString)) {
                        RouteWeatherModel.getInstance().requestWeather(cityString, etaString,
                                new RouteWeatherModel.WeatherCallback() {

                                    @Override
                                    public void onWeatherResult(RouteWeatherModel.WeatherResult weatherData) {
                                        // A null result is ignored. Error code 0 means success,
                                        // and any other code shows the error toast and calls
                                        // highlightAction for the weather action.
                                        if (weatherData != null) {
                                            if (weatherData.errorCode == 0) {
                                                RoutePassManager.getInstance().applyWeatherData(weatherData);
                                                // The request succeeded but no usable weather came
                                                // back, so the empty-result toast is shown instead
                                                // of the layer.
                                                if (!RoutePassManager.getInstance().isWeatherDataAvailable()) {
                                                    ToastUtils.show(getContext().getApplicationContext(), com.baidu.BaiduMap.R.string.nsdk_route_result_long_distance_weather_no_result_toast);
                                                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                                } else {
                                                    // The enabled flag is cleared before the long
                                                    // distance layer is shown.
                                                    RoutePassManager.getInstance().enabled = false;
                                                    PassRouteManager.getInstance().showLongDistanceLayer(getContext().getApplicationContext(), null);
                                                    setPassType(4, "");
                                                }
                                            } else {
                                                ToastUtils.show(getContext().getApplicationContext(), com.baidu.BaiduMap.R.string.nsdk_route_result_long_distance_weather_error_toast);
                                                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            resetRouteSelection();
            MToast.show(getContext().getApplicationContext(), "沿途没有大中型城市");
        }
    }

    // 仅当该长途选项已选中时取消选中
    private void deselectLongDistanceAction(RouteDefaultMapLayout.ActionType action) {
        // Does nothing unless the action is currently selected, so it can be called freely on any
        // long distance action.
        if (isActionEnabled(action)) {
            NavLogUtil.printLog(LOG_TAG, "deselectLongDistanceAction: action --> " + action);
            resetRouteSelection();
            resetCarModel();
            RoutePassManager.getInstance().segmentCount = 0;
            highlightAction(action);
        }
    }

    /**
     * 显示路径查看
     */
    public void showRouteCard() {
        // isCardActive is static, so this check reads a flag shared by every instance of the card.
        if (isCardActive) {
            if (mapLayout != null) {
                mapLayout.setPageTag(getPageLogTag());
                mapLayout.showDefaultLayout();
                mapLayout.setClearButtonVisible(false);
                mapLayout.findViewById(com.baidu.BaiduMap.R.id.ll_map_buttons).setAlpha(1.0f);
                mapLayout.findViewById(com.baidu.BaiduMap.R.id.ll_map_buttons).setVisibility(View.VISIBLE);
                mapLayout.findViewById(com.baidu.BaiduMap.R.id.road_condition).setVisibility(View.GONE);
                longDisScrollView = (AutoCustomScrollView) mapLayout
                        .findViewById(com.baidu.BaiduMap.R.id.scroll_longdis_action);
                if (longDisScrollView != null) {
                    // 滚动到顶部或底部时禁用对应的箭头
                    longDisScrollView.setOnOverScrollListener(new AutoCustomScrollView.OnOverScrollListener() {
                        @Override
                        public void onOverScroll(boolean isTop, boolean isBottom) {
                            // Each edge is handled separately; a list too short to scroll can
                            // report top and bottom together, which disables both arrows.
                            if (isTop) {
                                bottomPanel.setEnabled(false);
                                bottomPanel
                                        .findViewById(com.baidu.BaiduMap.R.id.route_search_start_arrow).setEnabled(
                                        false);
                            } else {
                                bottomPanel.setEnabled(true);
                                bottomPanel
                                        .findViewById(com.baidu.BaiduMap.R.id.route_search_start_arrow).setEnabled(
                                        true);
                            }
                            if (isBottom) {
                                endArrowLayout.setEnabled(false);
                                endArrowLayout
                                        .findViewById(com.baidu.BaiduMap.R.id.route_search_end_arrow).setEnabled(
                                        false);
                            } else {
                                endArrowLayout.setEnabled(true);
                                endArrowLayout
                                        .findViewById(com.baidu.BaiduMap.R.id.route_search_end_arrow).setEnabled(
                                        true);
                            }
                        }
                    });
                }
                // Keeps the layout's current map listener before installing this card's own, which
                // is created once and reused on later calls.
                mapViewListener = mapLayout.getMapViewListener();
                if (mapEventListener == null) {
                    mapEventListener = new MapEventListener();
                }
                mapLayout.setMapViewListener(mapEventListener);

                // The route listener is registered only when the page was not entered with route
                // cars; in that case the car icon is changed instead of binding the location
                // button.
                if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                    registerRouteListener();
                }
                locationMapAction = mapLayout.getRouteLocationMapAction();
                if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                    mapLayout.findViewById(com.baidu.BaiduMap.R.id.vs_location).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ControlLogStatistics.getInstance().addLog("map_lite_InboxPositioning_click");
                                    UserOpStatistics.getInstance()
                                            .add("2.j.2");
                                    startWithParams(CarRouteStateManager.getInstance().getCurrentCars(), 30);
                                }
                            }
                    );
                } else {
                    locationMapAction.changeCarIcon();
                }
                mapLayout.setFloorNotshow();
                checkLongDistanceRoute();
            }
        }
    }

    public void stopSearchCar() {
        LogUtil.print(LOG_TAG, "outSearchCar " + isCardActive);
        // Refreshing only happens while a card is active; otherwise the call just logs.
        if (isCardActive) {
            onRefreshRouteClick();
        }
    }

    // 显示加载框，10秒后发送超时消息
    private void showLoadingWithTimeout(int type) {
        // Clears any earlier timeout and every other pending message on progressHandler before
        // arming a new one, so at most one timeout is pending. The type is stored in segmentCount
        // as the code of the action still waiting for pass data: 1 cities, 2 roads, 3 service
        // areas, 4 weather.
        cancelLoadingTimeout();
        RoutePassManager.getInstance().segmentCount = type;
        MProgressDialog.show(getActivity(), null, "加载中", cancelListener);
        Message msg = progressHandler.obtainMessage(2);
        // Message 2 fires after 10000 ms, that is 10 seconds, unless cancelLoadingTimeout runs
        // first.
        progressHandler.sendMessageDelayed(msg, 10000);
    }

    public void cancelLoadingTimeout() {
        RoutePassManager.getInstance().weatherValid = true;
        // A null token removes all callbacks and messages queued on progressHandler, not just the
        // loading timeout, and weatherValid is set back to true first.
        progressHandler.removeCallbacksAndMessages(null);
    }

    private void showNoServiceArea() {
        MToast.show(getActivity(), "沿途没有服务区，试试其他分类");

        initSearchTab();
        if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
            hideNearbySearchPanel();
        } else {
            prepareSearchPanel();
        }
    }

    /**
     * 服务区
     */
    private void requestServiceAreaData() {
        resetCarModel();
        String serviceTips = RoutePassManager.getInstance().getServiceTip();
        // The tip text and its statistic are only sent when the tip is non-empty. The pending
        // update and pass type 3 selection happen either way.
        if (!TextUtils.isEmpty(serviceTips)) {
            setPassType(3, serviceTips);
            UserOpStatistics.getInstance().addWithValues("2.f.5", "2", null, null);
        }
        RoutePassManager.getInstance().pendingUpdate = true;
        // Service areas use the card's own context here, while weather uses the application
        // context.
        PassRouteManager.getInstance().onPassTypeSelected(3, context);
    }

    private void requestRoadsData() {
        resetCarModel();
        // Without highway data the roads action gets a toast, and the selection is reset instead
        // of being drawn.
        if (!RoutePassManager.getInstance().hasRouteData()) {
            resetRouteSelection();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            MToast.show(AppContext.getCachedContext(), "沿途没有高速");
        } else {
            String routeTips = RoutePassManager.getInstance().getRouteDistanceTip();
            // Pass type 2 is set only for a non-empty tip. The pending update is always requested
            // once route data exists.
            if (!TextUtils.isEmpty(routeTips)) {
                setPassType(2, routeTips);
                UserOpStatistics.getInstance().addWithValues("2.f.5", "3", null, null);
            }
            RoutePassManager.getInstance().pendingUpdate = true;
            PassRouteManager.getInstance().onPassTypeSelected(2, context);
        }
    }
}
