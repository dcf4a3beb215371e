package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.YellowTipsBanner;
import com.baidu.baidumaps.common.event.RouteCarEvent;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavCarControl;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.NaviMessageCenter;
import com.baidu.navisdk.framework.message.bean.NaviStateEvent;
import com.baidu.navisdk.module.ugc.event.UgcEvent;
import com.baidu.navisdk.ui.widget.common.CommonWidget;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.NaviPanelStat;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.Observer;

/**
 * 车路线结果页
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements
        BMEventBus.OnEvent, Observer {

    /**
     * This is static, so the value is shared by every instance of the card.
     */
    public static boolean isCardActive = false;
    private static boolean firstLoad = true;
    private CardEventListener cardListener = null;
    private static final String LONG_DIS_GUIDE_SHOWN_KEY = "key_pref_has_long_dis_guide_shown";
    private static final int STATE_NONE = 0;
    private static final int SEARCH_MODE_LONG_DIS = 2;
    private RelativeLayout mCardContainer = null;
    private boolean hasPendingTabRefresh;
    private LinearLayout landTabContainer;
    private ViewGroup containerView = null;
    private SearchResultHandler searchResponse;
    private boolean nearbySearchAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyAvailable = false;
    private long lastRequestTime = -1;
    private Context context = null;
    private CarRouteManager routeController = null;
    private LinearLayout mSearchTabLayout = null;
    private LinearLayout mSearchTabPlaceholder;
    private View mCloseButtonView = null;
    private View rootView;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity hostActivity = null;
    private boolean longDisEnabled = false;
    private long lastLocateTime = 0;
    private View bottomTabView;
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private NaviPanelStat navPanel;
    private View fullScreenBottomView = null;
    private ViewGroup bottomContainer = null;
    private int lastPoiStyleId = 0;
    private YellowTipsBanner carController;
    private RelativeLayout mTipLayout = null;
    private boolean isCalculating = false;
    private LinearLayout bottomActionLayout = null;
    private View bottomActionView = null;
    private CommonWidget filterWidget;
    private ViewGroup bottomContainer2 = null;
    private View bottomPanelView = null;
    /**
     * This listener is shared by the close button and the search tab layout, and both of them hide
     * the nearby search panel.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideNearbySearchPanel();
        }
    };

    private boolean isDetailExpanded = false;

    public interface CardEventListener {
        void onRouteResult(StartNaviClickListener listener);

        void onRefresh();

        void onRefresh2();

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endInfo);

        void onTipsUpdate(String leftTips, String voiceTips);

        void onVisibilityChanged(boolean isShow);

        void onFinish();

        void onCardShown(boolean result);

        void onBackPressed();
    }

    public interface ToggleListener {
        void onToggle(boolean isToggleOn);
    }

    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * The progress dialog is dismissed first on both success and error, so it never outlives the
     * search.
     */
    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            MProgressDialog.dismiss();
            // The result type is mapped to a module key, and the model builds its response from
            // that key.
            int module = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            SearchModelResponse response = RouteSearchModel.getInstance().refreshResponse(module);
            if (response.success) {
                handleRouteSuccess(response);
            } else {
                handleRouteError(response);
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            SearchModelResponse response = RouteSearchModel.getInstance().buildFromError(searchError);
            handleRouteError(response);
        }

    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // The route selection is reset before the dismiss callback runs.
            resetRouteSelection();
            AutoCarResultCard.this.radaClickListener.onDismiss2();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The focused route is reported 1-based, so focus 0 is logged as "1".
            NaviStatManager.getInstance().addOp("2.2", BNRoutePlaner.getInstance().getStatSource() + "", "1",
                    (routeController.getCarFocus() + 1) + "");
            startNavigation();
        }
    }

    /**
     * Car model state is reset first. Without city data along the route, the selection is cleared
     * and the cities button is highlighted, and no pass type is selected.
     */
    private void checkLongDistanceRoute() {
        resetCarModel();

        if (!RoutePassManager.getInstance().hasCityData()) {
            resetRouteSelection();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
            MToast.show(AppContext.getContext(), "沿途没有大中型城市");
            return;
        }
        // pendingUpdate is set before onPassTypeSelected so that the selection already sees an
        // update pending.
        RoutePassManager.getInstance().pendingUpdate = true;

        PassRouteManager.getInstance().onPassTypeSelected(1, context);

        // When not enabled, the pass type is set only if there is a weather tip to show. Otherwise
        // the city ids are requested.
        if (!RoutePassManager.getInstance().enabled) {
            String weatherTips = RoutePassManager.getInstance().getWeatherTip();
            if (!TextUtils.isEmpty(weatherTips)) {
                setPassType(1, weatherTips);
                NaviStatManager.getInstance().addOp("2.f.5", "1", null, null);
            }
        } else {
            RoutePassManager.getInstance().getCityIds();
        }
    }

    /**
     * This returns false when there is no map layout.
     */
    private boolean isActionEnabled(
            final RouteDefaultMapLayout.ActionType type) {
        return mapLayout == null ? false : mapLayout.isActionHighlight(type);
    }


    /**
     * 控制沿途城市、道路、服务区按钮显隐
     */
    private void setLongDisActionsVisible(boolean showActions) {
        // mapLayout must not be null here, because this method does not check it.
        mapLayout.findViewById(R.id.route_longdis_container).setVisibility(showActions ? View.VISIBLE : View.GONE);
        mapLayout.setActionIconVisible(
                RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES, showActions);
        mapLayout.setActionIconVisible(
                RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS, showActions);
        mapLayout.setActionIconVisible(
                RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA, showActions);
    }

    private void updateLongDisVisibility(boolean show) {
        setLongDisActionsVisible(show);
    }

    /**
     * Visibility is ANDed with dataValid, so the long distance buttons never show without valid
     * pass data.
     */
    private void applyLongDisVisibility(boolean show) {
        show = RoutePassManager.getInstance().dataValid && show;
        updateLongDisVisibility(show);
    }

    /**
     * Nothing changes while a route is being calculated. Valid long distance data shows the
     * buttons and resets the highlight by passing INVALID.
     */
    private void updateLongDisActions() {
        if (mapLayout == null) {
            return;
        }
        if (isCalculating) {
            return;
        }
        boolean isLongDistance = RoutePassManager.getInstance().dataValid;
        NavLogUtil.log("CarResultCard", "updateLongDisActions: isLongDistance --> " + isLongDistance);
        if (isLongDistance) {
            updateLongDisVisibility(true);
            highlightAction(RouteDefaultMapLayout.ActionType.INVALID);
        } else {
            updateLongDisVisibility(false);
        }
    }

    /**
     * This clears the segment, the pending flag, the counter and the route overlay together, so no
     * half-reset selection is left behind.
     */
    private void resetRouteSelection() {
        RoutePassManager.getInstance().lastSegment = 0;
        RoutePassManager.getInstance().pendingUpdate = false;
        PassRouteManager.getInstance().clearRouteOverlay();
        RoutePassManager.getInstance().counter = 0;
    }

    /**
     * The highlight change runs as a scheduled task, and currentAction is only updated inside that
     * task. The log line therefore shows the value from before any pending task runs. Passing the
     * action that is already current toggles its highlight instead of setting it, so two calls
     * with the same type cancel out.
     */
    private void highlightAction(final RouteDefaultMapLayout.ActionType newAction) {
        if (mapLayout != null) {
            NavLogUtil.log("CarResultCard", "updateActionHighlightState: --> newAction: " + newAction + ", mCurrentAction: " + currentAction);
            NaviTaskScheduler.getInstance()
                    .submit(new NamedTask("updateFavoreButton-"
                            + getClass().getSimpleName(), null) {

                        @Override
                        protected Object execute() {
                            return updateHighlight();
                        }

                        protected String updateHighlight() {
                            try {

                                // The old button is switched off before the new one is switched
                                // on, so at most one action stays highlighted.
                                if (currentAction != newAction) {
                                    // 隐藏之前高亮的按钮
                                    mapLayout.highlightAction(currentAction, getActivity(), false);
                                    // 高亮现在的按钮
                                    mapLayout.highlightAction(newAction, getActivity(), true);
                                    currentAction = newAction;
                                } else {
                                    mapLayout.toggleActionHighlight(currentAction, getActivity());
                                }
                            } catch (Exception e) {
                            }
                            return null;
                        }
                    }, new NaviTaskConfig(1, 0));
        }
    }

    public void searchRoute(final HashMap<String, Object> data,
                            final int from) {
        searchRouteWithExtras(data, from, null);
    }

    /**
     * A code above 0 means the search started, -1 means no network, and anything else is reported
     * as a failure. The result handler is created once and reused for later searches.
     */
    public void searchRouteWithExtras(final HashMap<String, Object> data, final int from, final Bundle extra) {
        CarRouteStateManager.getInstance().resetNavState();
        RouteSearchController.getInstance().updateAndFixParam();
        // 查询回调
        if (searchResponse == null) {
            searchResponse = new SearchResultHandler();
        }

        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoading();
        int code = routeController.searchCarRoute(data, from, extra);
        if (code > 0) {
            // The landscape tab is shown only when the planner has not asked to skip it, the
            // container exists, and the route plan mode is not 2.
            if (!BNRoutePlaner.sSkipTabShow && landTabContainer != null && BNSettingManager.getPrefRoutPlanMode() != 2) {
                landTabContainer.setVisibility(View.VISIBLE);
            }
        } else if (code == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            // 搜索失败
            MToast.show(getActivity(), "搜索失败");
        }

        NavCarControl.INSTANCE.clearState();
    }

    /**
     * This sends the user action, the place type and name, and the current map zoom level as
     * extras with source 38. It needs a map view from MapViewFactory to read the level.
     */
    public void searchByPlace(int selected, int type, String name) {
        hasPendingTabRefresh = true;
        RouteSearchController.getInstance().updateAndFixParam();
        // 查询回调
        if (searchResponse == null) {
            searchResponse = new SearchResultHandler();
        }

        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoading();
        Bundle args = new Bundle();
        args.putInt("user_action", selected);
        args.putInt("place_type", type);
        args.putString("place_name", name);
        final MapGLSurfaceView tmpMapView = MapViewFactory.getInstance().getMapView();
        final MapController tmpMapController = tmpMapView.getController();
        args.putFloat("map_level", tmpMapController.getMapStatus().level);
        int code = routeController.searchCarRoute(null, 38, args);
        if (code > 0) {

        } else if (code == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            // 搜索失败
            MToast.show(getActivity(), "搜索失败");
        }
        NavCarControl.INSTANCE.clearState();
    }

    public void searchByDestination(Cars.Content.YellowTipsList.end_button_info endButtonInfo, int from) {
        RouteSearchController.getInstance().updateAndFixParam();

        // 查询回调
        if (searchResponse == null) {
            searchResponse = new SearchResultHandler();
        }

        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoading();
        // Only fields the end button info actually carries, and that are not null, are copied.
        // Node type is always set to 2.
        CommonSearchNode endNode = new CommonSearchNode();
        if (endButtonInfo.hasCityid()) {
            endNode.cityId = endButtonInfo.getCityid();
        }
        if (endButtonInfo.hasCname() && endButtonInfo.getCname() != null) {
            endNode.cityName = endButtonInfo.getCname();
        }
        if (endButtonInfo.hasUid() && endButtonInfo.getUid() != null) {
            endNode.uid = endButtonInfo.getUid();
        }
        if (endButtonInfo.hasEndInput() && endButtonInfo.getEndInput() != null) {
            endNode.keyword = endButtonInfo.getEndInput();
        }
        endNode.type = 2;

        int code = routeController.changeDestToRouteSearch(endNode, from);
        if (code > 0) {

        } else if (code == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            // 搜索失败
            MToast.show(getActivity(), "搜索失败");
        }
    }

    /**
     * On the first call the fragment is added hidden, using commitAllowingStateLoss so the commit
     * does not throw after the activity state is saved. Later calls only put back the close button
     * listener if it is missing.
     */
    private void initSearchTab() {

        if (nearbySearchFragment == null) {
            mSearchTabLayout = (LinearLayout) mCardContainer
                    .findViewById(R.id.route_search_tab);
            nearbySearchFragment = new RouteNearbySearchWindowFragment();
            try {
                FragmentTransaction ft = hostActivity
                        .getSupportFragmentManager().beginTransaction();
                ft.add(R.id.route_search_tab_container_land,
                        nearbySearchFragment);
                ft.hide(nearbySearchFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
            }
            mCloseButtonView = LayoutInflater.from(hostActivity).inflate(
                    R.layout.maplayer_close_btn, null);
            ImageView closeImageView = (ImageView) mCloseButtonView
                    .findViewById(R.id.map_layers_close);
            if (closeImageView != null) {
                closeImageView.setOnClickListener(backClickListener);
            }
            // The placeholder tagged "empty" holds the close button and starts hidden.
            mSearchTabPlaceholder = new LinearLayout(hostActivity);
            mSearchTabPlaceholder.setTag("empty");
            mSearchTabPlaceholder.addView(mCloseButtonView);
            mSearchTabPlaceholder.setVisibility(View.GONE);

            int childsNum = mSearchTabLayout.getChildCount();

            for (int i = 0; i < childsNum; i++) {
                View childAt = mSearchTabLayout.getChildAt(i);
                if (childAt.getId() != R.id.route_search_tab_container_land) {
                    mSearchTabLayout.removeView(childAt);
                }
            }
            mSearchTabLayout.addView(mSearchTabPlaceholder);
            mSearchTabLayout.setOnClickListener(backClickListener);
            mSearchTabLayout.setClickable(false);
        } else {
            if (mCloseButtonView != null) {
                ImageView closeImageView = (ImageView) mCloseButtonView
                        .findViewById(R.id.map_layers_close);
                if (closeImageView != null)
                    if (!closeImageView.hasOnClickListeners())
                        closeImageView.setOnClickListener(backClickListener);
            }
        }
    }

    /**
     * The panel starts non-clickable. Its own click closes it with the pop-out animation.
     */
    private void initReportTab() {

        if (bottomPanelView == null) {
            bottomActionLayout = (LinearLayout) mCardContainer
                    .findViewById(R.id.route_report_tab);
            bottomActionView = mCardContainer
                    .findViewById(R.id.route_report_content);
            // This listener consumes clicks on the content, so taps inside the panel do not reach
            // the outer layout and close it.
            bottomActionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            bottomContainer2 = (ViewGroup) mCardContainer
                    .findViewById(R.id.route_report_items_container);
            bottomActionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideReportPanel(true);
                }
            });
            bottomActionLayout.setClickable(false);
        }
    }

    /**
     * A View can have only one parent, and addView would throw if the banner view were still
     * attached elsewhere. It is therefore detached first. This clears every child of its old
     * parent.
     */
    private void updateYellowBanner() {
        ViewGroup routeTopBannerContainerView = (ViewGroup) mapLayout
                .findViewById(R.id.route_banner_yellow_tips_layout);
        if (routeTopBannerContainerView == null) {
            return;
        }
        View mChildView = carController.createView();
        routeTopBannerContainerView.setVisibility(View.VISIBLE);

        if (mChildView != null&&mChildView.getParent()!=null) {
            ViewGroup viewGroup = (ViewGroup) mChildView.getParent();
            viewGroup.removeAllViews();
        }

        if (mChildView != null) {
            routeTopBannerContainerView.removeAllViews();
            routeTopBannerContainerView.addView(mChildView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onRouteCleared() {
    }

    /**
     * The pop-out animation plays only for a user action. Otherwise the panel hides at once, and
     * its items are removed in both cases.
     */
    private void hideReportPanel(boolean isUserAction) {
        if (bottomActionLayout == null
                || bottomContainer2 == null
                || bottomActionView == null) {
            return;
        }
        bottomActionLayout.setClickable(false);
        bottomActionLayout.setBackgroundColor(Color.TRANSPARENT);
        if (isUserAction) {
            Animation anim = AnimationUtils.loadAnimation(hostActivity,
                    R.anim.car_pop_out);
            bottomActionView.setAnimation(anim);
        }
        bottomActionView.setVisibility(View.GONE);
        bottomContainer2.removeAllViews();
    }

    /**
     * Clicks within 800 ms of the last accepted click are counted as not refreshed and ignored.
     * elapsedRealtime is used because it keeps counting in sleep and is not moved by wall-clock
     * changes. lastLocateTime starts at 0, so the first click passes.
     */
    private void onRefreshRouteClick() {
        if ((SystemClock.elapsedRealtime() - lastLocateTime) < 800) {
            NaviStatManager.getInstance().addOp("2.9", "2", null, null);
            return;
        }
        lastLocateTime = SystemClock.elapsedRealtime();
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.searchagainButton");
        if (!LocationManager.getInstance().isLocationValid()) {
            MToast.show(context, "暂时无法获取您的位置");
            NaviStatManager.getInstance().addOp("2.9", "2", null, null);
            return;
        }
        // Stat value "1" marks a refresh that actually ran, and "2" marks every rejected click.
        // The refresh time is marked before searching, so a quick second click hits the same-route
        // branch.
        if (routeController.isRefreshTimeout()) {
            NaviStatManager.getInstance().addOp("2.9", "1", null, null);
            routeController.markRefreshTime();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("da_src", "RouteDMapPG.carresearch");
            searchRoute(null, 23);

            LogUtil2.info("CarResultCard", "onClickRefreshRoute 2222");
        } else {
            NaviStatManager.getInstance().addOp("2.9", "2", null, null);
            if (!isCalculating && CarRouteStateManager
                    .getInstance().sameRouteTipEnabled) {
                MToast.show(context, "重新规划结果与当前路线一致");
            }
        }

    }


    /**
     * A node that is already a via point is removed, and any other node is added, so this acts as
     * a toggle. The GeoPoint is built with Y first and X second.
     */
    private void addThroughNode(RoutePoiNode poiNode) {
        if (poiNode == null) {
            return;
        }
        NavLogUtil.log("CarResultCard", "addThroughNode: poiNode --> " + poiNode.name);
        if (poiNode.point != null) {
            int index = CarRouteUtils.getThroughPointIndex(new GeoPoint(
                    poiNode.point.getDoubleY(), poiNode.point
                    .getDoubleX()));
            NavLogUtil.log("CarResultCard", "addThroughNode: throughIndex --> " + index);
            // An index of -1 means the point is not yet on the route, so it is added if the
            // via-point limit allows it.
            if (index == -1) {
                if (!isThroughNodesBelowLimit()) {
                    MToast.show(hostActivity.getResources()
                            .getString(R.string.car_navi_add_node_over));
                    NavLogUtil.log("CarResultCard", "add node over 3 " + CarRouteStateManager.getInstance().selectedId);
                    if (CarRouteStateManager.getInstance().selectedId == "2") {
                        LogUtil2.info("CarResultCard",  "do nothing longdistance");
                    } else if (CarRouteStateManager.getInstance().selectedId == "1") {
                        resetRouteSearch(true);
                        routeController.hideRouteNearbySearchOverlay();
                    } else {
                        routeController.hideRouteNearbySearchOverlay();
                    }
                    return;
                }


                BNRoutePlaner.getInstance().planEntry = 25;
                ControlLogStatistics.getInstance().addArg("type", "car");
                CommonSearchParam mSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
                int count = CarRouteUtils.getThroughPoints().size();
                if (mSearchParam != null && mSearchParam.mThroughNodes != null) {
                    count = mSearchParam.mThroughNodes.size() + 1;
                }
                // A node without a name is given the label "地图上的点". Missing extra info becomes an
                // empty string.
                routeController.addThroughNode2(poiNode.point,
                        poiNode.name == null ? "地图上的点" : poiNode.name,
                        poiNode.extraInfo == null ? "" : poiNode.extraInfo);

                ControlLogStatistics.getInstance().addLog(
                        getPageLogTag() + ".setPointOnWay");

                if (lastPoiStyleId == 60936) {
                    ControlLogStatistics.getInstance().addLog(
                            getPageLogTag() + ".gasSetViaPoint");
                }
            } else {
                BNRoutePlaner.getInstance().planEntry = 25;
                ControlLogStatistics.getInstance().addArg("type", "car");
                ControlLogStatistics.getInstance().addLog(
                        getPageLogTag() + ".deleteWayPoint");
                routeController.removeThroughNode2(index);
            }

            // After one second the map views are shown again, but only if the detail view is still
            // expanded at that point.
            routeIndexHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isDetailExpanded) {
                        showMapViews();
                    }

                }
            }, 1000);
        }
    }


    public void onCardShow2() {

    }

    /**
     * Error 3 shows nothing. 111100001 gets the too-close message, and every other code uses the
     * resolver text.
     */
    private void showSearchError(int error) {
        switch (error) {
            case 3:
                break;
            case 111100001:
                MToast.show(context, "距离太近，建议步行前往");
                break;
            default:
                MToast.show(context, SearchResolver.getInstance()
                        .getSearchErrorInfo(error));
                break;
        }
    }

    /**
     * The keep-screen-on flag is cleared and message 10 is dropped before leaving. The full-screen
     * view is exited before the map views are shown again.
     */
    public void onLeaveMap() {
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        routeIndexHandler.removeMessages(10);
        MapViewLogStaticstics.getInstance().stopAndaddLog(getPageLogTag());
        MapViewLogStaticstics.getInstance().addExitMapLog(getPageLogTag());

        if (isDetailExpanded) {
            exitFullScreen();
            showMapViews();
        }

        NaviManager.getInstance().exitRoutePage();
        NavCarControl.INSTANCE.clearState();
    }

    /**
     * This undoes registerObserve and also drops the location listener. It pushes the current cctc
     * parameter to NaviAppManager and hides the tip layout.
     */
    private void unregisterRouteListeners() {
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        routeController.removeRouteObserver(this);
        unregisterEventBus();
        NavLogUtil.log("CarResultCard", "unregisterObserve this=" + hashCode() + "," + longDisEnabled);
        NaviAppManager.getInstance().updateParam(
                "cctc",
                NaviControlManager.getInstance().getCctcParam());
        hideTipLayout();
    }

    /**
     * Pending message 203 is removed as well, so the tip is not triggered again after it is
     * hidden.
     */
    private void hideTipLayout() {
        if (mTipLayout != null) {
            if (mTipLayout.getVisibility() == View.VISIBLE) {
                mTipLayout.setVisibility(View.GONE);
            }
        }
        refreshHandler.removeMessages(203);
    }

    /**
     * This registers only while the card is active and the event buses are not yet registered.
     * That flag is cleared only by unregisterEventBus.
     */
    public void resumeObserve() {
        if (isCardActive && (!longDisEnabled)) {
            registerObserve();
        }
    }

    /**
     * An inactive card is logged here but still registered. The route observer is added on every
     * call; only the event bus part is guarded against repeats.
     */
    private void registerObserve() {
        if (!isCardActive) {
            NavLogUtil.log("CarResultCard", "registerObserve eror occrus");
            NavLogUtil.log("CarResultCard", NavLogUtil.getLogPath());
        }
        NavLogUtil.log("CarResultCard", "registerObserve. this=" + hashCode() + "," + longDisEnabled);
        routeController.addRouteObserver(this);
        registerEventBus();

    }

    /**
     * The longDisEnabled flag guards registration, so calling this again while already registered
     * does nothing and no bus receives this card twice. It is synchronized together with
     * unregisterEventBus, so the flag and the three bus registrations change as one step.
     */
    private synchronized void registerEventBus() {
        if (!(longDisEnabled)) {
            longDisEnabled = true;
            EventBus.getDefault().register(this);
            BMEventBus.getInstance().regist(this,
                    Module.ROUTE_CAR_MODULE,
                    MotionEvent.class,
                    RouteCarEvent.class,
                    RoadConditionVoiceEvent.class);
            NaviMessageCenter.getInstance()
                    .register(eventListener, NaviStateEvent.class, new Class[]{UgcEvent.class});
        }
    }

    /**
     * This mirrors registerEventBus. It only unregisters while the flag is set, so a second call,
     * or a call before any registration, does nothing.
     */
    private synchronized void unregisterEventBus() {
        if (longDisEnabled) {
            longDisEnabled = false;
            EventBus.getDefault().unregister(this);
            BMEventBus.getInstance().unregist(this);
            ((MessageCenter) NaviMessageCenter.getInstance()).unregister(eventListener);
        }
    }

}
