package com.baidu.baiduauto.route.car.card;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RoutePassTipsBar;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteObserverManager;
import com.baidu.baidumaps.route.car.view.RouteLoadingStateView;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteBubbleOverlay;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.control.NavEntryManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NaviGuideControl;
import com.baidu.baidunavis.control.RouteResultNotifier;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.scenefw.ScenefwLog;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.session.RoutePlanSession;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.env.NaviEnvironment;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.offline.OfflineDataHelper;
import com.baidu.navisdk.module.routesort.RouteSortManager;
import com.baidu.navisdk.module.routesort.RouteSortPanel;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.statistic.PageTimeStatistics;
import com.baidu.navisdk.util.statistic.PerfLogSwitch;
import com.baidu.navisdk.util.statistic.PerfStepRecorder;
import com.baidu.navisdk.util.statistic.operation.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.navisdk.util.worker.handler.NaviHandler;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

/**
 * Bottom card for car route results. Results arrive through routeResultVar and switch the card
 * between its loading, success and failure views. The card also shows pass tips and the
 * online/offline dialog.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    private static final int STATE_NONE = 0;
    private static final int SEARCH_MODE_LONG_DIS = 2;
    boolean cardReady = false;
    private static final int INITIAL_STATE = 1;
    TaskVar<SearchModelResponse> routeResultVar = new TaskVar<>();
    private boolean isFirstShow = false;
    private RelativeLayout cardLoadLayout = null;
    private RouteLoadingStateView carRouteHelper = null;
    /**
     * This field is static, so every instance of the card shares it. showRouteLayer2 reads it
     * before showing the result layer.
     */
    public static boolean isCardActive = false;
    private CardEventListener cardEventListener = null;
    private RelativeLayout mCardContainer = null;
    private boolean nearbySearchAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyAvailable = false;
    private Context context = null;
    private CarRouteManager routeController = null;
    private RouteDefaultMapLayout mapLayout = null;
    private boolean isBottomDragEnabled = false;
    private View fullScreenBottomView = null;
    private ViewGroup bottomContainer = null;
    private RouteSortPanel navMapStatus = null;
    private View routeCardGuideView = null;
    private ImageView mapOverlayButton = null;
    private RelativeLayout routeSortGuideLayout = null;
    private boolean isCalculating = false;
    private LinearLayout bottomActionLayout = null;
    private boolean isDetailExpanded = false;
    private Handler uiHandler = new NaviHandler();
    /**
     * This field is static and shared by all instances. It is cleared the first time a fill runs
     * with entry 34.
     */
    private static boolean firstLoad = true;
    private static final int MSG_SHOW_ROUTE = 202;
    private static final int DEFAULT_TAB_COUNT = 12;
    private View bottomTabView;
    private PageTimeStatistics navPanel;
    private View rootView;
    private LinearLayout landTabContainer;
    private RouteCarTabBarLand landTabBar;
    private View containerView2;
    private RoutePassTipsBar carController;

    public interface RadaClickListener {
        void onRadaClick();
    }

    /**
     * Resets the route selection before notifying the listener.
     */
    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resetRouteSelection();
            radaClickListener.onRadaClick();
        }
    }

    public void setFromVoice(boolean value) {
        routeController.setFromVoice(value);
    }

    public class SimuNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNavigationWithDisclaimer();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The last value is the focus made one-based, so focus 0 is reported as "1".
            NaviStatManager.getInstance().addOpStat("2.2", BNRoutePlaner.getInstance().getEntry() + "", "1", "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The index comes from the clicked view's tag, which must be an Integer. With no tag,
            // -1 is passed on.
            int currentSelectedTabIndex = -1;
            if (v.getTag() != null) {
                currentSelectedTabIndex = ((Integer) v.getTag()).intValue();
            }
            onLandRouteBarClick(currentSelectedTabIndex);
        }
    }

    class SearchResultHandler implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The dialog is dismissed before branching, so it closes on success, on failure and on
            // error alike.
            MProgressDialog.dismiss();
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            SearchModelResponse resultResponse = RouteSearchModel.getInstance().refreshResponse(resultType);
            if (resultResponse.success) {
                handleRouteSuccess(resultResponse);
            } else {
                handleRouteError(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            SearchModelResponse response = RouteSearchModel.getInstance().buildFromError(error);
            handleRouteError(response);
        }
    }

    private static final int DELAY_20000_MS = 20000;
    private static final int DELAY_5000_MS = 5000;
    private static final int ITEM_SIZE_DP = 36;

    public interface CardEventListener {
        void onCardShown(boolean visible);

        void onVisibilityChanged(boolean visible);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        void onBackPressed();

        void onFinish();

        void onTipsUpdate(String tips1, String tips2);

        void onRefresh2();

        void onRefresh();

        void onRouteResult(SearchModelResponse model);
    }

    public interface ToggleListener {
        void onToggle(boolean isOn);
    }

    /**
     * i selects the tip. -1 means the last segment stored in RoutePassManager. Values 2, 3 and 1
     * map to tip slots 0, 1 and 2, and 4 shows slot 3 with empty text. A non-null type replaces
     * the manager's text. An empty text shows nothing and adds no stat. Nothing happens unless the
     * pass data is valid, and any other value of i only resets the car model.
     */
    private void showPassTips(int i, String type) {
        if (com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().dataValid) {
            String msg;
            // This runs before the segment is checked, so the car model is reset even when no tip
            // ends up shown.
            resetCarModel();
            if (i == -1) {
                i = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().lastSegment;
            }
            if (i == 2) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getRouteDistanceTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "3", null, null);
                    this.carController.showTips(0, msg);
                }
            } else if (i == 3) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getServiceTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "2", null, null);
                    this.carController.showTips(1, msg);
                }
            } else if (i == 1) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getWeatherTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "1", null, null);
                    this.carController.showTips(2, msg);
                }
            } else if (i == 4) {
                this.carController.showTips(3, "");
            }
        }
    }

    private void refreshPassTips() {
        showPassTips(-1, null);
    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    @Override
    public int getCardBottomHeight() {
        // Adds 6 dp to the shared base height and converts the sum to pixels. For example, a base
        // of 100 dp gives 106 dp, which is 212 px at density 2.
        return ScreenUtils2.dipToPxApp(com.baidu.baidumaps.route.car.state.CarRouteStateManager.cardBaseHeight + 6);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        long startTime = System.currentTimeMillis();
        NavLogUtil.log("CarResultCard", "onCreate() this=" + hashCode());
        NavLogUtil.log("CalcRoutePlanTime", "RouteDetailPage------onCreate time = " + startTime);
        PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_RouteSearchTime", "NaviJobDone", SystemClock.elapsedRealtime());
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:NAVI", System.currentTimeMillis());
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:UI", System.currentTimeMillis());
        ControlLogStatistics.getInstance().addArg("time", "" + System.currentTimeMillis());
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.pageStrategyTime");
        this.navPanel = PageTimeStatistics.getInstance();
        this.navPanel.pageCreateTime = SystemClock.elapsedRealtime();
        // Op stat 2.1 is added at most once and is skipped when already recorded.
        if (!NaviStatManager.getInstance().hasOpStat("2.1")) {
            NaviStatManager.getInstance().addOpStat("2.1", "", null, null);
        }
        // Any earlier pass route state is released before this card installs its listener.
        com.baidu.baidumaps.route.pass.PassRouteManager.getInstance().release();
        com.baidu.baidumaps.route.pass.PassRouteManager.getInstance().setRouteListener(this.passRouteListener);
        RouteBubbleOverlay.getInstance().setTapListener(this.mapOverlayListener);
        // Stage callbacks for routeResultVar drive the card: loading shows the loading view,
        // success parses and fills, and failure shows the failure view.
        this.routeResultVar.subscribeTask(new TaskVar.TaskStageCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((SearchModelResponse) result);
            }

            @Override
            public void onNotStart() {
                NaviLogger.log("CarResultCard", "CarResultCard onNotStart: ");
            }

            @Override
            public void onLoading() {
                NaviLogger.log("CarResultCard", "CarResultCard onLoading: ");
                AutoCarResultCard.this.showLoading();
            }

            public void onResult(SearchModelResponse result) {
                // The privacy grant runs on both the result and failure paths whenever the switch
                // is on.
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    SystemAdaptorImpl.onPrivacyGranted();
                }
                boolean parsePBMCarResult;
                // Parsing is skipped only for request type 18, and then only when the result is
                // kept, or when the page was re-entered without a return from navigation and
                // without a route or preference change. Because && binds tighter than ||,
                // isKeepResult alone is enough once the type is 18. Every other type is always
                // parsed.
                if (result.requestType == 18 && (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isReentered
                        && !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBackFromNavi
                        && !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isRouteChanged
                        && !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isPreferChanged
                        || com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isKeepResult)) {
                    parsePBMCarResult = false;
                } else {
                    parsePBMCarResult = true;
                }
                AutoCarResultCard.this.handleSearchResult(result, parsePBMCarResult);
                PerformanceMonitorForMultiSteps.getInstance().addViewCreateEndPoint();
                if (PerfLogSwitch.enabled) {
                    PerfStepRecorder.addStep(6, "routepage_refresh_ui_end", System.currentTimeMillis());
                    PerfStepRecorder.end(6);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    SystemAdaptorImpl.onPrivacyGranted();
                }
                // isFirstShow and observer registration come before the failure view. The success
                // path in fillRouteUiContent uses the same order.
                AutoCarResultCard.this.isFirstShow = true;
                AutoCarResultCard.this.registerObserve();
                ScenefwLog.log("CarResultCard onFailed: ");
                AutoCarResultCard.this.showSearchFail();
            }
        });
    }

    @Override
    public void updateStyle(boolean isDayMode) {
        super.updateStyle(isDayMode);
        // Each part is skipped while its view is null.
        if (this.containerView2 != null) {
            this.containerView2.findViewById(R.id.route_car_result_container).setBackgroundResource(R.drawable.auto_common_bg);
        }
        if (this.landTabBar != null) {
            this.landTabBar.refresh();
            this.landTabBar.refreshItems();
        }
        if (this.navMapStatus != null) {
            this.navMapStatus.updateStyle(isDayMode);
        }
    }

    private void handleSearchResult(final SearchModelResponse result, final boolean parsePBMCarResult) {
        if (LogUtil2.LOGGABLE) {
            NaviLogger.log("CarResultCard", "CarResultCard onSuccess: result.isSuccess: " + result.success + "  result.resultType: " + result.requestType + "  parsePBMCarResult: " + parsePBMCarResult);
        }
        if (result.success) {
            if (parsePBMCarResult) {
                // This is posted rather than run inline. handleSearchSuccess therefore runs on the
                // handler after this method returns, after fillRouteUi below has already submitted
                // its background task.
                this.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean backFromNavi = false;
                        if (AutoCarResultCard.this.landTabContainer != null) {
                            // Route plan mode 2 hides the landscape tab container (8 is
                            // View.GONE). Any other mode shows it (0 is View.VISIBLE).
                            if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                                AutoCarResultCard.this.landTabContainer.setVisibility(8);
                            } else {
                                AutoCarResultCard.this.landTabContainer.setVisibility(0);
                            }
                        }
                        CarRouteManager manager = AutoCarResultCard.this.routeController;
                        Integer resultType = Integer.valueOf(result.requestType);
                        // This counts as a return from navigation only when both flags are set.
                        // Either flag alone takes the normal path.
                        if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isReentered && com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBackFromNavi) {
                            backFromNavi = true;
                        }
                        if (!manager.handleSearchSuccess(resultType, backFromNavi)) {
                            AutoCarResultCard.this.showSearchFail();
                        }
                    }
                });
            }
            // Type 18 fills the route UI, and type 3 only registers observers. Other successful
            // types do neither here.
            if (result.requestType == 18) {
                fillRouteUi(result, parsePBMCarResult);
            } else if (result.requestType == 3) {
                registerObserve();
            }
        } else {
            // On failure, the dialog is offered only when the planner can switch to offline. The
            // error is handled and observers are registered either way.
            if (BNRoutePlaner.getInstance().canSwitchToOffline()) {
                if (this.landTabContainer != null) {
                    this.landTabContainer.setVisibility(8);
                }
                showOnlineOfflineDialog();
            }
            handleRouteError(result);
            this.isFirstShow = true;
            registerObserve();
            ScenefwLog.log("CarResultCard onSuccess:  result.isSuccess: " + result.success);
        }
    }

    /**
     * Holds the last dialog shown so that a new one can cancel it.
     */
    private BMAlertDialog alertDialog;

    private void showOnlineOfflineDialog() {
        // The dialog requires an activity, a route plan session, offline data and a stored net
        // mode of 3. An unset preference counts as 3.
        if (getActivity() != null) {
            RoutePlanSession routePlanSession = BNRoutePlaner.getInstance().getRoutePlanSession();
            if (routePlanSession != null) {
                int netMode = PreferenceHelper.getInstance(NaviEnvironment.getInstance().getContext()).getInt("NAVI_RP_NET_MODE", 3);
                if (OfflineDataHelper.hasOfflineData() && netMode == 3) {
                    // Only one dialog is kept: a previous one is cancelled before the field is
                    // replaced.
                    if (this.alertDialog != null) {
                        this.alertDialog.cancel();
                    }
                    String msg = getActivity().getResources().getString(R.string.nsdk_string_tip_online_to_offline_dialog);
                    this.alertDialog = new BMAlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("\u5728\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Both buttons recalculate with 24 and differ only in the net_mode
                            // value in the bundle. The negative button also sets forceOffline
                            // before recalculating.
                            Bundle bundle = new Bundle();
                            bundle.putInt("net_mode", 3);
                            AutoCarResultCard.this.recalculateRoute(null, 24, bundle);
                        }
                    }).setNegativeButton("\u79bb\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            BNRoutePlaner.forceOffline = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("net_mode", 2);
                            AutoCarResultCard.this.recalculateRoute(null, 24, bundle);
                        }
                    }).create();
                    // Touching outside the dialog does not dismiss it.
                    this.alertDialog.setCanceledOnTouchOutside(false);
                    this.alertDialog.show();
                    this.alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                        }
                    });
                    this.alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });
                }
            }
        }
    }

    private void fillRouteUi(final SearchModelResponse result, final boolean parsePBMCarResult) {
        NaviTaskScheduler.getInstance().submitBackgroundTask(new NamedTask("CarResultCard-fill-ui-bg", null) {
            @Override
            protected Object execute() {
                return fillInBackground();
            }

            protected String fillInBackground() {
                NavLogUtil.log("CarResultCard", "CarResultCard-fill-ui-bg execute");
                if (result.requestType == 18) {
                    if (NavEntryManager.getInstance().getEntryType() == 2) {
                        com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().setComeinWithRouteCars(true);
                        CarRouteObserverManager.getInstance().requestRouteCars(false, AutoCarResultCard.this.routeCarsObserver);
                    }
                    // Outside a return from navigation, a freshly parsed result resets the focus
                    // to index 0. A kept result re-applies the current focus.
                    if (!com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isReentered || !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBackFromNavi) {
                        if (parsePBMCarResult) {
                            AutoCarResultCard.this.routeController.setCarFocus(0, false);
                        } else {
                            AutoCarResultCard.this.routeController.setCarFocus(AutoCarResultCard.this.routeController.getCarFocus(), false);
                        }
                    } else if (result.requestType == 18) {
                        // After navigation, the route selected in guidance becomes the focus, and
                        // a negative index falls back to 0. Pass data is also marked invalid, so
                        // showPassTips does nothing until dataValid is set again.
                        int resultIdx = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                        if (resultIdx < 0) {
                            resultIdx = 0;
                        }
                        AutoCarResultCard.this.routeController.setCarFocus(resultIdx, false);
                        com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().dataValid = false;
                    }
                    // The search is recorded only on the non-return path, so returning from
                    // navigation records nothing.
                    if (!com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isReentered || !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBackFromNavi) {
                        RouteHelper.recordRouteSearch(AutoCarResultCard.this.getContext(), RouteSearchController.getInstance().getRouteSearchParam());
                    }
                    RouteResultNotifier.INSTANCE.notifyRouteResult();
                    // This method runs in a background task. The UI part is handed to the main
                    // thread from here.
                    AutoCarResultCard.this.fillRouteUiContent(result);
                    AutoCarResultCard.this.requestRouteParam();
                }
                return null;
            }
        }, new NaviTaskConfig(1, 0));
    }

    private void fillRouteUiContent(final SearchModelResponse result) {
        // -1 marks the measurement as already closed. Setting it here makes the end point log only
        // once, not on every later fill.
        if (PerformanceMonitorForMultiSteps.ParamStack.routeSearch != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_RouteSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_RouteSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.ParamStack.routeSearch = -1;
        }
        NaviTaskScheduler.getInstance().submitMainThreadTask(new NamedTask("CarResultCard-fill-ui", null) {
            @Override
            protected Object execute() {
                return fillOnUiThread();
            }

            protected String fillOnUiThread() {
                NavLogUtil.log("CarResultCard", "CarResultCard-fill-ui execute");
                AutoCarResultCard.this.isFirstShow = true;
                AutoCarResultCard.this.registerObserve();
                if (result.requestType == 18) {
                    AutoCarResultCard.this.showSearchSuccess();
                    AutoCarResultCard.this.refreshBottomBar(true);
                    DrawRouteUtil.getInstance().showCarRouteOverview();
                    AutoCarResultCard.this.initViews();
                    AutoCarResultCard.this.showRouteCardGuide();
                    // firstLoad is static, so the POI clearing for entry 34 happens once per
                    // process, not once per card instance.
                    if (BNRoutePlaner.getInstance().getEntry() == 34 && AutoCarResultCard.firstLoad) {
                        AutoCarResultCard.firstLoad = false;
                        AutoCarResultCard.this.routeController.onPoiCleared();
                    }
                }
                if (AutoCarResultCard.this.rootView != null) {
                    // This fires 500 ms after the fill. When rootView is still null, onRouteShown
                    // is not called at all.
                    AutoCarResultCard.this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NaviGuideControl.getInstance().onRouteShown();
                        }
                    }, 500L);
                }
                if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBackFromNavi) {
                }
                return null;
            }
        }, new NaviTaskConfig(1, 0));
    }

    /**
     * A null layout leaves the previously found views in place. The sort container must be a
     * LinearLayout or the cast throws.
     */
    public void setScreenCardLayout(RelativeLayout screenCardLayout) {
        this.mCardContainer = screenCardLayout;
        if (this.mCardContainer != null) {
            setRouteSortParentView((RelativeLayout) this.mCardContainer.findViewById(com.baidu.navisdk.R.id.bnav_rg_route_sort_parent));
            this.fullScreenBottomView = this.mCardContainer.findViewById(R.id.bnav_rg_route_sort_panel);
            this.bottomContainer = (LinearLayout) this.mCardContainer.findViewById(R.id.bnav_rg_route_sort_container);
            this.routeCardGuideView = this.mCardContainer.findViewById(R.id.bnav_rg_route_sort_car_result_page_guide_layout);
            this.mapOverlayButton = (ImageView) this.mCardContainer.findViewById(R.id.bnav_rg_route_sort_car_result_page_guide_iv);
        }
    }

    private void showSearchFail() {
        NaviLogger.log("CarResultCard", "bottomTabHandleSearchFail");
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(0);
            // The loading view uses state 3 here, 1 in showLoading and 2 in showSearchSuccess.
            this.carRouteHelper.setState(3);
        }
        setMapButtonState(false);
        updateSortGuideVisibility(false);
        if (this.cardEventListener != null) {
            this.cardEventListener.onCardShown(false);
        }
        setBottomTabVisible(false);
        com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().refreshRouteData();
        // Resources are released last, after the views have been switched to the failure state.
        releaseResources();
    }

    private void setBottomTabVisible(boolean visible) {
        if (this.bottomTabView != null) {
            this.bottomTabView.setVisibility(visible ? 0 : 8);
        }
    }

    private void showSearchSuccess() {
        NaviLogger.log("CarResultCard", "bottomTabhandleSearchSuccess");
        showRouteLayer2(true);
        this.isCalculating = false;
        // Dragging is re-enabled only while the detail is collapsed. showLoading always disables
        // it.
        if (!this.isDetailExpanded) {
            setDragEnabled(true);
        }
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(8);
            this.carRouteHelper.setState(2);
        }
        if (this.cardEventListener != null) {
            this.cardEventListener.onCardShown(true);
        }
        setBottomTabVisible(true);
        setMapButtonState(true);
        updateSortGuideVisibility(true);
        updateBottomActionBar();
    }

    private void showLoading() {
        LogUtil2.logDebug("CarResultCard", "startLoadingViewAction ");
        showRouteLayer2(false);
        if (this.cardEventListener != null) {
            this.cardEventListener.onCardShown(false);
        }
        this.isCalculating = true;
        restoreToolBox();
        setMapButtonState(false);
        updateSortGuideVisibility(false);
        // The prefer text is wrapped in the quote characters given here.
        StringBuffer loadingMsg = new StringBuffer("\u201c");
        loadingMsg.append(RouteSortManager.getInstance().getPreferText());
        loadingMsg.append("\u201d");
        setDragEnabled(false);
        if (this.landTabBar != null) {
            this.landTabBar.setVisibility(8);
        }
        // Neither check throws when the tab bar has not been set up yet.
        if (this.landTabBar != null) {
            this.landTabBar.setVisibility(8);
        }
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(0);
            this.carRouteHelper.setState(1);
        }
    }

    /**
     * When showing, an open nearby search is reset and dismissed instead. Otherwise the car result
     * layer is shown only while isCardActive. When hiding, the layer is turned off regardless of
     * isCardActive, and the pass route overlay is cleared only when pass data is valid. Both paths
     * hide the nearby search overlay.
     */
    public void showRouteLayer2(boolean isShow) {
        if (isShow) {
            if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isInNearbySearch()) {
                resetRouteSearch(true);
                this.routeController.dismissNearby();
                this.routeController.refreshNearbyIfCarMode();
            } else {
                LogUtil2.logDebug("CarResultCard", "showRouteLayer() pageExists=" + isCardActive);
                if (isCardActive) {
                    BNMapController.getInstance().showCarResultLayer(true);
                }
            }
            this.routeController.hideRouteNearbySearchOverlay();
        } else {
            if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isInNearbySearch()) {
                this.routeController.dismissNearby();
                this.routeController.refreshNearbyIfCarMode();
            } else {
                // Outside a nearby search, the car result layer is hidden whether or not the card
                // is active.
                BNMapController.getInstance().showCarResultLayer(false);
            }
            if (com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().dataValid) {
                com.baidu.baidumaps.route.pass.PassRouteManager.getInstance().clearRouteOverlay();
            }
            resetRouteSearch(true);
            this.routeController.hideRouteNearbySearchOverlay();
        }
    }

    private void requestRouteParam() {
        RouteSearchController.getInstance().getRouteSearchParam();
    }

    private void setMapButtonState(boolean show) {
        // Nothing changes while mapLayout is null. The charging station button is shown only when
        // it is available and show is true. The nearby search and clean buttons follow their own
        // flags, not show. The sort icon is left untouched while the detail is expanded.
        int visibility = show ? 0 : 8;
        if (this.mapLayout != null) {
            applyLongDisVisibility(show);
            this.mapLayout.findViewById(R.id.car_tool_container).setVisibility(visibility);
            if (this.chargingStationAvailable) {
                setChargingStationButtonAvailable(show);
            } else {
                setChargingStationButtonAvailable(this.chargingStationAvailable);
            }
            setRouteNearbySearchViewAvailable(this.nearbySearchAvailable);
            setCleanNearbySearchResultButtonAvailable(this.cleanNearbyAvailable);
            this.mapLayout.setActionIconVisible(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, show);
            if (!this.isDetailExpanded) {
                this.mapLayout.setSortIconVisible(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, show);
            }
        }
    }

}
