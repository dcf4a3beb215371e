package com.baidu.baiduauto.route.car.card;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.YellowTipsBanner;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout.ActionType;
import com.baidu.baidumaps.route.car.carroute.CarMapDisplayManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.helper.CarRouteHelper;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarPlateManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.ui.BNSettingPage;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryConfig;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;
import com.baidu.navisdk.module.nearbysearch.control.NearbySearchController;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.loop.MainLooperHandler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    /**
     * These three codes are private to this card and only need to differ from each other.
     */
    private static final int MSG_REFRESH_LAYOUT = 201;
    private static final int MSG_SHOW_ROUTE = 202;
    private static final int MSG_HANDLE_ROUTE = 203;

    /**
     * This is static, so its value is shared by every instance of the card.
     */
    private static boolean firstLoad = true;

    /**
     * Static flags shared across instances. initModels clears isRouteDataValid whenever it creates
     * a new CarRouteManager, so a fresh controller never inherits a previous card's route state.
     */
    public static boolean isRouteDataValid = false;
    public static boolean isCardActive = false;

    private View rootView;
    private View bottomView;
    private View contentView;
    private View contentView2;

    private boolean isFirstShow = false;
    private SearchResultHandler searchResponse;

    private RelativeLayout cardLoadLayout = null;

    private CarRouteHelper carRouteHelper = null;
    private YellowTipsBanner carController;
    private ToggleListener visibilityListener = null;

    private CardEventListener cardEventListener = null;
    private boolean nearbySearchAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyAvailable = false;
    /**
     * Backing out of the progress dialog cancels the request held in searchResponse, if there is
     * one, and then closes the dialog. With no request held, only the dialog is closed.
     */
    public DialogInterface.OnCancelListener cancelListener2 = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (searchResponse != null) {
                SearchControl.cancelRequest(searchResponse);
            }
            MProgressDialog.dismiss();
        }
    };
    private long lastRequestTime = -1L;
    private Context context = null;
    private CarRouteManager routeController = null;
    private LinearLayout mSearchTabLayout = null;
    private RouteDefaultMapLayout mapLayout = null;
    private boolean isBottomDragEnabled = false;

    private long lastLocateTime = 0L;
    private ActionType currentAction = ActionType.INVALID;

    /**
     * Both callbacks close the progress dialog before handing off, so the dialog never outlives
     * the search. The outcome is read back from the shared RouteSearchModel, not from the callback
     * argument.
     */
    class SearchResultHandler implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The result type is mapped to the key under which RouteSearchModel stores the
            // response. The isSuccess flag on that stored response picks success or failure.
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            SearchModelResponse resultResponse = RouteSearchModel.getInstance().getResponse(resultType);
            if (resultResponse.isSuccess) {
                AutoCarResultCard.this.onSearchSuccess(resultResponse);
            } else {
                AutoCarResultCard.this.onSearchFailed(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            SearchModelResponse response = RouteSearchModel.getInstance().getErrorResponse(error);
            AutoCarResultCard.this.onSearchFailed(response);
        }
    }

    public class CloseTipsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AutoCarResultCard.this.closeTips();
            AutoCarResultCard.this.dismissListener.onDismiss();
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
            // Car focus is reported plus one, so a focus of 0 is logged as "1".
            NaviStatManager.getInstance().addEventWithArgs("2.2",
                    "" + BNRoutePlaner.getInstance().getEntryType(), "1",
                    "" + (AutoCarResultCard.this.routeController.getCarFocus() + 1));
            AutoCarResultCard.this.startNavi();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The view's tag decides the tab, not the index given to the constructor. An untagged
            // view selects -1, and a tag that is not an Integer throws ClassCastException.
            int currentSelectedTabIndex = -1;
            if (v.getTag() != null) {
                currentSelectedTabIndex = (Integer) v.getTag();
            }
            AutoCarResultCard.this.selectTab(currentSelectedTabIndex);
        }
    }

    /**
     * Each model is created only once. Repeated calls keep the existing banner and route
     * controller.
     */
    private void initModels() {
        if (carController == null) {
            carController = new YellowTipsBanner(getActivity());
        }
        if (routeController == null) {
            routeController = new CarRouteManager();
            isRouteDataValid = false;
        }
    }

    private void getCacheViews() {
    }

    public void onCardShow() {
        LogUtil2.debug("CarResultCard", "onShow() this=" + this.hashCode());

        TrajectoryConfig.getInstance().isStopped = false;
        isCardActive = true;
        // Stamped on every show, so lastRequestTime always holds the time the card was last shown.
        lastRequestTime = System.currentTimeMillis();

        // The settings action sets isGoToNavi to true before leaving the page, and it is cleared
        // again on return here.
        if (routeController != null) {
            routeController.isGoToNavi = false;
        }

        resetToolBox();
        // mapLayout is dereferenced without a check, so setMapLayout must run before the card is
        // shown.
        mapLayout.setCarNaviLocateAction(true);
        updateTrafficIcon();

        TrajectoryConfig.getInstance().isEnabled = true;
        TrajectoryRecorder.getInstance().setEnabled(true);
        CarMapDisplayManager.getInstance().onShow();

        registerLocationListener();
        NavLogUtil.log("CarResultCard", "onStart: isComeinWithRouteCars --> " + CarRouteStateManager.getInstance().isComeinWithRouteCars());

        // The route card appears 100 ms after show, and only after checkPageAlive has run. If
        // rootView is null, showRouteCard is never scheduled from here.
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPageAlive();

                    showRouteCard();
                }
            }, 100L);
        }
    }

    public void onRestoreState(Bundle bundle) {
        if (routeController != null) {
            routeController.initFromBundle(bundle);
        }
    }

    private void adjustMapViewport(boolean isNeedOverview) {
        // Heights are in dp. With the yellow bar in full view, top = 40 + 130 + 30 = 200;
        // otherwise top = 40 + 130 + 7 = 177. Bottom is cardBaseHeight + 13, so a cardBaseHeight
        // of 100 gives bottom 113. The top-plus-bottom value passed on is then 313 dp or 290 dp,
        // converted to px.
        int topViewHeight = 40;
        if (CarRouteStateManager.getInstance().isCarResultFullviewInYellowBar()) {
            topViewHeight += 130;
            topViewHeight += 30;
        } else {
            topViewHeight += 130;
            topViewHeight += 7;
        }
        int bottomViewHeight = CarRouteStateManager.cardBaseHeight;
        // 额外叠加13dp的间隔
        bottomViewHeight += 13;
        routeController.setNearbyTopBottomHeight(ScreenUtils2.dipToPxApp(topViewHeight + bottomViewHeight));
        routeController.setNearbyBottomHeight(ScreenUtils2.dipToPxApp(bottomViewHeight));
        routeController.showNearbyPoi(routeController.getCarFocus(), isNeedOverview);
    }

    private void initViews() {

        routeController.showNearbyOverlay(overlayTapListener);

        updateLongDisActions();

        updateRouteSortView();

        refreshMapLayout();
        refreshRoute();
        resetState();
        initChargingStationButton();
    }

    public void stopRouteDisplay() {
        // Traffic is turned back on only when the state manager asks for it. The map observer is
        // detached in every case.
        if (CarRouteStateManager.getInstance().needRestoreTraffic) {
            CarMapDisplayManager.getInstance().updateTraffic(true, null);
        }
        CarMapDisplayManager.getInstance().detach(mapObserver);
    }

    private void refreshRoute() {
        onRouteChanged();
    }

    private void setPassType(int passtype, String passTip) {

        // The tip is recorded in RoutePassManager before it is shown, so it is kept even when
        // showRouteTips skips the display.
        RoutePassManager.getInstance().setLongDisTipShown(true);
        RoutePassManager.getInstance().setLongDisTipIcon(passtype);
        RoutePassManager.getInstance().setLongDisTip(passTip);
        showRouteTips(passtype, passTip);

    }

    private void showRouteTips(int passtype, String passTip) {
        // A pass type of -1 or an empty tip shows nothing.
        if (passtype != -1 && !TextUtils.isEmpty(passTip)) {
            showPassTips(passtype, passTip);
        }
    }



    private void resetCarModel() {
        if (carController != null) {
            carController.hide();
        }
    }


    private void checkRouteAfterDelay() {
        // Without current route data, nothing is selected and no refresh is scheduled. Nearby POIs
        // are selected only for routes with traffic. The refresh always follows 300 ms later.
        if (CarRouteUtils.getCurrentCars() != null) {
            if (CarRouteUtils.hasTraffics(CarRouteUtils.getCurrentCars())) {
                routeController.selectNearbyPoi(routeController.getCarFocus());
            }
            new MainLooperHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRoute();
                }
            }, 300L);
        }
    }

    public void setBottomDragListener(ToggleListener listener) {
        visibilityListener = listener;
        // A newly set listener is told right away when dragging is off. When dragging is on, it
        // hears nothing until setDragEnabled is called.
        if (visibilityListener != null && !isBottomDragEnabled) {
            visibilityListener.onToggle(false);
        }
    }

    private void setDragEnabled(boolean isDragEnable) {
        isBottomDragEnabled = isDragEnable;

        if (visibilityListener != null) {
            visibilityListener.onToggle(isDragEnable);
        }
    }

    public void hideCard() {
        onCardHide();
    }

    public void setMapLayout(RouteDefaultMapLayout mMapLayout) {
        this.mapLayout = mMapLayout;
    }


    private boolean isToolBoxExpanded = false;

    private void setToolBoxState(boolean isShow) {
        // Expanded, the container wraps its content. Collapsed, it is pinned to the tool-box width
        // dimension. isToolBoxExpanded always mirrors the last call.
        int visible = isShow ? View.VISIBLE : View.GONE;
        mapLayout.findViewById(R.id.car_tool_first_part).setVisibility(visible);
        mapLayout.findViewById(R.id.car_road_condition).setVisibility(visible);
        mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_SETTING, isShow);
        mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_ROAD_CONDITION, isShow);
        mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_NEARY_SEARCH, isShow);
        mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_REPORT, isShow);
        ViewGroup.LayoutParams layoutParams = mapLayout.findViewById(
                R.id.car_tool_container).getLayoutParams();
        layoutParams.width = isShow ? ViewGroup.LayoutParams.WRAP_CONTENT : getResources().getDimensionPixelSize(R.dimen.auto_car_detail_box_tool_width);
        mapLayout.findViewById(R.id.car_tool_container).setLayoutParams(layoutParams);

        isToolBoxExpanded = isShow;
    }

    /**
     * This forces the collapsed look without checking the current state, and it leaves the toolbox
     * entry icon visible.
     */
    public void resetToolBox() {
        isToolBoxExpanded = false;
        ((ImageView) mapLayout.findViewById(R.id.car_tool_box)).setImageResource(R.drawable.auto_tool_cabinet);
        mapLayout.setRoadConditionVisible(false);
        mapLayout.findViewById(R.id.car_road_condition).setVisibility(View.GONE);
        mapLayout.findViewById(R.id.car_tool_first_part).setVisibility(View.GONE);
        mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_BOX, true);
        routeSortEntranceLayout = (RelativeLayout) mapLayout.findViewById(R.id.car_tool_box_layout);
        if (routeSortEntranceLayout != null) {
            setToolBoxButtonWidth(true);
        }
    }

    private void collapseToolBox() {
        toggleToolBox(-1);
    }

    private void restoreToolBox() {
        // This only acts when the toolbox is expanded, so calling it on a collapsed box does
        // nothing.
        if (isToolBoxExpanded) {
            ImageView btn = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
            TextView text = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);
            ViewGroup.LayoutParams layoutParams = mapLayout.findViewById(
                    R.id.car_tool_container).getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.auto_car_detail_box_tool_width);
            mapLayout.findViewById(R.id.car_tool_container).setLayoutParams(layoutParams);
            setToolBoxState(false);
            btn.setImageResource(R.drawable.auto_tool_cabinet);
            text.setVisibility(View.VISIBLE);
            if (routeSortEntranceLayout != null) {
                setToolBoxButtonWidth(true);
            }
        }
    }

    private void setToolBoxButtonWidth(boolean isLarge) {
        // Width changes apply only when currentOrientation is 0. The cast requires the entry
        // layout's parent to be a LinearLayout.
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            int widthPx = isLarge ? getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_btn_size_width) : getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_left_btn_size_width);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) routeSortEntranceLayout
                    .getLayoutParams();
            lp.width = widthPx;
            routeSortEntranceLayout.setLayoutParams(lp);
        }
    }

    private void toggleToolBox(int from) {
        ImageView btn = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        TextView text = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);

        // This toggles on isToolBoxExpanded. Collapsing goes through restoreToolBox. Expanding
        // shows the tool icons, then hides the first and third lines and the message and report
        // icons.
        if (isToolBoxExpanded) {
            restoreToolBox();
        } else {
            NaviStatManager.getInstance().addEvent("2.j.1");

            setToolBoxState(true);
            mapLayout.findViewById(R.id.car_first_line).setVisibility(View.GONE);
            mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_MSG, false);
            mapLayout.findViewById(R.id.car_thrid_line).setVisibility(View.GONE);
            // setToolBoxState(true) has just shown the report icon, so this later call is what
            // keeps it hidden. Keep it after that call.
            mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_REPORT, false);
            btn.setImageResource(R.drawable.auto_tool_close);
            text.setVisibility(View.GONE);
            if (routeSortEntranceLayout != null) {
                setToolBoxButtonWidth(false);
            }
        }
    }


    public void onRouteChanged() {
    }

    public void setBannersVisible(boolean enable) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
    }

    private void updateTrafficIcon() {
        ImageView road = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
        boolean isTraffic = NavControlManager.getInstance().isTrafficOn();
        road.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);
        NavControlManager.getInstance().refreshTraffic();
    }

    private void bindMapActions() {
        if (mapLayout != null) {
            mapLayout.findViewById(R.id.car_tool_container).setVisibility(View.VISIBLE);
            resetToolBox();

            mapLayout.setActionClickListener(ActionType.ACTION_TOOL_BOX, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_toolbox_click");
                    toggleToolBox(2);
                }
            });
            mapLayout.setActionClickListener(ActionType.ACTION_TOOL_MSG, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseToolBox();
                }
            });
            mapLayout.setActionClickListener(ActionType.ACTION_TOOL_SETTING, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil2.debug("CarResultCard", "mDefaultMapLayout.onClick() this=" + hashCode());

                    ControlLogStatistics.getInstance().addLog("map_lite_InboxSetting_click");
                    if (routeController != null) {
                        routeController.isGoToNavi = true;
                    }

                    collapseToolBox();
                    NaviManager.getInstance().reportAction(null, null, "settings", "map_set");
                    NaviControlManager.getInstance().setEntryType(3);
                    Bundle bundle = new Bundle();
                    bundle.putInt("NAVIGAT_FROM_TYPE", 3);
                    TaskManagerFactory.getTaskManager().navigateTo(getActivity(), BNSettingPage.class.getName(), bundle);
                    ControlLogStatistics.getInstance().addLog("RouteSearchPG.carNaviSetting");
                }
            });


            //路况
            mapLayout.findViewById(R.id.car_road_condition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_InboxTraffic_click");
                    // When isInternationalBlocked is true, tapping does nothing: no toggle, no
                    // toast and no toolbox collapse.
                    if (!isInternationalBlocked()) {
                        // The toolbox folds back 1000 ms after the tap, leaving the new icon
                        // visible briefly.
                        routeIndexHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restoreToolBox();
                            }
                        }, 1000L);
                        ImageView road = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);

                        // The new state is the inverse of what NavControlManager reports. It is
                        // written to both MapViewConfig and the live map view so the two agree.
                        boolean isTraffic = NavControlManager.getInstance().isTrafficOn();
                        isTraffic = !isTraffic;

                        // 更新MapViewConfig
                        MapViewConfig.getInstance().setTraffic(isTraffic);
                        // 更新底图
                        MapViewFactory.getInstance().getMapView().setTraffic(isTraffic);
                        road.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);

                        if (isTraffic) {
                            NaviStatManager.getInstance().addEventWithArgs("2.8", "1", null, null);
                            MToast.show(AppContext.getCachedContext(), "当前路况已开启");
                        } else {
                            NaviStatManager.getInstance().addEventWithArgs("2.8", "2", null, null);
                            MToast.show(AppContext.getCachedContext(), "路况已关闭");
                        }

                    }
                }
            });

            contentView = mapLayout.findViewById(R.id.yellow_banner_red_msg);
            bottomView = mapLayout.findViewById(R.id.yellow_banner_red_tool);
        }
    }

    private void initChargingStationButton() {
        // Without a map layout, the button is marked unavailable but its view is never touched.
        if (mapLayout == null) {
            chargingStationAvailable = false;
            return;
        }

        if (isCalculating) {   //算路时,不显示充电站按钮
            NavLogUtil.log("CarResultCard", "initChargingStationButton()--> 算路时，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        }
        // The checks below decide the final state: no network, offline planning with route plan
        // mode 2, and car type 0 each mark the button unavailable. The click listener is attached
        // only in the last branch.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            NavLogUtil.log("CarResultCard", "initChargingStationButton()--> 无网络，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        } else if (CarRouteUtils.isOfflinePlan() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            NavLogUtil.log("CarResultCard", "initChargingStationButton()--> 离线算路，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        } else if (CarPlateManager.getInstance().fetchCarType() == 0) {
            NavLogUtil.log("CarResultCard", "initChargingStationButton()--> 非电动车，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        } else {
            chargingStationAvailable = true;
            setChargingStationButtonAvailable(chargingStationAvailable);

            NaviStatManager.getInstance().addEvent("2.a.5.1");
            mapLayout.setActionClickListener(ActionType.ACTION_CHARGING_STATION, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetRouteSearch(false);
                    NaviStatManager.getInstance().addEvent("2.a.5.2");
                    HashMap<String, ArrayList<String>> data = new HashMap<String, ArrayList<String>>();
                    data.put("2", null);  //查充电站
                    searchNearby(data, true);

                }
            });
        }
    }

    private void setChargingStationButtonAvailable(boolean available) {
        if (available) {
            // Availability alone is not enough: only car type 1 makes the button visible.
            if (CarPlateManager.getInstance().fetchCarType() == 1) {
                mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.VISIBLE);
            }
        } else {
            mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
        }
        // the button ends up hidden whatever the availability
        mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);

    }

    public static interface DismissListener {

        public void onDismiss();
    }

    public static interface ToggleListener {

        public void onToggle(boolean isDragEnable);
    }

    public static interface CardEventListener {

        public void onRouteResult(SearchModelResponse response);

        public void onRefresh();

        public void onReset();

        public void onCardShown(boolean isShown);

        public void onVisibilityChanged(boolean isVisible);

        public void onFinish();

        public void onTipsUpdate(String plate, String carType);

        public void onBackPressed();
        public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info btnInfo);
    }

    /**
     * A search runs only when data has exactly one entry; any other size returns false with no
     * search and no dialog.
     */
    private boolean searchNearby(HashMap<String, ArrayList<String>> data, boolean isGetDataFromLocal) {
        boolean ret = false;
        resetRouteSearch(false);
        if (data.size() == 1) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> subKeys = new ArrayList<String>();

            for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
                keys.add(entry.getKey());
                // A null or empty value falls back to the string saved in the "navi" preferences
                // under the same key, when isGetDataFromLocal is true. An empty saved string adds
                // no sub-key.
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    if (isGetDataFromLocal) {
                        SharedPreferences sp = getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
                        if (!TextUtils.isEmpty(sp.getString(keys.get(0), ""))) {
                            subKeys.add(sp.getString(keys.get(0), ""));
                        }
                    }
                    continue;
                }
                // A non-empty list is used as given and replaces any sub-keys gathered so far.
                subKeys = entry.getValue();
            }
            ret = NearbySearchController.getInstance().search(this.getContext(), keys,
                    subKeys, 20, false, routeIndexHandler);
            // The "正在检索" dialog appears only for a search that started. A refused search clears
            // results and hides the filter views.
            if (ret) {
                MProgressDialog.show(getActivity(), null, "正在检索", cancelListener2);
            } else {
                resetRouteSearch(true);
            }
        }
        return ret;
    }

    private void resetRouteSearch(boolean isHideSearchFilterView) {
        // This does nothing unless a nearby result or its clear button is active. Results and
        // overlays are always cleared in that case, but the flags and views reset only when
        // isHideSearchFilterView is true.
        if (cleanNearbyAvailable || nearbySearchAvailable) {
            NearbySearchController.getInstance().clearResult();
            if (routeController != null) {
                routeController.setSelectedOverlayItem((OverlayItem) null);
                routeController.hideRouteNearbySearchOverlay();
            }
            if (isHideSearchFilterView) {
                cleanNearbyAvailable = false;
                nearbySearchAvailable = false;
                setRouteNearbySearchViewAvailable(nearbySearchAvailable);
                setCleanNearbySearchResultButtonAvailable(cleanNearbyAvailable);
            }
        } else {
            NavLogUtil.log("CarResultCard", "resetRouteSearch return");
        }
    }

    private RelativeLayout routeSortEntranceLayout = null;
    private boolean isCalculating = false;

}
