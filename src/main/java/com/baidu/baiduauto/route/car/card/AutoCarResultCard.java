package com.baidu.baiduauto.route.car.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.YellowTipsBanner;
import com.baidu.baiduauto.route.car.listener.CarResultLandCommonListener;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapEventManager;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.common.event.RouteCarEvent;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout.ActionType;
import com.baidu.baidumaps.common.mapview.RouteMapEventAdapter;
import com.baidu.baidumaps.route.NearbySearchEvent;
import com.baidu.baidumaps.route.map.RouteLimitHelper;
import com.baidu.baidunavis.modules.locallimit.LimitController;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.navisdk.framework.message.EventBusCenter;
import com.baidu.navisdk.framework.message.bean.YBannerMessage;
import com.baidu.navisdk.module.ugc.event.PassTipsEvent;
import com.baidu.baidumaps.route.RouteMsg;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.CarPlateManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteBubbleOverlay;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.route.car.carroute.CarMapDisplayManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteMapOverlayLayer;
import com.baidu.baidumaps.route.car.carroute.CarRouteObserverManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteOverlay;
import com.baidu.baidumaps.route.car.param.CarRouteParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.widget.RouteCarLoadView;
import com.baidu.baidumaps.route.carsearch.RouteLabel;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteRecommendManager;
import com.baidu.baidumaps.route.control.RouteDataController;
import com.baidu.baidumaps.route.model.CarResultModel;
import com.baidu.baidumaps.route.model.LongDistanceManager;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavCarControl;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavEntryManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NavSessionController;
import com.baidu.baidunavis.control.NavStateController;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.control.NaviGuideControl;
import com.baidu.baidunavis.control.RouteResultNotifier;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.BNPhoneDeclareDialog;
import com.baidu.baidunavis.ui.BNSettingPage;
import com.baidu.baidunavis.ui.NaviUiManager;
import com.baidu.hicar.route.ui.HicarBNPhoneDeclareDialog;
import com.baidu.baidunavis.util.GuideCallback;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.map.CompassLayerEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.ScenefwLog;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.geo.GeoBound;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.session.RoutePlanSession;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryConfig;
import com.baidu.navisdk.comapi.trajectory.TrajectoryRecorder;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.comapi.ugc.UgcDetailListener;
import com.baidu.navisdk.env.NaviEnvironment;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.NaviMessageCenter;
import com.baidu.navisdk.framework.message.bean.NaviStateEvent;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.controller.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.controller.OnBkgClickListener;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUtils;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.navisdk.module.offline.OfflineDataHelper;
import com.baidu.navisdk.module.routesort.RouteSortManager;
import com.baidu.navisdk.module.routesort.RouteSortListener;
import com.baidu.navisdk.module.routesort.RouteSortModel;
import com.baidu.navisdk.module.ugc.event.UgcEvent;
import com.baidu.navisdk.module.weather.RouteWeatherModel;
import com.baidu.navisdk.tools.stats.DebugConfig;
import com.baidu.navisdk.tools.stats.PerfTracker;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerHelper;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerInfo;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerListener;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.search.NearbySearchPanel;
import com.baidu.navisdk.ui.widget.search.SearchKeywordManager;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.location.LocDataProvider;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.NaviEventStat;
import com.baidu.navisdk.util.statistic.NaviRouteStat;
import com.baidu.navisdk.util.statistic.NaviTimeRecorder;
import com.baidu.navisdk.util.statistic.NaviTimeStat;
import com.baidu.navisdk.util.statistic.PageTimeStatistics;
import com.baidu.navisdk.util.statistic.PerfLogSwitch;
import com.baidu.navisdk.util.statistic.PerfStepRecorder;
import com.baidu.navisdk.util.statistics.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.navisdk.util.worker.loop.NaviMainHandler;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.HiCarBaseConfig;
import com.baidu.platform.comapi.util.NetworkUtil;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The card is an Observer of CarRouteManager, added by registerObserve and removed by
 * unregisterRouteListeners. It is also a BMEventBus.OnEvent subscriber for the MotionEvent,
 * RouteCarEvent and RoadConditionVoiceEvent classes registered in registerEventBus.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    private static final String ROUTE_REPORT_PROMPT_SHOWN_KEY = "key_pref_has_route_report_prompt_shown";
    private static final String LONG_DIS_GUIDE_SHOWN_KEY = "key_pref_has_long_dis_guide_shown";
    /**
     * How long the first-run route card guide stays up before refreshHandler hides it with
     * MSG_HIDE_GUIDE_VIEW: 5000 ms.
     */
    private static final int SHORT_DELAY_MS = 5000;
    private static final int LONG_DELAY_MS = 20000;
    private static final int DEFAULT_MARGIN = 36;
    private static final int STATE_NONE = 0;
    private static final int SEARCH_MODE_LONG_DIS = 2;
    private static final int INITIAL_STATE = 1;

    /**
     * What codes handled by refreshHandler. 201 clears the pending full-screen flag and hides the
     * sort tips, 202 hides the route card guide (sent by showRouteCardGuide) and 203 hides the tip
     * layout. hideTipLayout removes a pending 203 and setRouteCardGuideVisible(false) removes a
     * pending 202, so a hide that already happened is not repeated later.
     */
    private static final int MSG_CHECK_STATE = 201;
    private static final int MSG_HIDE_GUIDE_VIEW = 202;
    private static final int MSG_HIDE_TIP_LAYOUT = 203;

    public static final String LOG_TAG = "CarResultCard";
    public static final int ANIM_DURATION_MS = 300;
    public static final int REFRESH_DELAY_MS = 1200;
    public static final int REQUEST_NAVI = 2;
    public static final int PANEL_HEIGHT = 470;

    private static final int ROUTE_INDEX_FIRST = 0;
    private static final int ROUTE_INDEX_SECOND = 1;
    private static final int DEFAULT_TAB_COUNT = 12;
    private static final String EMPTY_TAG = "empty";
    private static final int SCROLL_OFFSET = 50;
    private static final String TIP_TEXT = "偏航算路成功。";
    private static final int RETRY_LIMIT = 5;
    private static final String CCTC_TAG = "cctc";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int CAR_ROUTE_SOURCE_ID = 2008;
    private static final int ERROR_CODE_60350 = 60350;
    private static final int ERROR_CODE_60936 = 60936;

    /**
     * Delay in ms that onCardResume passes to updateMapBounds before the route overview is fitted.
     * The field is public, static and not final, so a change made through any instance affects
     * every card.
     */
    public static int DEFAULT_DELAY = 30;
    /**
     * Static flag shared by every card instance; initModels sets it back to false each time it
     * creates a new CarRouteManager.
     */
    public static boolean isRouteDataValid = false;
    /**
     * Static, so it describes whichever card instance was shown last. onCardShow sets it and
     * exitCarResult clears it. fillOnUiThread, showRouteLayer2, update, showSearchFragment,
     * updateMapBounds and refreshRouteOnResume all check it and do nothing when it is false, so
     * plan answers that arrive after the page left are dropped.
     */
    public static boolean isCardActive = false;
    /**
     * Static one-shot flag. The first type-18 result shown with planner entry 34 clears it after
     * calling onPoiCleared, and releaseCardView sets it back, so that clearing happens once per
     * card lifetime.
     */
    private static boolean firstLoad = true;

    /**
     * SearchControl callback, created lazily by searchRoute, searchByPlace and searchByDestination
     * and then reused. searchCancelListener cancels the request it belongs to.
     */
    private SearchResultHandler searchResponse;
    /**
     * Host listener told about a route preference changed in the sort panel, before the card plans
     * again. It is set through setCarResultLandCommonListener and may be null.
     */
    private CarResultLandCommonListener carCardHelper;
    private View contentView;
    private View bottomView;
    private View bottomTabView;
    private TextView tipsTextView;
    private View extraContainerView;
    private NearbySearchPanel nearbySearchPanel;
    private View closeView;
    /**
     * Statistics object for this page, assigned in onCreate. tapCount counts route switches made
     * by tapping, and logRouteStatistics fills its route fields when the card exits or navigation
     * starts.
     */
    private NaviRouteStat navPanel;
    private View endArrowLayout;
    private LinearLayout tabContainer;
    /**
     * The map listener that mapLayout had before showRouteCard put mapViewListener2 in its place.
     * releaseCardView gives it back to the layout.
     */
    private BaseMapViewListener mapViewListener;
    private RouteMapViewListener routeMapViewListener;
    private int panelWidth;
    private int panelHeight;
    /**
     * When true, route switch message 10 skips setting the focus and redrawing the route layer,
     * but still notifies RouteDataController and refreshes the card content.
     */
    private boolean ignoreIndexSync;
    private View bottomPanel;
    private AutoCustomScrollView scrollView;
    private View headerView;
    private View footerView;
    private LinearLayout landTabContainer;
    private BMAlertDialog alertDialog;
    private DismissListener dismissListener;
    /**
     * Makes RouteMsg 1013 (page refresh) call onCardResume2, which rebuilds the tab bar once more
     * and clears this flag. handleRouteError clears it when a plan fails.
     */
    private boolean hasPendingBottomRefresh;
    /**
     * Set when a search along the route was started from a NearbySearchEvent or a filter change.
     * handleRouteError consumes it instead of showing the failure state, and handleRouteSuccess
     * and RouteMsg 1047 reset it.
     */
    private boolean hasDataChanged;
    private LinearLayout mSearchTabLayout;
    private RouteCarTabBarLand landTabBar;
    private View landTabView;
    /**
     * Yellow tips banner. initModels creates it, showPassTips and setPassType fill it,
     * resetCarModel hides it, and releaseCardView drops it.
     */
    private YellowTipsBanner carController;

    /**
     * Cancel listener of the long-distance loading dialog opened by showLoadingWithTimeout. It
     * takes no action, so the timeout message queued on longDisTimeoutHandler stays pending.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {}
    };
    LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Each location fix is matched against the steps of the current car route; the angle
            // of the nearest segment is posted on BMEventBus as a RouteAngleEvent.
            Car car = CarRouteUtils.getCar(CarResultModel.getInstance().getRouteData());
            Car.Routes.Legs.Steps nearestStep = CarRouteUtils.getNearestStep(locData, car);
            if (nearestStep == null) {// 未匹配到路段, 将角度置为一个不可能值
                BMEventBus.getInstance().post(new RouteAngleEvent(Integer.MIN_VALUE));
            } else {
                int angle = CarRouteUtils.getNearestSegmentAngle(nearestStep, locData);
                BMEventBus.getInstance().post(new RouteAngleEvent(angle));
            }
        }

        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            return LocationChangeListener.CoordType.CoordType_BD09;
        }
    };
    boolean badCardCheck = false;
    /**
     * Tracks the route plan task handed in by the host through getRouteResultVar. onCreate
     * subscribes its stages, and unregisterRouteListeners sets its task to null.
     */
    TaskVar<SearchModelResponse> routeResultVar = new TaskVar<>();
    /**
     * Set once a result or a failure has been handled. From then on registerLocationListener also
     * calls registerObserve, so showing the card again re-attaches the observers. exitCarResult
     * clears it.
     */
    private boolean isFirstShow = false;

    /**
     * Cancel listener of the "searching" progress dialog. It cancels the SearchControl request
     * held in searchResponse, if any, before dismissing the dialog.
     */
    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (searchResponse != null) {
                SearchControl.cancelRequest(searchResponse);
            }
            MProgressDialog.dismiss();
        }
    };

    private RelativeLayout cardLoadLayout = null;
    private RouteCarLoadView carRouteHelper = null;
    private ToggleListener visibilityListener = null;
    private CardEventListener cardEventListener = null;
    private RelativeLayout mCardContainer = null;
    /**
     * Stub of the filter bar for a search along the route. showCategoryFilter inflates it once and
     * keeps the reference, so later calls only change visibility.
     */
    private ViewStub filterViewStub = null;
    /**
     * Container of the filter bar, looked up in showCategoryFilter. hideNearbySearch and
     * showNearbySearch toggle it together with the zoom controls.
     */
    private ViewGroup containerView = null;
    /**
     * True while a search along the route has a filter bar up. showCategoryFilter sets it,
     * resetRouteSearch(true) clears it, and setMapButtonState re-applies it when the map buttons
     * come back.
     */
    private boolean nearbySearchAvailable = false;
    /**
     * Whether the charging-station button may show. initChargingStationButton decides it from
     * network, plan mode and car type.
     */
    private boolean chargingStationAvailable = false;
    /**
     * True while the button that clears the results of a search along the route should show.
     * resetRouteSearch does nothing unless this flag or nearbySearchAvailable is set.
     */
    private boolean cleanNearbyAvailable = false;
    /**
     * Time onCardShow ran, in ms. Statistic "2.y.1" reports the seconds since then as (now -
     * lastRequestTime) / 1000.0; for example, 12500 ms gives "12.5".
     */
    private long lastRequestTime = -1L;
    private Context context = null;
    private CarRouteManager routeController = null;
    private View mCloseButtonView = null;
    private LinearLayout topBarLayout = null;
    private View topBarView = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    /**
     * Search panel fragment. initSearchTab creates it once and adds it hidden; after that it is
     * only shown or hidden.
     */
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity hostActivity = null;
    /**
     * Time of the last accepted start-navigation click. startNavigation ignores a click that comes
     * within 1200 ms of it.
     */
    private long lastClickTime = 0L;
    /**
     * True while the registrations made by registerEventBus are active. Both registerEventBus and
     * unregisterEventBus check it, so each one acts at most once in a row, and resumeObserve skips
     * re-registering while it is set.
     */
    private boolean longDisEnabled = false;
    private ImageView cityIcon = null;
    private ImageView mapZoomOutIcon = null;
    /**
     * Last value passed to setDragEnabled. setBottomDragListener replays false to a newly set
     * listener so the host starts in the right state.
     */
    private boolean isBottomDragEnabled = false;
    /**
     * elapsedRealtime of the last accepted refresh click. onRefreshRouteClick ignores clicks that
     * come within 800 ms of it.
     */
    private long lastLocateTime = 0L;
    /**
     * Action whose map button highlightAction last switched on; INVALID means none. It decides
     * between moving the highlight and toggling the current one.
     */
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private ViewGroup cityContainer = null;
    private View fullScreenBottomView = null;
    private ViewGroup bottomContainer = null;
    /**
     * Route sort panel. initRouteSortViews creates it once a container exists, and
     * resetRouteSortState hides and drops it.
     */
    private RouteSortModel navMapStatus = null;
    private TextView cityTextView = null;
    private ImageView naviButtonIcon = null;
    private ImageButton closeButton = null;
    private View weatherView = null;
    private TextView defaultTipsTitleView = null;
    private TextView defaultTipsCancelView = null;
    private TextView defaultTipsConfirmView = null;
    /**
     * First-run guide view inside the host layout, found by setScreenCardLayout. It is shown at
     * most once per install by showRouteCardGuide.
     */
    private View routeCardGuideView = null;
    private ImageView mapOverlayButton = null;
    private RelativeLayout mTipLayout = null;
    /**
     * Flag cleared by enterFullScreen and by refreshHandler message 201.
     */
    private boolean isFullScreenPending = false;
    private RelativeLayout routeSortEntranceLayout = null;
    /**
     * True from showLoading until showSearchSuccess. The map click handlers in MapEventListener
     * and the UGC click in mapObserver ignore input while it is set, and initChargingStationButton
     * hides the charging button.
     */
    private boolean isCalculating = false;
    private LinearLayout bottomActionLayout = null;
    private View bottomActionView = null;
    private ViewGroup bottomExtraContainer = null;
    private View bottomPanelView = null;
    /**
     * Main-looper handler for the delayed UI chores named by the MSG_ codes above; its messages
     * run on the main thread.
     */
    private MainLooperHandler refreshHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_STATE:
                    isFullScreenPending = false;
                    hideSortSettingTips();
                    break;
                case MSG_HIDE_GUIDE_VIEW:
                    setRouteCardGuideVisible(false);
                    break;
                case MSG_HIDE_TIP_LAYOUT:
                    hideTipLayout();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Full-screen map state. enterFullScreen sets it; showMapViews and exitFullScreen clear it.
     * Map taps and back presses leave full screen while it is set.
     */
    private boolean isDetailExpanded = false;
    /**
     * Shared by the panel's close button and the dimmed search-tab background; both only close the
     * search panel.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideNearbySearchPanel();
        }
    };
    private TextView favoriteText = null;
    /**
     * Whether the map tool box is expanded; setToolBoxState records it, and restoreToolBox only
     * collapses when it is set.
     */
    private boolean isToolBoxExpanded = false;
    /**
     * Bound to both the tool-box search button and the map's nearby-search button. A click toggles
     * the search panel: it closes the panel if visible and opens it otherwise.
     */
    private View.OnClickListener searchInRouteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_InboxSearch_click");
            // International routes get a toast from isInternationalBlocked and no search panel.
            if (isInternationalBlocked()) {
                return;
            }
            collapseToolBox();
            NaviStatManager.getInstance().addOp("2.a.9");
            // selectedId "1" tells addThroughNode that a through point which does not fit came
            // from a search along the route, so the search results get cleared.
            CarRouteStateManager.getInstance().selectedId = "1";
            ControlLogStatistics.getInstance().addArg("type", "car");
            // initSearchTab creates the fragment on the first click, so the visibility test below
            // always has a fragment to look at after the first use.
            initSearchTab();

            //显示搜索页面
            if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
                hideNearbySearchPanel();
            } else {
                prepareSearchPanel();
            }
            ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".searchInRoute");
        }
    };
    // 长途信息请求超时处理
    private Handler longDisTimeoutHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            // Only what 2 is handled: the 10 s timeout armed by showLoadingWithTimeout.
            int type = msg.what;
            LongDistanceManager.getInstance();
            if (type == 2) {
                // A failed long-distance request clears its flag, shows a toast, closes the dialog
                // and stops. Otherwise the timeout is treated as the data having arrived and goes
                // to handleLongDisResult(2), the roads layer, whichever action started the wait.
                if (LongDistanceManager.getInstance().requestFailed) {
                    LongDistanceManager.getInstance().requestFailed = false;
                    MToast.show("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    MProgressDialog.dismiss();
                    LongDistanceManager.getInstance().isRequesting = false;
                    longDisTimeoutHandler.removeCallbacksAndMessages(null);
                } else {
                    longDisTimeoutHandler.removeCallbacksAndMessages(null);
                    handleLongDisResult(2);
                    LongDistanceManager.getInstance().isRequesting = false;
                    MProgressDialog.dismiss();
                }
            }
        }
    };
    /**
     * Long-distance data ready for layer type 1 cities, 2 roads, 3 service areas or 4 weather. It
     * is called by the data controller, by passRouteListener with the ready count, and by the
     * timeout path. Each type first moves the map highlight to its action and then draws its
     * layer.
     */
    private RouteDataController.LongDisCallback longDisCallback = new RouteDataController.LongDisCallback() {
        @Override
        public void onLongDisData(int type) {
            // Any pending timeout is dropped first, so a late timeout cannot draw a second layer
            // after this one.
            longDisTimeoutHandler.removeCallbacksAndMessages(null);
            // When LongDistanceManager says the layer may not be refreshed, nothing is drawn and
            // the highlight is left as it was.
            boolean canRefreshLayouer = LongDistanceManager.getInstance().canRefreshLayer();
            NavLogUtil.log(LongDistanceManager.TAG, "mLongDisCallback type is " + type + "," + canRefreshLayouer);
            if (canRefreshLayouer) {
                if (type == 1) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                    showLongDisCities();
                } else if (type == 3) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    // Service areas without data: the long-distance layer and banner are cleared,
                    // the action buttons are re-evaluated, the search panel is offered, and the
                    // action goes through highlightAction again.
                    if (LongDistanceManager.getInstance().hasServiceAreaData()) {
                        showLongDisServiceArea();
                    } else {
                        hideLongDisLayer();
                        refreshLongDisTabs();
                        showNoServiceArea();
                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    }
                } else if (type == 2) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                    showLongDisRoads();
                } else if (type == 4) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                    showLongDisWeather();
                }
            }
        }

        @Override
        public void onLongDisClear() {
            hideLongDisLayer();
        }
    };
    private boolean longDisRequested = false;
    /**
     * Route-index handler. Message 10 switches the focused route (sent by switchTabDelayed and
     * switchTabNow), and message 1005 carries the answer of a search along the route, because
     * NearbySearchController.search is given this handler. Delayed runnables such as the tool-box
     * collapse also run on it.
     */
    private MainLooperHandler routeIndexHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    // 切换路线
                    int position = msg.arg1;
                    if (!ignoreIndexSync && routeController != null) {
                        routeController.setCarFocus(position, false);
                        routeController.updateRouteLayer(position, true);
                    }
                    // RouteDataController is told about the focus the controller actually holds,
                    // which differs from position when ignoreIndexSync is set.
                    if (routeController != null) {
                        RouteDataController.getInstance().onRouteIndexChanged(context, routeController.getCarFocus());
                    }
                    // The route detail refresh runs 500 ms later, after the focus change has
                    // settled; the card content below is refreshed at once.
                    routeIndexHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshRouteDetail();
                        }
                    }, 500L);
                    NavLogUtil.log(LOG_TAG, "Route index change "
                            + (routeController != null ? (Object) Integer.valueOf(routeController.getCarFocus())
                            : "mController is null"));
                    refreshCardContent();
                    // A visible tab bar is moved to the new index so map taps and tabs stay in
                    // step.
                    if (landTabBar != null && landTabBar.getVisibility() == View.VISIBLE) {
                        landTabBar.setCurrentIndex(position);
                    }
                    break;
                }
                case 1005: {
                    // 沿途搜索结果
                    NaviAppManager.getInstance().dismissWaitingDialog();
                    // resetRouteSearch and finishNearbySearch clear isSearching, so an answer to a
                    // search that was cancelled in the meantime is dropped here.
                    if (!NearbySearchModel.getInstance().isSearching) {
                        NavLogUtil.log(LOG_TAG, "onMessage: --> handleRouteSearch has been cancel");
                        break;
                    }
                    NearbySearchModel.getInstance().isSearching = false;
                    CommandResult rsp = (CommandResult) msg.obj;
                    // A non-zero arg1 is a failed command: the search state is cleared and a
                    // failure toast shown.
                    if (msg.arg1 != 0) {
                        finishNearbySearch(true);
                        ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                                NavResources.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogUtil.log(LOG_TAG, "onMessage: --> route search pager fail");
                        break;
                    }
                    SearchPoiPager searchPoiPager = (SearchPoiPager) rsp.data;
                    // Only pager type 6 is read as a route search answer. A null pager or any
                    // other type falls through to the null branch at the end.
                    if (searchPoiPager != null && 6 == searchPoiPager.getType()) {
                        int result = searchPoiPager.getResult();
                        int status = searchPoiPager.getStatus();
                        int enType = searchPoiPager.getEnType();
                        NavLogUtil.log(LOG_TAG,
                                "onMessage: --> result: " + result + ", status: " + status + ", enType: " + enType);
                        // A non-zero result is an error. The status goes to statistic "2.a.3", and
                        // status 11 is treated apart from all other statuses.
                        if (result != 0) {
                            NaviStatManager.getInstance().addOp("2.a.3", "" + status, null, null);
                            String content;
                            // Status 11 (nothing found): any long-distance layer is deselected,
                            // and the toast picks the brand or no-brand message depending on
                            // whether the pager has a brand.
                            if (status == 11) {
                                deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                                deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                                deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                                deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                if (TextUtils.isEmpty(searchPoiPager.getBrand())) {
                                    content = NavResources.getResources()
                                            .getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_result);
                                } else {
                                    content = NavResources.getResources()
                                            .getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_brand_result);
                                }
                                String keyword = "";
                                if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                                    keyword = searchPoiPager.getKeyword();
                                    // The model's preference value is stored under its preference
                                    // key in the "navi" preferences, the same file searchNearby
                                    // reads stored sub-keys from when asked to use local data.
                                    SharedPreferences sp = getContext().getSharedPreferences("navi", 0);
                                    sp.edit()
                                            .putString(NearbySearchModel.getInstance().getPrefKey(),
                                                    TextUtils.isEmpty(NearbySearchModel.getInstance().getPrefValue())
                                                            ? "" : NearbySearchModel.getInstance().getPrefValue()).commit();
                                }
                                // A supported keyword becomes searchKeyword so
                                // refreshSearchFilterView rebuilds its filter bar; an unsupported
                                // one hides the filter bar.
                                if (SearchKeywordManager.INSTANCE.isSupported(keyword)) {
                                    updateSearchKeyword(keyword);
                                } else {
                                    nearbySearchAvailable = false;
                                    setRouteNearbySearchViewAvailable(nearbySearchAvailable);
                                }
                                refreshSearchFilterView();
                                // finishNearbySearch(false) keeps the filter bar and the
                                // nearby-search mode, so the user can change the filter after an
                                // empty answer.
                                finishNearbySearch(false);
                            } else {
                                // Any other error status clears the search state completely and
                                // shows the generic failure toast.
                                finishNearbySearch(true);
                                content = NavResources.getResources()
                                        .getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail);
                            }
                            ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(), content);
                            break;
                        }
                        // Success: an active long-distance layer gives way to the search results.
                        deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                        deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                        deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                        deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                        // enType 1 means the results are for another keyword; the toast names that
                        // keyword and the statistic records 2, otherwise 1.
                        if (enType == 1) {
                            ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                                    NavResources.getResources()
                                            .getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_other_results)
                                            + searchPoiPager.getKeyword());
                            NaviStatManager.getInstance().addOp("2.a.2", "2", null, null);
                        } else {
                            NaviStatManager.getInstance().addOp("2.a.2", "1", null, null);
                        }
                        ArrayList<SearchPoi> poiList = searchPoiPager.getPoiList();
                        // With POIs, the pager is kept in NearbySearchModel, the POI list goes to
                        // the overlay, and startSearchAction switches the card into nearby mode
                        // and fits the map (source 30).
                        if (poiList != null && poiList.size() > 0) {
                            NavLogUtil.log(LOG_TAG, "onMessage: --> search by route success");
                            int type = NearbySearchUtils.getSearchType(searchPoiPager.getKeyword());
                            NearbySearchModel.getInstance().searchPoiPager = searchPoiPager;
                            NearbySearchPoiController.getInstance().updatePoiList(poiList, type, 0, true, null);
                            startSearchAction(CarRouteStateManager.getInstance().getSearchParams(), 30);
                            String keyword = "";
                            if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                                keyword = searchPoiPager.getKeyword();
                                SharedPreferences sp = getContext().getSharedPreferences("navi", 0);
                                sp.edit()
                                        .putString(NearbySearchModel.getInstance().getPrefKey(),
                                                TextUtils.isEmpty(NearbySearchModel.getInstance().getPrefValue()) ? ""
                                                        : NearbySearchModel.getInstance().getPrefValue()).commit();
                            }
                            if (SearchKeywordManager.INSTANCE.isSupported(keyword)) {
                                updateSearchKeyword(keyword);
                            } else {
                                nearbySearchAvailable = false;
                                setRouteNearbySearchViewAvailable(nearbySearchAvailable);
                            }
                            refreshSearchFilterView();
                            break;
                        }
                        // A successful answer with an empty POI list is handled like a failure.
                        finishNearbySearch(true);
                        ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                                NavResources.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogUtil.log(LOG_TAG, "onMessage: --> route search return null");
                        break;
                    }
                    // The pager is cleared so startSearchAction does not treat stale results as
                    // current.
                    NearbySearchModel.getInstance().searchPoiPager = null;
                    finishNearbySearch(true);
                    ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                            NavResources.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                    NavLogUtil.log(LOG_TAG, "onMessage: --> route search pager is  null");
                    break;
                }
                default:
                    break;
            }
        }
    };
    private View rootView;
    private View containerView2;
    private View contentView2;
    private View bottomView2;
    private ViewGroup bottomContainer2 = null;
    private View navigationPanel;
    private LinearLayout mSearchTabPlaceholder;
    private AutoCustomScrollView longDisScrollView;
    private com.baidu.navisdk.ui.widget.filter.SearchFilterView filterWidget;
    private CardEventListener cardListener = null;
    private DismissListener radaClickListener;
    private CarRouteManager.OnInputViewListener carRouteListener = null;
    private MapEventListener mapViewListener2;
    private boolean isRouteClicked;
    private boolean hasPendingTabRefresh;
    private int lastPoiStyleId = 0;
    private Handler uiHandler = new MainLooperHandler();
    /**
     * Taps on the bubble overlay of the long-distance layer. lastSegment 3 is the service-area
     * segment (the same code showPassTips uses for the service tip).
     */
    public RouteBubbleOverlay.BubbleTapListener mapOverlayListener = new RouteBubbleOverlay.BubbleTapListener() {

        @Override
        public boolean onIndexTap(int index) {
            // In the service-area segment, a bubble with a snippet is handed to PassRouteManager;
            // any other tap here only returns false.
            if (RoutePassManager.getInstance().lastSegment == 3) {
                OverlayItem curItem = RouteBubbleOverlay.getInstance().getItem(index);
                String sninppy = curItem.getSnippet();
                if (!TextUtils.isEmpty(sninppy)) {
                    PassRouteManager.getInstance().dispatchPassItem(curItem);
                }
            }
            return false;
        }

        @Override
        public boolean onPointTap(GeoPoint pt, MapGLSurfaceView view) {
            return false;
        }

        @Override
        public boolean onClickTap(int index, int layerTag, GeoPoint pt) {
            // Returns true only when a service area was added as a through point; every other tap
            // returns false.
            boolean state = true;
            int passType = RoutePassManager.getInstance().lastSegment;
            OverlayItem curItem = RouteBubbleOverlay.getInstance().getItem(index);
            if (passType == 3) {
                String sninppy = curItem.getSnippet();
                // A service-area bubble without a snippet on layer tag 1 is looked up by point and
                // added as a through point under its label.
                if (TextUtils.isEmpty(sninppy) && layerTag == 1) {
                    GeoPoint geo = RoutePassManager.getInstance().getPointFromItem(curItem);
                    RouteLabel info = RoutePassManager.getInstance().findServiceByPoint(geo);
                    if (geo != null) {
                        RoutePoiNode poi = new RoutePoiNode();
                        poi.name = info.label;
                        poi.point = new Point(geo.getLongitude(), geo.getLatitude());
                        // selectedId "2" makes addThroughNode keep the long-distance layer when
                        // the through-point limit is reached.
                        CarRouteStateManager.getInstance().selectedId = "2";
                        AutoCarResultCard.this.addThroughNode(poi);
                        return state;
                    }
                }
                state = false;
            } else {
                // Outside the service-area segment the item is dispatched to PassRouteManager and
                // the tap is reported as not handled.
                PassRouteManager.getInstance().dispatchPassItem(curItem);
                state = false;
            }
            return state;
        }
    };
    /**
     * Taps on the nearby-POI overlay and on the popups it opens. The popup's add button comes back
     * through the three-argument onTap with layer tag 1.
     */
    private BaiduMapItemizedOverlay.OnTapListener overlayTapListener = new BaiduMapItemizedOverlay.OnTapListener() {

        @Override
        public boolean onTap(int index) {
            boolean handled = false;
            // Any selected marker is cleared first, so a tap always starts from an unselected
            // overlay.
            AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
            if (index >= 0) {
                OverlayItem item = DrawRouteUtil.getInstance().getNearbyItem(index);
                if (item != null && item.getPoint() != null) {
                    // An item that is already a through point gets a popup for that through node.
                    // The popup's button goes through addThroughNode, which removes a point it
                    // finds among the through points.
                    int thoughtIndex = CarRouteUtils.getThroughPointIndex(item.getPoint());
                    if (thoughtIndex != -1) {
                        RouteSearchNode thoughNode = CarRouteUtils.getThroughSearchNode(thoughtIndex);
                        if (thoughNode != null) {
                            ControlLogStatistics.getInstance()
                                    .addLog(AutoCarResultCard.this.getPageLogTag() + ".pointOnWay");
                            RoutePoiNode node = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                            node.point = new Point(item.getPoint().getLongitude(), item.getPoint().getLatitude());
                            // A through node without a keyword gets the fixed escaped default
                            // label also used elsewhere for a point on the map.
                            node.name = TextUtils.isEmpty(thoughNode.keyword) ? "\u5730\u56fe\u4e0a\u7684\u70b9"
                                    : thoughNode.keyword;
                            node.uid = thoughNode.uid == null ? "" : thoughNode.uid;
                            NearbySearchController.getInstance().dismissPopup();
                            AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(
                                    AutoCarResultCard.this.context, node, false,
                                    AutoCarResultCard.this.overlayTapListener, 0);
                            // Only this branch returns true; other items are passed on as a
                            // background click and return false.
                            handled = true;
                        }
                    } else if (AutoCarResultCard.this.mapViewListener2 != null) {
                        AutoCarResultCard.this.mapViewListener2.onClickedBackground(0, 0);
                    }
                }
            }
            return handled;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
            return false;
        }

        // Layer tag 0 is only logged. Layer tag 1 (the popup's add button) adds the selected
        // through or nearby POI, or removes it when it is already a through point.
        @Override
        public boolean onTap(int index, int layerTag, GeoPoint pt) {
            switch (layerTag) {
                case 0:
                    LogUtil2.b("CarResultCard", "onTap POPUP_LEFT_AREA");
                    break;
                case 1: {
                    // 点击沿途点
                    ControlLogStatistics.getInstance().addLog("map_lite_alongaddto_click");
                    // The through-point node takes priority; the nearby node is the fallback when
                    // no through point is selected.
                    RoutePoiNode poiNode = AutoCarResultCard.this.routeController.getThroughPoiNode();
                    if (poiNode == null) {
                        poiNode = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                    }
                    AutoCarResultCard.this.addThroughNode(poiNode);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * Clicks on POIs of the search-along-the-route background layer open a popup with distance and
     * opening time.
     */
    private OnBkgClickListener poiBkgClickListener = new OnBkgClickListener() {
        @Override
        public void onPoiClick(int id, SearchPoi node, boolean isFromSearch) {
            if (node == null) {
                NavLogUtil.log("CarResultCard", "handleBkgClick: searchPoi --> null");
            } else {
                // The statistic records the POI's 1-based position, e.g. index 0 is reported as
                // "1".
                NaviStatManager.getInstance().addStat("2.a.4", "" + (node.index + 1), null, null);
                if (node.isMarked) {
                    NaviStatManager.getInstance().addStat("2.a.a", "1", null, null);
                }
                CarRouteStateManager.getInstance().selectedId = "1";
                AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
                AutoCarResultCard.this.routeController.hideRouteNearbySearchOverlay();
                RoutePoiNode poiNode = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                if (node.geoPoint != null) {
                    // The POI's E6 geo point is converted to Mercator; the bundle's "MCx" and
                    // "MCy" become the popup point.
                    Bundle bundle = CoordConvert.convertToMc(node.geoPoint.getLongitudeE6(),
                            node.geoPoint.getLatitudeE6());
                    poiNode.point = new Point(bundle.getInt("MCx"),
                            bundle.getInt("MCy"));
                }
                poiNode.name = TextUtils.isEmpty(node.name) ? "\u5730\u56fe\u4e0a\u7684\u70b9" : node.name;
                poiNode.uid = node.uid == null ? "" : node.uid;
                int pinHeight = AppContext.getContext().getResources()
                        .getDimensionPixelOffset(com.baidu.BaiduMap.R.dimen.car_add_via_node_pin_height);
                StringBuffer sb = new StringBuffer();
                // DistanceFormatter writes the number into sb and returns the unit; an escaped
                // prefix goes before them and the extra info after them, separated by a space.
                String unit = DistanceFormatter.formatDistance(node.distance, sb);
                String distance = "\u8ddd\u60a8" + sb.toString() + unit;
                if (node.extraInfo != null) {
                    distance = distance + " " + node.extraInfo;
                }
                String color;
                // Open status 1 colours the opening-time text #DD9319, any other status #F11934.
                // The text is wrapped in a font tag only when it is not empty.
                if (node.openStatus == 1) {
                    color = "#DD9319";
                } else {
                    color = "#F11934";
                }
                String dayCloseTime = null;
                if (!TextUtils.isEmpty(node.openTimeText)) {
                    dayCloseTime = "<font color='" + color + "'>" + node.openTimeText + "</font>";
                }
                // The popup is anchored above the pin by the via-node pin height and reports taps
                // to overlayTapListener.
                AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(AutoCarResultCard.getActivity(),
                        poiNode, true, distance, dayCloseTime, pinHeight,
                        AutoCarResultCard.this.overlayTapListener, 0, false);
            }
        }
    };
    private static final String ROUTE_CARD_GUIDE_SHOWN_KEY = "key_pref_has_route_card_guide_shown";
    /**
     * Parent the route sort panel is added to; set from the screen card layout.
     */
    private RelativeLayout routeSortParentView = null;
    /**
     * Keyword of the last search along the route; the filter bar is built for it.
     */
    private String searchKeyword = null;
    /**
     * Navigation-side route changes refresh the shown route.
     */
    private NavControlManager.RouteListener naviRouteListener = new NavControlManager.RouteListener() {
        @Override
        public void onRouteChanged(int routeIndex) {
            refreshRoute();
        }
    };
    /**
     * Navigation messages (state and UGC events) are handled like the card's own bus events.
     */
    private MessageCenter.Subscriber eventListener = new MessageCenter.Subscriber() {
        @Override
        public void onEvent(Object event) {
            AutoCarResultCard.this.onEvent(event);
        }
    };
    /**
     * Subscriber for YBannerMessage and PassTipsEvent, registered by registerEventBus. Type 1
     * opens the local traffic-limit page, types 2 and 3 rebuild the yellow banner, and a
     * PassTipsEvent shows its tip.
     */
    private EventBusCenter.Subscriber yBannerSubscriber = new EventBusCenter.Subscriber() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof YBannerMessage) {
                switch (((YBannerMessage) event).getType()) {
                    case 1:
                        // Without limit rules the page is not opened and the event is only logged.
                        if (!LimitController.getInstance().hasRules()) {
                            NavLogUtil.log("CarResultCard", "onEventMainThread GOTO_LOCAL_LIMIT no rules");
                            break;
                        }
                        // The page is opened at most once at a time: with the limit page already
                        // showing, nothing happens. Entry 5 is passed in the bundle, and the
                        // controller is marked so it knows the page was shown.
                        if (!RouteLimitHelper.getInstance().isLimitPageShowing()) {
                            if (AutoCarResultCard.this.routeController != null) {
                                AutoCarResultCard.this.routeController.localLimitPageShown = true;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_entry", 5);
                            TaskManagerFactory.getTaskManager()
                                    .navigateTo(AutoCarResultCard.getActivity(), NavLocalLimitPage.class.getName(),
                                            bundle);
                        }
                        break;
                    case 2:
                        AutoCarResultCard.this.updateYellowBanner();
                        break;
                    case 3:
                        AutoCarResultCard.this.updateYellowBanner();
                        break;
                    default:
                        break;
                }
            } else if (event instanceof PassTipsEvent) {
                AutoCarResultCard.this.showPassTips(((PassTipsEvent) event).passType,
                        ((PassTipsEvent) event).routeTips);
            }
        }

        @Override
        public String getName() {
            return "CarResultCard --> RouteCarYBannerMessageBean";
        }
    };
    /**
     * Pass data along the route: the first piece shows the long-distance actions, and the
     * finished data shows the layer that is waiting for it (segment code 1 cities, 2 roads,
     * 3 service areas, 4 weather).
     */
    private PassRouteManager.Callback2 passRouteListener = new PassRouteManager.Callback2() {
        // The ready count is forwarded as the layer type to longDisCallback; a count of 0 or less
        // only closes the loading state.
        @Override
        public void onRoutesReady(int count) {
            cancelLoadingTimeout();
            MProgressDialog.dismiss();
            if (count > 0) {
                longDisCallback.onLongDisData(count);
            }
        }

        @Override
        public void onFirstPieceArrive() {
            updateLongDisActions();
        }
    };
    /**
     * Routes handed over from navigation: usable cars refresh the bar, otherwise they are repaired.
     */
    private CarRouteObserverManager.RouteCarsObserver routeCarsObserver = new CarRouteObserverManager.RouteCarsObserver() {
        @Override
        public void onRouteCars(boolean success) {
            if (success) {
                refreshBottomBar(true);
            } else {
                repairRouteCars(true);
            }
        }
    };
    /**
     * Used when RouteMsg 1013 takes the overlay layer off the map; the selected marker goes with
     * it.
     */
    private CarRouteMapOverlayLayer.RemoveCallback overlayCallback = new CarRouteMapOverlayLayer.RemoveCallback() {
        @Override
        public void onRemoved() {
            routeController.setSelectedOverlayItem(null);
        }
    };
    /**
     * Map-engine events. Type 1 covers taps on POI background items (265), routes (514), route UGC
     * items (515) and through-node items (517); type 2 subtype 515 collapses the tool box.
     * stopRouteDisplay detaches this observer.
     */
    private BNMapObserver mapObserver = new BNMapObserver() {
        @Override
        public void update(BNSubject observable, int type, int subtype, Object object) {
            NavLogUtil.log("CarResultCard", "update: type --> " + type + " event->" + subtype);
            if (1 == type) {
                switch (subtype) {
                    // The tapped background POI goes to NearbySearchController, which reports it
                    // back through poiBkgClickListener.
                    case 265:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_POI_BKG_LAYER");
                        NearbySearchController.getInstance().handleBackgroundClick((MapItem) object,
                                AutoCarResultCard.this.poiBkgClickListener);
                        break;
                    // 路线点击
                    case 514: {
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE");
                        // isRouteClicked stays true only when the tapped route is already focused.
                        AutoCarResultCard.this.isRouteClicked = true;
                        if (null != object) {
                            MapItem routeItem = (MapItem) object;
                            //点中的路线是当前路线，不进行刷新
                            if (AutoCarResultCard.this.routeController.getCarFocus() == routeItem.mItemID) {
                                RouteRecommendManager.getInstance().focusOverlay();
                                return;
                            }
                            AutoCarResultCard.this.isRouteClicked = false;
                            // Another route is switched to 300 ms later through message 10, so
                            // several quick taps settle on the last one.
                            AutoCarResultCard.this.switchTabDelayed(routeItem.mItemID);
                            AutoCarResultCard.this.navPanel.tapCount++;
                            NaviStatManager.getInstance().addStat("2.4", String.valueOf(routeItem.mItemID), null, null);
                            NaviStatManager.getInstance().addStat("2.4", null, "2", null);
                            // Switching routes also leaves full-screen mode.
                            if (AutoCarResultCard.this.isDetailExpanded) {
                                AutoCarResultCard.this.showMapViews();
                            }
                        }
                        break;
                    }
                    // ugc点击
                    case 515:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE_UGC_ITEM");
                        // While a route is being calculated, UGC taps are ignored, as the map
                        // click handlers are.
                        if (AutoCarResultCard.this.isCalculating) { // 加载路线，不处理ugc点击事件
                            return;
                        }
                        if (object != null) {
                            MapItem item = (MapItem) object;
                            if (AutoCarResultCard.this.mapLayout != null) {
                                // A source set by the engine is kept, and 6 is used only when none
                                // was given. The page is always set to 3.
                                if (item.mBundleParams == null) {
                                    item.mBundleParams = new Bundle();
                                }
                                if (!item.mBundleParams.containsKey("source")) {
                                    item.mBundleParams.putInt("source", 6);
                                }
                                item.mBundleParams.putInt("page", 3);
                                // The detail view is shown over a full-screen map, so full-screen
                                // mode is entered first when it is not already on.
                                if (!AutoCarResultCard.this.isDetailExpanded) {
                                    AutoCarResultCard.this.enterFullScreen();
                                }
                                AutoCarResultCard.this.mapLayout.showUgcEventDetail(item.mUid, true,
                                        item.mBundleParams, new UgcDetailListener() {

                                    @Override
                                    public void onDetailLoaded(int jamIndex, int jamVersion, String eventId,
                                            String routeMd5, UgcBound bound, int viewHeight, int page) {
                                        AutoCarResultCard.this.onUgcLoadDataDone(jamIndex, jamVersion, eventId,
                                                routeMd5, bound, viewHeight, page);
                                    }

                                    @Override
                                    public void onHeightChanged(int height) {
                                        AutoCarResultCard.this.onUgcDetailHeightChanged(height);
                                    }
                                });
                            }
                        }
                        break;
                    case 517:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_THROUGH_NODE_LAYER");
                        if (null != object) {
                            Bundle bundle = (Bundle) object;
                            if (null != bundle.getSerializable("item")) {
                                MapItem mapItem = (MapItem) bundle.getSerializable("item");
                                AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
                                AutoCarResultCard.this.routeController.hideRouteNearbySearchOverlay();
                                RoutePoiNode poiNode = new RoutePoiNode();
                                poiNode.point = new Point(mapItem.mLongitudeMc, mapItem.mLatitudeMc);
                                // 途经点序号从1开始
                                int id = mapItem.mItemID - 1;
                                CarRouteParam carRouteParam = AutoCarResultCard.this.routeController.getCarRouteParam();
                                if (carRouteParam != null && carRouteParam.mThroughNodes != null
                                        && carRouteParam.mThroughNodes.size() > 0) {
                                    // Name and uid come from the stored through node; an empty
                                    // name falls back to the fixed escaped label.
                                    CommonSearchNode researchNode = carRouteParam.mThroughNodes.get(id);
                                    poiNode.name = researchNode.keyword;
                                    poiNode.uid = researchNode.uid;
                                }
                                if (TextUtils.isEmpty(poiNode.name)) {
                                    poiNode.name = "\u5730\u56fe\u4e0a\u7684\u70b9";
                                }
                                NearbySearchController.getInstance().dismissPopup();
                                AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(
                                        AutoCarResultCard.this.context, poiNode, false,
                                        AutoCarResultCard.this.overlayTapListener, 1, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            if (2 == type) {
                switch (subtype) {
                    case 515:
                        AutoCarResultCard.this.restoreToolBox();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Every constructor builds the view tree and models through initView2, so routeController
     * exists once construction returns.
     */
    public AutoCarResultCard(Context context) {
        super(context);
        initView2();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView2();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2();
    }

    /**
     * Container activity of the task manager, cast to FragmentActivity; the card uses it for
     * dialogs, fragments and page navigation.
     */
    public static FragmentActivity getActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * Builds the card: inflates the layout (or re-attaches an existing root), inserts the content
     * layout into the scroll container, hooks the radar and start-navigation buttons, adds the
     * loading view with its retry button, creates the models, and finally shows either the tab bar
     * or the loading state.
     */
    private void initView2() {
        LogUtil2.b("CarResultCard", "initView()");
        context = getActivity();
        hostActivity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        getCacheViews();
        // An existing root is detached from its old parent before being added here, because a view
        // can have only one parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(com.baidu.BaiduMap.R.layout.route_result_detail_card_land, this);
            rootView.setBackgroundColor(0);
        } else {
            ViewGroup viewParent = (ViewGroup) rootView.getParent();
            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
            addView(rootView);
        }
        if (rootView != null) {
            // The content layout is inflated only when tabContainer is not known yet; later calls
            // only make the container visible again.
            if (tabContainer == null) {
                tabContainer = (LinearLayout) rootView.findViewById(com.baidu.BaiduMap.R.id.vw_scroll);
                containerView2 = LayoutInflater.from(context).inflate(com.baidu.BaiduMap.R.layout.route_car_content_layout_land, null);
                // 防止上一次CardView的布局没有从Window中移除
                if (containerView2 != null) {
                    ViewGroup viewParent = (ViewGroup) containerView2.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(containerView2);
                    }
                    tabContainer.addView(containerView2);
                    tabContainer.setVisibility(View.VISIBLE);
                }
            } else {
                tabContainer.setVisibility(View.VISIBLE);
            }
            landTabContainer = (LinearLayout) tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_radar_btn_container);
            // The radar button container calls the host's DismissListener; the function button
            // container starts navigation.
            tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_radar_btn_container).setOnClickListener(new DismissClickListener());
            bottomTabView = tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_function_btn_container);
            bottomTabView.setOnClickListener(new StartNaviClickListener());

            // The loading view takes a retry button whose click plans again with source 4 and no
            // extras.
            if (cardLoadLayout == null) {
                cardLoadLayout = (RelativeLayout) tabContainer.findViewById(com.baidu.BaiduMap.R.id.card_load_layout);
                if (carRouteHelper == null) {
                    carRouteHelper = new RouteCarLoadView(context);
                }
                if (cardLoadLayout != null && carRouteHelper != null) {
                    ViewGroup viewParent = (ViewGroup) carRouteHelper.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(carRouteHelper);
                    }
                    cardLoadLayout.addView(carRouteHelper);
                    RouteErrorView errorView = (RouteErrorView) carRouteHelper.findViewById(com.baidu.BaiduMap.R.id.route_error_view);
                    errorView.setRepeatButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry replans with the same parameters through searchRoute.
                            AutoCarResultCard.this.searchRoute((HashMap) null, 4);
                        }
                    });
                }
            }

            // initModels must run before the result check below, because refreshBottomBarDefault
            // uses routeController.
            initModels();

            // When a result is already there, the loading view switches to state 2 and the tab bar
            // is filled. Otherwise the loading view shows state 1 and the tabs stay hidden. The
            // codes match showLoading (1), showSearchSuccess (2) and showSearchFail (3).
            if (CarRouteStateManager.getInstance().isResultReady) {
                if (carRouteHelper != null) {
                    carRouteHelper.setVisibility(View.GONE);
                    carRouteHelper.resetBottomLoadtab(2);
                }
                if (bottomTabView != null) {
                    bottomTabView.setVisibility(View.VISIBLE);
                }
                refreshBottomBarDefault();
            } else {
                if (landTabBar != null) {
                    landTabBar.setVisibility(View.GONE);
                }
                if (bottomTabView != null) {
                    bottomTabView.setVisibility(View.GONE);
                }
                if (carRouteHelper != null) {
                    carRouteHelper.setVisibility(View.VISIBLE);
                    carRouteHelper.resetBottomLoadtab(1);
                }
            }
        }
    }

    /**
     * True when another through point fits: with no search parameter, no through-node list, or
     * fewer than 3 through nodes. For example, 2 nodes give true and 3 give false.
     */
    private boolean isThroughNodesBelowLimit() {
        CommonSearchParam searchParam = RouteSearchController.getInstance().getRouteSearchParam();
        if (searchParam == null
                || searchParam.mThroughNodes == null
                || searchParam.mThroughNodes.size() < 3) {
            return true;
        }
        return false;
    }

    public void setFromVoice(boolean value) {
        routeController.setFromVoice(value);
    }

    /**
     * Shows the long-distance tip in the banner for pass type i, but only while RoutePassManager
     * has valid data. The banner is hidden first, so an empty tip leaves it hidden.
     */
    private void showPassTips(int i, String type) {
        if (com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().dataValid) {
            String msg;
            resetCarModel();
            // -1 means use the segment last selected in RoutePassManager.
            if (i == -1) {
                i = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().lastSegment;
            }
            // Type 2 (roads) goes to banner slot 0, type 3 (service areas) to slot 1, type 1
            // (cities, which use the weather tip) to slot 2, and type 4 (weather) to slot 3 with
            // empty text. A null type text falls back to the manager's tip for that segment.
            if (i == 2) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getRouteDistanceTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "3", null, null);
                    this.carController.setTip(0, msg);
                }
            } else if (i == 3) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getServiceTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "2", null, null);
                    this.carController.setTip(1, msg);
                }
            } else if (i == 1) {
                msg = type;
                if (msg == null) {
                    msg = com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().getWeatherTip();
                }
                if (!TextUtils.isEmpty(msg)) {
                    NaviStatManager.getInstance().addOpStat("2.f.5", "1", null, null);
                    this.carController.setTip(2, msg);
                }
            } else if (i == 4) {
                this.carController.setTip(3, "");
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

    /**
     * Card height in px: the card base height in dp plus 6 dp. For example, after refreshBottomBar
     * has set cardBaseHeight to 0, this is 6 dp converted with the app density.
     */
    @Override
    public int getCardBottomHeight() {
        return ScreenUtils2.dipToPxApp(com.baidu.baidumaps.route.car.state.CarRouteStateManager.cardBaseHeight + 6);
    }

    /**
     * Starts the timing logs, links the pass-route manager and the bubble overlay to this card,
     * and subscribes to the plan task stages. The stages drive the card: onLoading shows the
     * loading state, onSuccess hands the response to handleSearchResult, and onFailed shows the
     * failure state.
     */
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
        // The page's statistics object gets the creation time; tapCount and the route fields are
        // filled later.
        this.navPanel = PageTimeStatistics.getInstance();
        this.navPanel.pageCreateTime = SystemClock.elapsedRealtime();
        // "2.1" is recorded only if no earlier op stat with that key exists.
        if (!NaviStatManager.getInstance().hasOpStat("2.1")) {
            NaviStatManager.getInstance().addOpStat("2.1", "", null, null);
        }
        // Pass-route state held by the manager is released before this card's callback is
        // installed; clearRouteCallbacks removes the callback again on release.
        com.baidu.baidumaps.route.pass.PassRouteManager.getInstance().release();
        com.baidu.baidumaps.route.pass.PassRouteManager.getInstance().setCallback(this.passRouteListener);
        RouteBubbleOverlay.getInstance().setTapListener(this.mapOverlayListener);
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

            // Decides whether the response must be parsed again, then hands it on and closes the
            // performance measurement.
            public void onResult(SearchModelResponse result) {
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    SystemAdaptorImpl.onPrivacyGranted();
                }
                boolean parsePBMCarResult;
                // A type-18 answer is not parsed again when the user came back to the page with
                // nothing changed (isBack, and none of backFromNav, hasUpdate or isPreferChanged)
                // or when isKeepResult is set. For example, isBack true with the other three false
                // gives false, and the same with hasUpdate true gives true. Every other request
                // type gives true.
                if (result.requestType == 18 && (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBack
                        && !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().backFromNav
                        && !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().hasUpdate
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
                // A failure also counts as a first show, so later calls to
                // registerLocationListener re-attach the observers.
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

    /**
     * Success with parsing posts the controller's handling to the main looper. Type 18 then fills
     * the route UI and type 3 only re-attaches the observers. A failure offers offline planning
     * when possible, reports the error and re-attaches the observers.
     */
    private void handleSearchResult(final SearchModelResponse result, final boolean parsePBMCarResult) {
        if (LogUtil2.LOGGABLE) {
            NaviLogger.log("CarResultCard", "CarResultCard onSuccess: result.isSuccess: " + result.success + "  result.resultType: " + result.requestType + "  parsePBMCarResult: " + parsePBMCarResult);
        }
        if (result.success) {
            if (parsePBMCarResult) {
                this.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean backFromNavi = false;
                        if (AutoCarResultCard.this.landTabContainer != null) {
                            // In plan mode 2 the radar button container is hidden; in any other
                            // mode it shows.
                            if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                                AutoCarResultCard.this.landTabContainer.setVisibility(8);
                            } else {
                                AutoCarResultCard.this.landTabContainer.setVisibility(0);
                            }
                        }
                        CarRouteManager manager = AutoCarResultCard.this.routeController;
                        Integer resultType = Integer.valueOf(result.requestType);
                        // backFromNavi is true only when both isBack and backFromNav are set.
                        if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBack && com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().backFromNav) {
                            backFromNavi = true;
                        }
                        // If the controller cannot take the response, the card shows the failure
                        // state.
                        if (!manager.handleSearchSuccess(resultType, backFromNavi)) {
                            AutoCarResultCard.this.showSearchFail();
                        }
                    }
                });
            }
            if (result.requestType == 18) {
                fillRouteUi(result, parsePBMCarResult);
            } else if (result.requestType == 3) {
                registerObserve();
            }
        } else {
            // When the planner can switch to offline, the radar container is hidden and the
            // online/offline choice is offered, in addition to the error handling below.
            if (BNRoutePlaner.getInstance().canSwitchToOffline()) {
                if (this.landTabContainer != null) {
                    this.landTabContainer.setVisibility(8);
                }
                showOnlineOfflineDialog();
            }
            handleRouteError(result);
            // Marking the first show makes the next registerLocationListener also call
            // registerObserve.
            this.isFirstShow = true;
            registerObserve();
            ScenefwLog.log("CarResultCard onSuccess:  result.isSuccess: " + result.success);
        }
    }

    /**
     * Offers online or offline planning. It needs an activity, a plan session, offline data and a
     * stored net mode of 3 (3 is also the default when nothing is stored).
     */
    private void showOnlineOfflineDialog() {
        if (getActivity() != null) {
            RoutePlanSession routePlanSession = BNRoutePlaner.getInstance().getRoutePlanSession();
            if (routePlanSession != null) {
                int netMode = PreferenceHelper.getInstance(NaviEnvironment.getInstance().getContext()).getInt("NAVI_RP_NET_MODE", 3);
                if (OfflineDataHelper.hasOfflineData() && netMode == 3) {
                    // Only one such dialog is kept: an earlier one is cancelled before the new one
                    // is built.
                    if (this.alertDialog != null) {
                        this.alertDialog.cancel();
                    }
                    String msg = getActivity().getResources().getString(R.string.nsdk_string_tip_online_to_offline_dialog);
                    // The positive button plans again (request type 24) with net_mode 3.
                    this.alertDialog = new BMAlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("\u5728\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("net_mode", 3);
                            AutoCarResultCard.this.searchRouteWithExtras(null, 24, bundle);
                        }
                    }).setNegativeButton("\u79bb\u7ebf\u7b97\u8def", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The negative button forces offline planning in the planner and plans
                            // again with net_mode 2.
                            BNRoutePlaner.forceOffline = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("net_mode", 2);
                            AutoCarResultCard.this.searchRouteWithExtras(null, 24, bundle);
                        }
                    }).create();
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

    /**
     * Prepares a type-18 result on a background task: sets route cars for entry type 2, picks the
     * focused route, saves history, notifies listeners, then hands over to fillRouteUiContent for
     * the main-thread part.
     */
    private void fillRouteUi(final SearchModelResponse result, final boolean parsePBMCarResult) {
        NaviTaskScheduler.getInstance().submitBackgroundTask(new NamedTask("CarResultCard-fill-ui-bg", null) {
            @Override
            protected Object execute() {
                return fillInBackground();
            }

            protected String fillInBackground() {
                NavLogUtil.log("CarResultCard", "CarResultCard-fill-ui-bg execute");
                if (result.requestType == 18) {
                    // Entry type 2 marks the page as entered with route cars and asks for them;
                    // routeCarsObserver refreshes or repairs the tab bar when they arrive.
                    if (NavEntryManager.getInstance().getEntryType() == 2) {
                        com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().setComeinWithRouteCars(true);
                        CarRouteObserverManager.getInstance().requestRouteCars(false, AutoCarResultCard.this.routeCarsObserver);
                    }
                    // Unless this is a return from navigation (isBack and backFromNav both set), a
                    // freshly parsed result focuses route 0 and a result that was kept re-applies
                    // the current focus.
                    if (!com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBack || !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().backFromNav) {
                        if (parsePBMCarResult) {
                            AutoCarResultCard.this.routeController.setCarFocus(0, false);
                        } else {
                            AutoCarResultCard.this.routeController.setCarFocus(AutoCarResultCard.this.routeController.getCarFocus(), false);
                        }
                    } else if (result.requestType == 18) {
                        // A return from navigation focuses the engine's selected route; a negative
                        // index is clamped, e.g. -1 becomes 0, and the pass data is marked not
                        // valid.
                        int resultIdx = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                        if (resultIdx < 0) {
                            resultIdx = 0;
                        }
                        AutoCarResultCard.this.routeController.setCarFocus(resultIdx, false);
                        com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().dataValid = false;
                    }
                    // Search history is saved except when returning from navigation, so coming
                    // back does not add the same search again.
                    if (!com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isBack || !com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().backFromNav) {
                        RouteHelper.saveSearchHistory(AutoCarResultCard.this.getContext(), RouteSearchController.getInstance().getRouteSearchParam());
                    }
                    RouteResultNotifier.INSTANCE.notifyRouteResult();
                    AutoCarResultCard.this.fillRouteUiContent(result);
                    AutoCarResultCard.this.requestRouteParam();
                }
                return null;
            }
        }, new NaviTaskConfig(1, 0));
    }

    /**
     * Ends the route-search measurement (setting the stack entry to -1 makes later calls skip it)
     * and then fills the card on the main thread.
     */
    private void fillRouteUiContent(final SearchModelResponse result) {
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
                // The page may have gone since the plan answered: then nothing is filled.
                if (!isCardActive) {
                    return null;
                }
                // A shown result marks the first show and re-attaches observers whatever the
                // request type.
                AutoCarResultCard.this.isFirstShow = true;
                AutoCarResultCard.this.registerObserve();
                if (result.requestType == 18) {
                    // For type 18 the order matters: the success state first, then the tab bar for
                    // the focused route, the overview of the route on the map, the map views, and
                    // the first-run guide.
                    AutoCarResultCard.this.showSearchSuccess();
                    AutoCarResultCard.this.refreshBottomBar(true);
                    DrawRouteUtil.getInstance().showCarRouteOverview();
                    AutoCarResultCard.this.initViews();
                    AutoCarResultCard.this.showRouteCardGuide();
                    // With planner entry 34, the POI is cleared once per card lifetime; firstLoad
                    // goes back to true in releaseCardView.
                    if (BNRoutePlaner.getInstance().getEntry() == 34 && AutoCarResultCard.firstLoad) {
                        AutoCarResultCard.firstLoad = false;
                        AutoCarResultCard.this.routeController.onPoiCleared();
                    }
                }
                // The guide controller is told that the route is shown 500 ms later, after the
                // views above have been laid out.
                if (AutoCarResultCard.this.rootView != null) {
                    AutoCarResultCard.this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NaviGuideControl.getInstance().onRouteShown();
                        }
                    }, 500L);
                }
                if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().backFromNav) {
                }
                return null;
            }
        }, new NaviTaskConfig(1, 0));
    }

    /**
     * Takes views from the host's screen layout: the sort panel parent and container, the
     * full-screen sort panel and the first-run guide. initSearchTab and initReportTab read further
     * views from this container, so it has to be set before those run.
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

    /**
     * Failure state: the loading view shows state 3, map tools and the sort panel are hidden, the
     * host is told the card is not shown, the start-navigation bar is hidden, and the pass data is
     * refreshed.
     */
    private void showSearchFail() {
        NaviLogger.log("CarResultCard", "bottomTabHandleSearchFail");
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(0);
            this.carRouteHelper.resetBottomLoadtab(3);
        }
        setMapButtonState(false);
        updateSortGuideVisibility(false);
        if (this.cardListener != null) {
            this.cardListener.onCardShown(false);
        }
        setBottomTabVisible(false);
        com.baidu.baidumaps.route.carsearch.RoutePassManager.getInstance().refreshRouteData();
        releaseResources();
    }

    private void setBottomTabVisible(boolean visible) {
        if (this.bottomTabView != null) {
            this.bottomTabView.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Success state: route layer on, calculation over, dragging allowed unless the map is full
     * screen, loading view in state 2, host told the card is shown, and tools, sort panel and
     * bottom bar restored. An open report panel is closed.
     */
    private void showSearchSuccess() {
        NaviLogger.log("CarResultCard", "bottomTabhandleSearchSuccess");
        showRouteLayer2(true);
        this.isCalculating = false;
        if (!this.isDetailExpanded) {
            setDragEnabled(true);
        }
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(8);
            this.carRouteHelper.resetBottomLoadtab(2);
        }
        if (this.cardListener != null) {
            this.cardListener.onCardShown(true);
        }
        setBottomTabVisible(true);
        setMapButtonState(true);
        updateSortGuideVisibility(true);
        updateBottomActionBar();
    }

    /**
     * Loading state while a plan runs: the route layer is hidden, map clicks are ignored through
     * isCalculating, the tool box is collapsed, map tools are hidden, dragging is blocked, and the
     * loading view shows state 1 instead of the tab bar.
     */
    private void showLoading() {
        LogUtil2.logDebug("CarResultCard", "startLoadingViewAction ");
        showRouteLayer2(false);
        if (this.cardListener != null) {
            this.cardListener.onCardShown(false);
        }
        this.isCalculating = true;
        restoreToolBox();
        setMapButtonState(false);
        updateSortGuideVisibility(false);
        StringBuffer loadingMsg = new StringBuffer("\u201c");
        loadingMsg.append(RouteSortManager.getInstance().getPreferText());
        loadingMsg.append("\u201d");
        setDragEnabled(false);
        if (this.landTabBar != null) {
            this.landTabBar.setVisibility(8);
        }
        if (this.landTabBar != null) {
            this.landTabBar.setVisibility(8);
        }
        if (this.carRouteHelper != null) {
            this.carRouteHelper.setVisibility(0);
            this.carRouteHelper.resetBottomLoadtab(1);
        }
    }

    /**
     * Shows or hides the car result layer. In nearby-search mode the nearby results are dismissed
     * instead, and in both directions the nearby-search popup overlay is hidden.
     */
    public void showRouteLayer2(boolean isShow) {
        if (isShow) {
            // Showing a route while in nearby-search mode ends that mode: the results are cleared
            // and the nearby layer is refreshed.
            if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isInNearbySearch()) {
                resetRouteSearch(true);
                this.routeController.dismissNearby();
                this.routeController.refreshNearbyIfCarMode();
            } else {
                // The result layer is put on the map only while the card is active.
                LogUtil2.logDebug("CarResultCard", "showRouteLayer() pageExists=" + isCardActive);
                if (isCardActive) {
                    BNMapController.getInstance().showCarResultLayer(true);
                    CarRouteMapOverlayLayer.getInstance().addToMap();
                }
            }
            this.routeController.hideRouteNearbySearchOverlay();
        } else {
            // Hiding in nearby-search mode dismisses the nearby results instead of the car result
            // layer.
            if (com.baidu.baidumaps.route.car.state.CarRouteStateManager.getInstance().isInNearbySearch()) {
                this.routeController.dismissNearby();
                this.routeController.refreshNearbyIfCarMode();
            } else {
                BNMapController.getInstance().showCarResultLayer(false);
            }
            // A long-distance overlay is cleared only while pass data is valid; the
            // search-along-the-route results are always reset.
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

    /**
     * Shows or hides the map-side tools with the card. The long-distance group also needs valid
     * pass data, the charging button follows show only while it is available, and the nearby and
     * clean buttons keep their own flags.
     */
    private void setMapButtonState(boolean show) {
        int visibility = show ? 0 : 8;
        if (this.mapLayout != null) {
            applyLongDisVisibility(show);
            this.mapLayout.findViewById(R.id.car_tool_container).setVisibility(visibility);
            // An unavailable charging station stays hidden even when show is true.
            if (this.chargingStationAvailable) {
                setChargingStationButtonAvailable(show);
            } else {
                setChargingStationButtonAvailable(this.chargingStationAvailable);
            }
            setRouteNearbySearchViewAvailable(this.nearbySearchAvailable);
            setCleanNearbySearchResultButtonAvailable(this.cleanNearbyAvailable);
            this.mapLayout.setActionIconVisible(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, show);
            // The route sort icon is left alone in full-screen mode.
            if (!this.isDetailExpanded) {
                this.mapLayout.setSortIconVisible(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, show);
            }
        }
    }

    /**
     * Creates the banner and the route controller once. A new controller also resets the static
     * isRouteDataValid.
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

    /**
     * Called when the card comes on screen. It marks the card active, resets the tool box, the
     * traffic icon and the trajectory recording, starts listening to location, and 100 ms later
     * binds the map layout through showRouteCard. setMapLayout must have run before, because
     * resetToolBox and the locate action use mapLayout.
     */
    public void onCardShow() {
        LogUtil2.debug("CarResultCard", "onShow() this=" + this.hashCode());

        TrajectoryConfig.getInstance().isStopped = false;
        isCardActive = true;
        lastRequestTime = System.currentTimeMillis();

        if (routeController != null) {
            routeController.isGoToNavi = false;
        }

        // The tool box always starts collapsed when the card is shown.
        resetToolBox();
        mapLayout.setCarNaviLocateAction(true);
        updateTrafficIcon();

        TrajectoryConfig.getInstance().isEnabled = true;
        TrajectoryRecorder.getInstance().setEnabled(true);
        CarMapDisplayManager.getInstance().onShow();

        // After the first result, this also re-attaches the route observers and event buses.
        registerLocationListener();
        NavLogUtil.log("CarResultCard", "onStart: isComeinWithRouteCars --> " + CarRouteStateManager.getInstance().isComeinWithRouteCars());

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

    /**
     * Gives the controller the map area covered by the top bars and the card, then shows the
     * nearby POIs of the focused route. The top height is 40 + 130 + 30 = 200 dp in the yellow-bar
     * full view and 40 + 130 + 7 = 177 dp otherwise.
     */
    private void adjustMapViewport(boolean isNeedOverview) {
        int topViewHeight = 40;
        if (CarRouteStateManager.getInstance().isCarResultFullviewInYellowBar()) {
            topViewHeight += 130;
            topViewHeight += 30;
        } else {
            topViewHeight += 130;
            topViewHeight += 7;
        }
        // The bottom is the card base height plus a 13 dp gap. For example, base 0 in the
        // yellow-bar view gives top and bottom 213 dp and bottom 13 dp, both converted with
        // dipToPxApp.
        int bottomViewHeight = CarRouteStateManager.cardBaseHeight;
        // 额外叠加13dp的间隔
        bottomViewHeight += 13;
        routeController.setNearbyTopBottomHeight(ScreenUtils2.dipToPxApp(topViewHeight + bottomViewHeight));
        routeController.setNearbyBottomHeight(ScreenUtils2.dipToPxApp(bottomViewHeight));
        routeController.showNearbyPoi(routeController.getCarFocus(), isNeedOverview);
    }

    /**
     * Map views for a new result. The nearby overlay comes first, then the long-distance buttons
     * and the sort panel, then the route refresh, and the charging button last because it depends
     * on isCalculating.
     */
    private void initViews() {

        routeController.showNearbyOverlay(overlayTapListener);

        updateLongDisActions();

        updateRouteSortView();

        refreshMapLayout();
        refreshRoute();
        resetState();
        initChargingStationButton();
    }

    /**
     * Stops the route display: traffic is turned back on if CarRouteStateManager asks for it, and
     * the map observer is detached.
     */
    public void stopRouteDisplay() {
        if (CarRouteStateManager.getInstance().needRestoreTraffic) {
            CarMapDisplayManager.getInstance().updateTraffic(true, null);
        }
        CarMapDisplayManager.getInstance().detach(mapObserver);
    }

    private void refreshRoute() {
        onRouteChanged();
    }

    /**
     * Stores the tip state in RoutePassManager and shows the banner. With an empty tip, as the
     * weather path passes, only the stored state changes and no banner is shown.
     */
    private void setPassType(int passtype, String passTip) {

        RoutePassManager.getInstance().setLongDisTipShown(true);
        RoutePassManager.getInstance().setLongDisTipIcon(passtype);
        RoutePassManager.getInstance().setLongDisTip(passTip);
        showRouteTips(passtype, passTip);

    }

    /**
     * Type -1 and empty tips show nothing.
     */
    private void showRouteTips(int passtype, String passTip) {
        if (passtype != -1 && !TextUtils.isEmpty(passTip)) {
            showPassTips(passtype, passTip);
        }
    }

    private void resetCarModel() {
        if (carController != null) {
            carController.hide();
        }
    }

    /**
     * Runs only when current cars exist. With traffic data, the nearby POIs of the focused route
     * are selected, and in both cases the route is refreshed 300 ms later.
     */
    private void checkRouteAfterDelay() {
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

    /**
     * A new listener hears false at once if dragging is currently off, so it starts in step with
     * the card; while dragging is on, it waits for the next change.
     */
    public void setBottomDragListener(ToggleListener listener) {
        visibilityListener = listener;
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

    /**
     * Expanded: all tool rows and icons are shown and the container wraps its content. Collapsed:
     * they are hidden and the container gets the fixed tool-box width.
     */
    private void setToolBoxState(boolean isShow) {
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
     * Puts the tool box back in its collapsed look without checking isToolBoxExpanded: cabinet
     * icon, road-condition row hidden, box button shown and the wide entrance button in landscape.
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

    /**
     * Collapses only an expanded tool box, and leaves the label and cabinet icon showing again.
     */
    private void restoreToolBox() {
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

    /**
     * Only in orientation 0 is the entrance button resized: the fun-button width when large, the
     * left-button width otherwise.
     */
    private void setToolBoxButtonWidth(boolean isLarge) {
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            int widthPx = isLarge ? getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_btn_size_width) : getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_left_btn_size_width);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) routeSortEntranceLayout
                    .getLayoutParams();
            lp.width = widthPx;
            routeSortEntranceLayout.setLayoutParams(lp);
        }
    }

    /**
     * Expands a collapsed tool box or collapses an expanded one. from is not read.
     */
    private void toggleToolBox(int from) {
        ImageView btn = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        TextView text = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);

        if (isToolBoxExpanded) {
            restoreToolBox();
        } else {
            NaviStatManager.getInstance().addEvent("2.j.1");

            setToolBoxState(true);
            // After setToolBoxState(true) has shown every row, the first and third lines and the
            // message and report icons are hidden again, so the expanded box shows only the
            // remaining tools.
            mapLayout.findViewById(R.id.car_first_line).setVisibility(View.GONE);
            mapLayout.setActionIconVisible(ActionType.ACTION_TOOL_MSG, false);
            mapLayout.findViewById(R.id.car_thrid_line).setVisibility(View.GONE);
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

    /**
     * The road-condition icon follows NavControlManager's traffic state, and the traffic display
     * is refreshed.
     */
    private void updateTrafficIcon() {
        ImageView road = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
        boolean isTraffic = NavControlManager.getInstance().isTrafficOn();
        road.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);
        NavControlManager.getInstance().refreshTraffic();
    }

    /**
     * Binds the tool box button, the message and settings icons and the traffic toggle, and takes
     * the two yellow-banner red views that setBannersVisible hides.
     */
    private void initToolBoxActions() {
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
                    // isGoToNavi set before leaving for the settings page makes exitCarResult
                    // leave the navigation map state alone; onCardShow clears it again.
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
                    if (!isInternationalBlocked()) {
                        // The expanded tool box collapses by itself 1 s after a traffic toggle.
                        routeIndexHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restoreToolBox();
                            }
                        }, 1000L);
                        ImageView road = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);

                        // The new traffic state is the opposite of the current one and is written
                        // to MapViewConfig and to the map view, so both agree.
                        boolean isTraffic = NavControlManager.getInstance().isTrafficOn();
                        isTraffic = !isTraffic;

                        // 更新MapViewConfig
                        MapViewConfig.getInstance().setTraffic(isTraffic);
                        // 更新底图
                        MapViewFactory.getInstance().getMapView().setTraffic(isTraffic);
                        road.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);

                        // Statistic "2.8" records 1 for on and 2 for off, and a toast confirms the
                        // change.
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

            // The two yellow-banner red views are the ones setBannersVisible hides.
            contentView = mapLayout.findViewById(R.id.yellow_banner_red_msg);
            bottomView = mapLayout.findViewById(R.id.yellow_banner_red_tool);
        }
    }

    /**
     * Decides whether the charging-station button is available. It is not while calculating,
     * without network, in offline plan mode 2, or for car type 0. Only the available case binds
     * the click, which searches category "2" along the route.
     */
    private void initChargingStationButton() {
        if (mapLayout == null) {
            chargingStationAvailable = false;
            return;
        }

        if (isCalculating) {   //算路时,不显示充电站按钮
            NavLogUtil.log("CarResultCard", "initChargingStationButton()--> 算路时，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        }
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
            // A click clears earlier results and searches category "2" with no sub-keys, letting
            // searchNearby use a sub-key stored in preferences.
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
            if (CarPlateManager.getInstance().fetchCarType() == 1) {
                mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.VISIBLE);
            }
        } else {
            mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
        }
        // the button ends up hidden whatever the availability
        mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);

    }

    /**
     * Starts a search along the route for a map with exactly one category key; any other size
     * returns false without searching. The answer arrives as message 1005 on routeIndexHandler.
     */
    private boolean searchNearby(HashMap<String, ArrayList<String>> data, boolean isGetDataFromLocal) {
        boolean ret = false;
        resetRouteSearch(false);
        if (data.size() == 1) {
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> subKeys = new ArrayList<String>();

            for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
                keys.add(entry.getKey());
                // A key without values takes the sub-key stored under it in the "navi" preferences
                // when isGetDataFromLocal is set. For example, {"2": null} with "x" stored under
                // "2" searches keys ["2"] with sub-keys ["x"].
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    if (isGetDataFromLocal) {
                        SharedPreferences sp = getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
                        if (!TextUtils.isEmpty(sp.getString(keys.get(0), ""))) {
                            subKeys.add(sp.getString(keys.get(0), ""));
                        }
                    }
                    continue;
                }
                subKeys = entry.getValue();
            }
            // The result is whether the search was started; 20 and false are passed to the
            // controller as they are.
            ret = NearbySearchController.getInstance().search(this.getContext(), keys,
                    subKeys, 20, false, routeIndexHandler);
            // A started search shows a cancellable "searching" dialog; a refused one clears the
            // search state completely.
            if (ret) {
                MProgressDialog.show(getActivity(), null, "正在检索", searchCancelListener);
            } else {
                resetRouteSearch(true);
            }
        }
        return ret;
    }

    /**
     * Clears the results of a search along the route and the popup overlay. With
     * isHideSearchFilterView, both flags are also dropped and the filter bar and clean button
     * hidden. With neither flag set, it only logs.
     */
    private void resetRouteSearch(boolean isHideSearchFilterView) {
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
                            resetRouteSearch(true);
                        }
                    });


            if (containerView.getVisibility() == View.GONE) {
                mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setY(6);
            }
        }
    }

    /**
     * The zoom visibility is re-checked after the clean button changes, because it takes room near
     * the zoom controls.
     */
    private void setCleanNearbySearchResultButtonAvailable(boolean status) {
        if (status) {
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setVisibility(View.VISIBLE);
        } else {
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.route_nearby_search_result_clean).setVisibility(View.GONE);
        }
        updateZoomControlVisibility();
    }

    public void registerRouteListener() {
        NavControlManager.getInstance().addRouteListener(naviRouteListener);
    }

    public void unregisterRouteListener() {
        NavControlManager.getInstance().removeRouteListener(naviRouteListener);
    }

    /**
     * Binds the map-side actions once the map layout is known: tool box, report, the four
     * long-distance buttons, search along the route, refresh, route sort and the scroll arrows of
     * the long-distance list. It then refreshes the banner and sort views.
     */
    private void bindMapActions() {
        if (mapLayout != null) {
            initToolBoxActions();
            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            // The report button is blocked for international routes. It opens the
                            // report tab, or closes the report panel when it is showing.
                            if (!isInternationalBlocked()) {
                                collapseToolBox();
                                UserOpStatistics.getInstance().addWithValues("2.e", "1", null, null);
                                DrawRouteUtil.getInstance().setDrawing(true);
                                initReportTab();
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
                            resetRouteSearch(true);
                            UserOpStatistics.getInstance().add("2.f.2");
                            // Every long-distance button first checks whether the start point has
                            // moved. If it has, a refresh dialog is shown and the click stops
                            // there.
                            if (checkStartNodeShift()) {
                                return;
                            }
                            // A highlighted button is switched off: the pass selection is cleared,
                            // the banner hidden and segmentCount reset, and highlightAction below
                            // toggles the highlight off.
                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES)) {
                                resetCarModel();
                                resetRouteSelection();
                                RoutePassManager.getInstance().segmentCount = 0;
                                NavLogUtil.printLog(RoutePassManager.TAG,
                                        "ACTION_CITIES close");
                            } else {
                                // Pass data not ready yet: a loading dialog with a 10 s timeout is
                                // shown and the highlight is left for the data callback.
                                if (!RoutePassManager.getInstance().isReady()) {
                                    showLoadingWithTimeout(1);
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_CITIES not ready");
                                    return;
                                }
                                checkLongDistanceRoute();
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
                            resetRouteSearch(true);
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
                            resetRouteSearch(true);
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
                                if (RoutePassManager.getInstance()
                                        .hasServiceData()) {
                                    requestServiceAreaData();
                                    NavLogUtil.printLog(RoutePassManager.TAG,
                                            "ACTION_SERVICE select");
                                } else {
                                    resetCarModel();
                                    resetRouteSelection();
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
                            resetRouteSearch(true);
                            UserOpStatistics.getInstance().add("2.f.7.1");
                            if (checkStartNodeShift()) {
                                return;
                            }

                            if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER)) {
                                resetRouteSelection();
                                RoutePassManager.getInstance().segmentCount = 0;
                            } else {
                                // For weather, the selection is also cleared before waiting for
                                // data.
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
                    RouteDefaultMapLayout.ActionType.ACTION_NEARBY_SEARCH, searchInRouteListener);
            mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_REFRESH, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshRouteClick();
                }
            });

            mapLayout.setActionClickListener(
                    RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ControlLogStatistics.getInstance().addLog("map_lite_Recommendation_click");
                            UserOpStatistics.getInstance()
                                    .addWithValues("2.i.5", null, "2", null);
                            // The sort panel needs online planning; offline, a toast is shown
                            // instead.
                            if (!CarRouteUtils.isNetModeAllowed()) {
                                MToast.show(context, "离线状态无法修改，请在线状态重试");
                            } else {
                                showRouteSort();
                            }
                        }
                    });

            // Up and down arrows of the long-distance list. Each click scrolls the list by one
            // focus step.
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
                // The list starts at its top, so the up arrow starts disabled and the down arrow
                // enabled; the over-scroll listener in showRouteCard updates them afterwards.
                bottomPanel.setEnabled(false);
                bottomPanel
                        .findViewById(com.baidu.BaiduMap.R.id.route_search_start_arrow).setEnabled(
                        false);
                endArrowLayout.setEnabled(true);
                endArrowLayout
                        .findViewById(com.baidu.BaiduMap.R.id.route_search_end_arrow).setEnabled(
                        true);
            }
            refreshMapLayout();
            updateYellowBanner();
            initRouteSortViews();
        }
    }

    /**
     * 沿途天气
     */
    private void requestWeatherData() {
        // Weather along the route needs city data. With the manager enabled, the weather of the
        // stored city ids and ETAs is requested; otherwise only the state is recorded. Without
        // city data, the selection is cleared and a toast shown.
        resetCarModel();
        if (RoutePassManager.getInstance().hasCityData()) {
            RoutePassManager.getInstance().pendingUpdate = true;
            PassRouteManager.getInstance().onPassTypeSelected(
                    4,
                    getContext().getApplicationContext());
            // A disabled manager skips the weather request and only records type 4.
            if (!RoutePassManager.getInstance().enabled) {
                setPassType(4, "");
            } else {
                Bundle bundle = RoutePassManager.getInstance().getCityBundle();
                if (bundle != null) {
                    String cityString = bundle.getString("cityId");
                    String etaString = bundle.getString("cityEta");
                    // Nothing is requested when the bundle holds no city id.
                    if (!TextUtils.isEmpty(cityString)) {
                        RouteWeatherModel.getInstance().requestWeather(cityString, etaString,
                                new RouteWeatherModel.WeatherCallback() {

                                    @Override
                                    public void onWeatherResult(RouteWeatherModel.WeatherResult weatherData) {
                                        if (weatherData != null) {
                                            // Error code 0 applies the data; any other code toasts
                                            // an error and calls highlightAction again. A null
                                            // result does nothing.
                                            if (weatherData.errorCode == 0) {
                                                RoutePassManager.getInstance().applyWeatherData(weatherData);
                                                // Applied data without usable weather toasts and
                                                // calls highlightAction again; usable data disables
                                                // the manager and draws the weather layer.
                                                if (!RoutePassManager.getInstance().isWeatherDataAvailable()) {
                                                    ToastUtils.show(getContext().getApplicationContext(), com.baidu.BaiduMap.R.string.nsdk_route_result_long_distance_weather_no_result_toast);
                                                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                                } else {
                                                    RoutePassManager.getInstance().enabled = false;
                                                    PassRouteManager.getInstance().showPassByType(getContext().getApplicationContext(), null);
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
        // Goes through the same reset as a click on a highlighted button.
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
        // Binds the map layout to the card when it is active. It shows the default buttons, wires
        // the long-distance arrows, swaps in the card's map listener, binds the actions, and sets
        // up the locate button or car icon. It ends with the long-distance city check.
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
                            // At the top the up arrow is disabled, at the bottom the down arrow;
                            // away from each end the arrow is enabled again.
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
                // The layout's current listener is kept so releaseCardView can give it back.
                mapViewListener = mapLayout.getMapViewListener();
                if (mapViewListener2 == null) {
                    mapViewListener2 = new MapEventListener();
                }
                mapLayout.setMapViewListener(mapViewListener2);
                bindMapActions();

                // Without route cars from navigation, the card listens for route changes and the
                // locate button fits the map to the route; with route cars, the locate action only
                // switches to the car icon.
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
                                    // The locate button passes the current cars bundle with source
                                    // 30.
                                    startSearchAction(CarRouteStateManager.getInstance().getCurrentCars(), 30);
                                }
                            }
                    );
                } else {
                    locationMapAction.changeCarIcon();
                }
                mapLayout.setFloorNotshow();
                // The first show also selects the city layer when city data exists.
                checkLongDistanceRoute();
            }
        }
    }

    /**
     * Replans only while the card is active; the refresh debounce in onRefreshRouteClick still
     * applies.
     */
    public void stopSearchCar() {
        LogUtil.print(LOG_TAG, "outSearchCar " + isCardActive);
        if (isCardActive) {
            onRefreshRouteClick();
        }
    }

    // 显示加载框，10秒后发送超时消息
    private void showLoadingWithTimeout(int type) {
        // Clears any earlier timeout and every other pending message on longDisTimeoutHandler before
        // arming a new one, so at most one timeout is pending. The type is stored in segmentCount
        // as the code of the action still waiting for pass data: 1 cities, 2 roads, 3 service
        // areas, 4 weather.
        cancelLoadingTimeout();
        RoutePassManager.getInstance().segmentCount = type;
        MProgressDialog.show(getActivity(), null, "加载中", cancelListener);
        Message msg = longDisTimeoutHandler.obtainMessage(2);
        longDisTimeoutHandler.sendMessageDelayed(msg, 10000);
    }

    public void cancelLoadingTimeout() {
        RoutePassManager.getInstance().weatherValid = true;
        // A null token removes all callbacks and messages queued on longDisTimeoutHandler, not just the
        // loading timeout, and weatherValid is set back to true first.
        longDisTimeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The toast is followed by the search panel: it opens when hidden and closes when visible.
     */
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
        // Shows the service tip when there is one and selects pass type 3 with pendingUpdate set,
        // so the layer is drawn when the data is there.
        resetCarModel();
        String serviceTips = RoutePassManager.getInstance().getServiceTip();
        if (!TextUtils.isEmpty(serviceTips)) {
            setPassType(3, serviceTips);
            UserOpStatistics.getInstance().addWithValues("2.f.5", "2", null, null);
        }
        RoutePassManager.getInstance().pendingUpdate = true;
        PassRouteManager.getInstance().onPassTypeSelected(3, context);
    }

    /**
     * Without road data along the route, the selection is cleared, highlightAction is called again
     * and a toast shown. Otherwise the distance tip is shown and pass type 2 selected.
     */
    private void requestRoadsData() {
        resetCarModel();
        if (!RoutePassManager.getInstance().hasRouteData()) {
            resetRouteSelection();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            MToast.show(AppContext.getCachedContext(), "沿途没有高速");
        } else {
            String routeTips = RoutePassManager.getInstance().getRouteDistanceTip();
            if (!TextUtils.isEmpty(routeTips)) {
                setPassType(2, routeTips);
                UserOpStatistics.getInstance().addWithValues("2.f.5", "3", null, null);
            }
            RoutePassManager.getInstance().pendingUpdate = true;
            PassRouteManager.getInstance().onPassTypeSelected(2, context);
        }
    }

    /**
     * Car model state is reset first. Without city data along the route, the selection is cleared
     * and the cities button is highlighted, and no pass type is selected; a long-distance route
     * on screen says so.
     */
    private void checkLongDistanceRoute() {
        resetCarModel();

        if (!RoutePassManager.getInstance().hasCityData()) {
            resetRouteSelection();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
            // only a long-distance route has cities to list, and only a card on screen tells it
            if (RoutePassManager.getInstance().dataValid && rootView != null && rootView.isShown()) {
                MToast.show(AppContext.getContext(), "沿途没有大中型城市");
            }
            return;
        }
        // With city data, pass type 1 is selected and marked pending.
        RoutePassManager.getInstance().pendingUpdate = true;

        PassRouteManager.getInstance().onPassTypeSelected(1, context);

        // With the manager not enabled, the weather tip goes in the banner; otherwise the city ids
        // are fetched.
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
     * Reads the button's highlight from the layout; without a layout nothing counts as
     * highlighted.
     */
    private boolean isActionEnabled(
            final RouteDefaultMapLayout.ActionType type) {
        return mapLayout == null ? false : mapLayout.isActionHighlight(type);
    }

    /**
     * 控制沿途城市、道路、服务区按钮显隐
     */
    private void setLongDisActionsVisible(boolean showActions) {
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
     * The long-distance group only shows when pass data is valid; for example, dataValid false
     * hides it even for show true.
     */
    private void applyLongDisVisibility(boolean show) {
        show = RoutePassManager.getInstance().dataValid && show;
        updateLongDisVisibility(show);
    }

    /**
     * Updates the long-distance buttons after a result. Nothing happens without a layout or during
     * a calculation. With valid pass data the buttons show and the highlight moves to INVALID,
     * clearing any earlier highlight; otherwise they hide.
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
     * Clears the selected long-distance segment, the pending flag, the pass overlay and the
     * counter; the banner and highlight are left alone.
     */
    private void resetRouteSelection() {
        RoutePassManager.getInstance().lastSegment = 0;
        RoutePassManager.getInstance().pendingUpdate = false;
        PassRouteManager.getInstance().clearRouteOverlay();
        RoutePassManager.getInstance().counter = 0;
    }

    /**
     * Moves the highlight on a scheduled task. For example, with current CITIES, a call with ROADS
     * switches cities off and roads on and makes ROADS current; a second call with ROADS toggles
     * that button instead. Exceptions from the layout are swallowed.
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

    /**
     * Plans again without extras; see searchRouteWithExtras.
     */
    public void searchRoute(final HashMap<String, Object> data,
                            final int from) {
        searchRouteWithExtras(data, from, null);
    }

    /**
     * Starts a car route plan. It resets the navigation state, fixes the search parameters, shows
     * the loading state, then hands data, source and extras to the controller. Its return code
     * picks the outcome: above 0 started, -1 no network, anything else a failure toast.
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
            // A started plan shows the radar container unless the planner skips tabs or plan mode
            // is 2.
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
     * Plans with a place picked by the user (request type 38): the action, place type, place name
     * and current map level go in the bundle. The tab bar is rebuilt again after the page refresh
     * through hasPendingTabRefresh.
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
        args.putFloat("map_level",
                MapViewFactory.getInstance().getMapView().getController().getMapStatus().level);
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

    /**
     * Plans to a destination from the yellow banner's end button. Only the fields present in the
     * message are copied to the end node, which gets type 2; the source is passed on.
     */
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

        int code = routeController.searchCarRoute(endNode, from);
        if (code > 0) {

        } else if (code == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            // 搜索失败
            MToast.show(getActivity(), "搜索失败");
        }
    }

    /**
     * Builds the search panel on first use. The fragment is added hidden to its container, a close
     * button and a placeholder tagged "empty" are added, and every other child of the tab layout
     * is removed. Later calls only re-attach the close click if clearViewListeners removed it.
     */
    private void initSearchTab() {

        if (nearbySearchFragment == null) {
            mSearchTabLayout = (LinearLayout) mCardContainer
                    .findViewById(R.id.route_search_tab);
            // The fragment is added and hidden in one transaction that allows state loss, so it
            // exists before the first show; exceptions from the transaction are swallowed.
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
            mSearchTabPlaceholder = new LinearLayout(hostActivity);
            mSearchTabPlaceholder.setTag("empty");
            mSearchTabPlaceholder.addView(mCloseButtonView);
            mSearchTabPlaceholder.setVisibility(View.GONE);

            int childCount = mSearchTabLayout.getChildCount();

            // Children are removed from the end, so removing one does not shift the ones still to
            // be checked.
            for (int i = childCount - 1; i >= 0; i--) {
                View childAt = mSearchTabLayout.getChildAt(i);
                if (childAt.getId() != R.id.route_search_tab_container_land) {
                    mSearchTabLayout.removeView(childAt);
                }
            }
            // A click on the tab layout's own background closes the panel, but it is only
            // clickable while prepareSearchPanel dims it.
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
     * Takes the report panel views from the host layout once. The content swallows clicks, so only
     * a tap on the surrounding layout closes the panel.
     */
    private void initReportTab() {

        if (bottomPanelView == null) {
            bottomActionLayout = (LinearLayout) mCardContainer
                    .findViewById(R.id.route_report_tab);
            bottomActionView = mCardContainer
                    .findViewById(R.id.route_report_content);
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
     * Rebuilds the yellow banner. The banner's view is taken from any earlier parent (by emptying
     * that parent) and added full width to the banner container, which is made visible.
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
     * Closes the report panel. It needs initReportTab to have run; without its views it returns.
     * The pop-out animation plays only for user actions, and the panel's items are removed.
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
     * Replans from the current position. Clicks within 800 ms of the last accepted one are
     * ignored, a missing location gives a toast, and the controller's refresh timeout decides
     * between a new plan (source 23) and a "same route" toast.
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
        // When the refresh time has run out, it is reset and the plan is started with the da_src
        // extra.
        if (routeController.isRefreshTimeout()) {
            NaviStatManager.getInstance().addOp("2.9", "1", null, null);
            routeController.markRefreshTime();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("da_src", "RouteDMapPG.carresearch");
            searchRoute(extras, 23);

            LogUtil2.info("CarResultCard", "onClickRefreshRoute 2222");
        } else {
            NaviStatManager.getInstance().addOp("2.9", "2", null, null);
            // The "same route" toast shows only outside a calculation and when the tip is enabled.
            if (!isCalculating && CarRouteStateManager
                    .getInstance().sameRouteTipEnabled) {
                MToast.show(context, "重新规划结果与当前路线一致");
            }
        }

    }

    /**
     * Adds the POI as a through point, or removes it when it already is one, then replans through
     * the controller. Null nodes and nodes without a point are ignored.
     */
    private void addThroughNode(RoutePoiNode poiNode) {
        if (poiNode == null) {
            return;
        }
        NavLogUtil.log("CarResultCard", "addThroughNode: poiNode --> " + poiNode.name);
        if (poiNode.point != null) {
            // The point's Y and X go into the GeoPoint in that order for the lookup; -1 means the
            // point is not a through point yet.
            int index = CarRouteUtils.getThroughPointIndex(new GeoPoint(
                    poiNode.point.getDoubleY(), poiNode.point
                    .getDoubleX()));
            NavLogUtil.log("CarResultCard", "addThroughNode: throughIndex --> " + index);
            if (index == -1) {
                // Over the limit a toast shows. selectedId "2" (long distance) keeps everything,
                // "1" (search along the route) clears the search and the popup, and other values
                // hide only the popup.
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


                // Planner entry 25 marks a plan caused by a through-point change, both when adding
                // and when removing.
                BNRoutePlaner.getInstance().planEntry = 25;
                ControlLogStatistics.getInstance().addArg("type", "car");
                CommonSearchParam mSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
                int count = CarRouteUtils.getThroughPoints().size();
                if (mSearchParam != null && mSearchParam.mThroughNodes != null) {
                    count = mSearchParam.mThroughNodes.size() + 1;
                }
                // A missing name becomes the default label and missing extra info an empty string.
                routeController.addThroughNode2(poiNode.point,
                        poiNode.name == null ? "地图上的点" : poiNode.name,
                        poiNode.extraInfo == null ? "" : poiNode.extraInfo);

                ControlLogStatistics.getInstance().addLog(
                        getPageLogTag() + ".setPointOnWay");

                // A POI with style 60936, taken from the last POI click, is also logged as a
                // gas-station through point.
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

            // One second later the card leaves full screen, if it is in it, after the new plan has
            // started.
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
     * Leaving the map page: the screen may turn off again, a pending route switch is dropped, the
     * map view logs are closed, full screen is left, and the navigation side is told.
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
     * This undoes registerObserve, stops following the route task (so a plan that answers later
     * reaches no card whose page is gone) and also drops the location listener. It pushes the
     * current cctc parameter to NaviAppManager and hides the tip layout.
     */
    public void unregisterRouteListeners() {
        routeResultVar.setTask(null);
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
     * Hides the tip layout and drops a pending 203 message, so the layout is not hidden twice
     * later.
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
     * Re-registers only while active and not already registered.
     */
    public void resumeObserve() {
        if (isCardActive && (!longDisEnabled)) {
            registerObserve();
        }
    }

    /**
     * Adds the card as route observer on each call and registers the buses; registerEventBus keeps
     * the buses to one registration.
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
     * Registers the card once until unregisterEventBus. It uses greenrobot's default bus for the
     * public onEventMainThread methods, BMEventBus for MotionEvent, RouteCarEvent and
     * RoadConditionVoiceEvent, and the navigation message center for state/UGC and banner/pass-tip
     * events.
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
            NaviMessageCenter.getInstance()
                    .register(yBannerSubscriber, YBannerMessage.class, new Class[]{PassTipsEvent.class});
        }
    }

    /**
     * Removes every registration made by registerEventBus, but only if they are active.
     */
    private synchronized void unregisterEventBus() {
        if (longDisEnabled) {
            longDisEnabled = false;
            EventBus.getDefault().unregister(this);
            BMEventBus.getInstance().unregist(this);
            ((MessageCenter) NaviMessageCenter.getInstance()).unregister(eventListener);
            NaviMessageCenter.getInstance().unregister(yBannerSubscriber);
        }
    }

    /**
     * Resumes the card: the screen is kept on, the map is fitted 30 ms later when needed, the zoom
     * controls are checked, and 200 ms later the route UI is refreshed and the guide controller
     * resumed.
     */
    public void onCardResume() {
        LogUtil2.log("CarResultCard", "onResume() this=" + this.hashCode());

        DrawRouteUtil.getInstance().setDrawing(false);

        hostActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 计时结束
        PerformanceMonitor.getInstance().addEndTime(
                "ROUTE_SEARCH:UI", System.currentTimeMillis());
        long t1 = System.currentTimeMillis();
        NavLogUtil.log("CalcRoutePlanTime", "RouteDetailPage------onResume time = " + t1);

        // skipFitMapOnce skips a single fit and is cleared right after, so the next resume fits
        // again.
        if (CarRouteStateManager.getInstance().needFitMap && !CarRouteStateManager.getInstance().skipFitMapOnce) {
            updateMapBounds(false, DEFAULT_DELAY);
        }
        CarRouteStateManager.getInstance().skipFitMapOnce = false;

        updateZoomControlVisibility();
        if (rootView != null) {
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
     * Runs only while active. The first leg distance of the first route is logged as a string, "0"
     * when missing; the no-touch cover is removed; with route cars the location overlay is
     * redrawn; and the navigation side is told the result is shown.
     */
    private void refreshRouteOnResume() {
        if (isCardActive) {
            long t2 = System.currentTimeMillis();
            NavLogUtil.log("CalcRoutePlanTime",
                    "RouteDetailPage------doOnResumeTime Start time = " + t2);

            sendCompassLayerEvent();
            Cars result = SearchResultHolder.getInstance().carsResult;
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
                if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                    locationMapAction.updateLocOverlay(locData, MapViewConfig.getInstance()
                            .getPositionStatus(), true);
                }
            }
            com.baidu.baidunavis.control.NaviResumeHandler.INSTANCE.onResume();
            resetState();

            NaviManager.getInstance().onRouteResultShow();

            long t3 = System.currentTimeMillis();
            NavLogUtil.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime End time = " + t3);
        }
    }

    /**
     * Once a result has been handled, showing the card again re-attaches the route observers and
     * buses as well. The location listener is added, and the cctc parameter is passed to
     * NaviAppManager as an extra.
     */
    private void registerLocationListener() {
        if (isFirstShow) {
            registerObserve();

        }
        LocationManager.getInstance().addLocationChangeLister(
                locationListener);

        NaviAppManager.getInstance().putExtra("cctc", NaviControlManager.getInstance().getCctcParam());
    }

    /**
     * Leaves the car result page. It detaches listeners, marks the card inactive, clears the
     * long-distance selection, search results and popups, and resets map state and overlays unless
     * the user is going on to navigation. mapLayout and rootView must be set.
     */
    public void exitCarResult() {

        unregisterRouteListeners();

        NavLogUtil.log("CarResultCard", "onDestroyState() isExitNaviMapMode=" + routeController.isGoToNavi);
        isFirstShow = false;

        com.baidu.navisdk.comapi.trajectory.TrajectoryState.getInstance().canRecord = true;
        // From here on, plan answers and delayed tasks that check isCardActive do nothing.
        isCardActive = false;
        mapLayout.setCarNaviLocateAction(false);

        if (RoutePassManager.getInstance().dataValid) {
            resetRouteSelection();
        }

        RouteSearchManager.getInstance().removePendingTypes();

        if (navigationPanel != null) {
            navigationPanel.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);

        resetRouteSearch(true);
        routeController.setSelectedOverlayItem((OverlayItem) null);
        routeController.hideRouteNearbySearchOverlay();
        routeController.dismissNearby();
        routeController.refreshNearbyIfCarMode();

        RouteRecommendManager.getInstance().reset();

        // Without route cars, the map is put back to mode 0 and overlays cleared, unless
        // isGoToNavi says navigation or settings is next. With route cars, only a route overlay
        // that is not being drawn is cleared.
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
            if (!DrawRouteUtil.getInstance().isDrawing()) {
                CarRouteOverlay.getInstance().clear();
            }
        }
        // While a route is being drawn for a report, the map style mode is set to 2.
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
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            unregisterRouteListener();
        }
        resetRouteSortState();

        NaviManager.getInstance().onRouteResultHide();
        // Statistics are closed with startNavi false, which also stops the route timer.
        logRouteStatistics(false);
        NavLogUtil.log("CarResultCard", "onDestroyState() end");
    }

    /**
     * Releases the card's view: listeners are detached, the first-load flag reset, the saved map
     * listener given back, callbacks and overlays released, and state flags reset.
     */
    public void releaseCardView() {
        NavLogUtil.log("CarResultCard", "onDestroyView()");
        unregisterRouteListeners();

        firstLoad = true;
        // Gives back the listener showRouteCard saved, so the map page works without this card.
        if (mapLayout != null && mapViewListener != null) {
            mapLayout.setMapViewListener(mapViewListener);
        }
        clearRouteCallbacks();
        clearViewListeners();
        CarRouteOverlay.getInstance().clear();
        CarRouteOverlay.getInstance().release();
        CarRouteStateManager.getInstance().resetFlags();
        isCalculating = false;

        com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mAutoRetrieve = true;
        PerfTracker.record(6, "car_result_card showCarResultLayer start", System.currentTimeMillis());
        BNMapController.getInstance().showCarResultLayer(false);
        PerfTracker.record(6, "car_result_card showCarResultLayer end", System.currentTimeMillis());

        NaviStatManager.getInstance().addEvent("2.y.1", "1", String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000.0), null);

        // With the all-bright setting, the screen is kept on after release.
        if (GlobalConfig.getInstance().isAllBright()) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The banner is dropped; updateYellowBanner and showPassTips need initModels to create it
        // again.
        carController = null;
        NavLogUtil.log("CarResultCard", "onDestroyView() end:");
    }

    /**
     * Detaches the click listeners the card set on the tab bar, host, close button, search tab and
     * map actions, and moves the highlight to INVALID.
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
        // Back presses close one layer at a time in this order: report panel, UGC detail, sort
        // panel, the view held in bottomView2, guide, sort tips, full screen, search panel and POI
        // detail. Only when none is open does it log the back and return false, so the host
        // handles it.
        if (bottomActionView != null && bottomActionView.isShown()) {
            hideReportPanel(true);
            return true;
        }

        if (getUgcPressed()) {
            return true;
        }

        // A visible view held in contentView2 turns dragging back on before the checks go on.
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
        // Before the host handles back, a car search marked active is ended.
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
        if (com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mCarSearchActive) {
            onCardShow2();
            com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance()
                    .mCarSearchActive = false;

        }
    }

    /**
     * BMEventBus回调方法
     */
    @Override
    public void onEvent(final Object event) {
        // UiEvent and RoadConditionVoiceEvent come from BMEventBus; a MotionEvent closes an open
        // UGC popup, or lets it handle back first.
        if (event instanceof com.baidu.baidumaps.common.event.UiEvent) {
            onEventMainThread((com.baidu.baidumaps.common.event.UiEvent) event);
        } else if (event instanceof RoadConditionVoiceEvent) {
            onRoadConditionVoice((RoadConditionVoiceEvent) event);
        } else if (event instanceof MotionEvent) {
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

    private void onEventMainThread(com.baidu.baidumaps.common.event.UiEvent messageEvent) {
        if (tabContainer == null) {
            return;
        }

    }

    /**
     * A keyword event of type 0 starts a search along the route with the stored sub-key; a started
     * search marks hasDataChanged. The search panel is closed in every case.
     */
    public void onEventMainThread(NearbySearchEvent messageEvent) {
        if (!TextUtils.isEmpty(messageEvent.keyword)) {
            if (messageEvent.type == 0) {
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

    private void setRouteNearbySearchViewAvailable(boolean visible) {

        if (visible) {
            showNearbySearch();
        } else {
            hideNearbySearch();
        }
    }

    /**
     * Shows the filter bar for category and moves the clean button below it. The "银行ATM" category
     * is shown as "银行".
     */
    private void showCategoryFilter(String category) {
        if (category.equals("银行ATM")) {
            category = "银行";
        }
        // The stub is inflated only once and the reference kept; later calls only make it visible.
        if (filterViewStub == null) {
            filterViewStub = (ViewStub) mapLayout.findViewById(R.id.nav_route_search_filter_viewstub);
            filterViewStub.inflate();
        }
        filterViewStub.setVisibility(View.VISIBLE);

        if (containerView == null) {
            containerView = (ViewGroup) mapLayout.findViewById(R.id.route_nearby_search_filter_container);
        }
        containerView.setVisibility(View.VISIBLE);

        // The filter widget is built once with the theme mode; later calls only change its
        // category. A filter change starts a new search without the stored sub-key.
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
            // The widget's view is taken from any parent it has before it is added here.
            if (layoutView.getParent() != null) {
                ((ViewGroup) layoutView.getParent()).removeAllViews();
            }
            containerView.addView(layoutView, lp);
        }


        if (containerView != null) {
            // Before the next draw, the clean button is placed 4 px below the filter bar and the
            // listener removes itself, so this runs once per call.
            final ViewTreeObserver observer = containerView.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // 将清除按钮移到筛选栏下方
                    LinearLayout route_nearby_search_result_clean = (LinearLayout) mapLayout.findViewById(R.id.route_nearby_search_result_clean);
                    route_nearby_search_result_clean.setY(containerView.getBottom() + 4);
                    route_nearby_search_result_clean.getParent().requestLayout();
                    return true;
                }
            });

        }
        nearbySearchAvailable = true;
    }

    /**
     * Shows the filter bar only after showCategoryFilter has built it, hides the zoom controls
     * while it shows, and always hides the guide.
     */
    private void showNearbySearch() {
        if (filterViewStub != null && containerView != null) {

            containerView.setVisibility(View.VISIBLE);

            setZoomAvailable(false);

        }

        setRouteCardGuideVisible(false);

    }

    private void hideNearbySearch() {
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
            setZoomAvailable(true);

        }
    }

    /**
     * With the left-zoom layout, the zoom controls follow the flag directly; otherwise they are
     * changed only when the screen has no room for the zoom bar.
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

    
    /**
     * Route messages from the greenrobot bus. They cover favourite results (1000 to 1005), the
     * context (1006), page refresh (1013), a delayed route check (1014), no detail (1033), a
     * reroute (1047) and picking a point on the map (1050).
     */
    public void onEventMainThread(RouteMsg msg) {
        switch (msg.what) {
            case 0:
                MToast.show(getActivity(), (String) msg.obj);
                break;
            // 1000 and 1002 change the favourite label and turn route auto-sync on; favoriteText
            // has to be set for these.
            case 1000:
                MToast.show(getActivity(), "已添加到收藏夹");
                favoriteText.setText("已收藏");
                GlobalConfig.getInstance().setAutoSyncRoute(true);
                break;
            case 1001:
                MToast.show(getActivity(), "添加失败");
                break;
            case 1002:
                MToast.show(getActivity(), "从收藏夹移除");
                favoriteText.setText("收藏");
                GlobalConfig.getInstance().setAutoSyncRoute(true);
                break;
            case 1003:
                MToast.show(getActivity(), "删除失败");
                break;
            case 1004:
                MToast.show(getActivity(), "本地收藏夹已满");
                break;
            case 1005:
                MToast.show(getActivity(), "同名或名称为空");
                break;
            case 1006:
                routeController.onContextReady(getActivity());
                break;
            case 1013:
                NavLogUtil.log("CarResultCard", "onEventMainThread REFRESH_PAGE msg this=" + this.hashCode());
                if (LogUtil2.enabled) {
                    LogUtil2.flush();
                }
                try {
                    PassRouteManager.getInstance().clearRouteOverlay();
                } catch (Exception e) {
                }
                
                // Navigation state 2 marks the page as entered with route cars.
                if (NavStateController.getInstance().getState() == 2) {
                    CarRouteStateManager.getInstance().setComeinWithRouteCars(true);
                } else {
                    CarRouteStateManager.getInstance().setComeinWithRouteCars(false);
                }
                
                // The overlay layer is taken off the map without events; overlayCallback clears
                // the selected marker.
                if (isCardActive) {
                    CarRouteMapOverlayLayer.getInstance().removeFromMapWithoutEvent(false, overlayCallback);
                }

                // The refresh always focuses route 0, shows success, fits the map, rebuilds the
                // tab bar and map views, and resets the session before the pending refreshes run.
                routeController.setCarFocus(0, true);
                showSearchSuccess();
                adjustMapViewport(true);
                refreshBottomBar(true);
                initViews();
                CarRouteStateManager.getInstance().needRefresh = false;
                NavSessionController.INSTANCE.reset();
                requestRouteParam();
                // Pending bottom and tab refreshes set before the plan run now, once each.
                if (hasPendingBottomRefresh) {
                    onCardResume2();
                }
                if (hasPendingTabRefresh) {
                    onCardDetached();
                }
                if (BNRoutePlaner.getInstance().getEntry() == 34) {
                    routeController.onPoiCleared();
                }
                break;
            case 1014:
                checkRouteAfterDelay();
                break;
            case 1033:
                msg.consume();
                MToast.show(context, "暂无详情");
                break;
            // A reroute: the search results are cleared, route 0 is focused, the card is rebuilt
            // with the default bar, and long-distance data is parsed again for the new route.
            case 1047:
                MToast.show(context, "偏航算路成功。");
                routeController.hideRouteNearbySearchOverlay();
                resetRouteSearch(true);
                routeController.refreshNearbyIfCarMode();
                routeController.setCarFocus(0, true);
                hasDataChanged = false;
                CarRouteStateManager.getInstance().needRefresh = false;
                showSearchSuccess();
                adjustMapViewport(true);
                refreshBottomBarDefault();
                initViews();
                handleLongDisYaw();
                requestRouteParam();
                break;
            case 1050:
                hideNearbySearchPanel();
                routeController.hideRouteNearbySearchOverlay();
                navigateToSelectPoint();
                break;
            default:
                break;
        }
    }

    
    
    /**
     * Parses the engine's long-distance car data (bytes of type 2) again after a reroute, but only
     * while pass data is valid and parsing gives a result.
     */
    private void handleLongDisYaw() {
        NavLogUtil.log("CarResultCard", "handleLongDisYaw");
        byte[] longDisCarsByte = BNRoutePlaner.getInstance().getCarsBytes(2);
        Cars cars = CarRouteUtils.parseCars(longDisCarsByte);
        if (cars != null) {
            if (RoutePassManager.getInstance().dataValid) {
                CarRouteUtils.parseLongDistanceInfo(true, cars);
            }
        }
    }

    
    /**
     * Opens the point-selection page with selection type 3.
     */
    private void navigateToSelectPoint() {
        Bundle bundle = new Bundle();
        bundle.putInt("pt_sel_type", 3);
        TaskManagerFactory.getTaskManager().navigateTo(
                getActivity(),
                AutoSelectPointPage.class.getName(),
                bundle);
    }

    
    /**
     * Coalesces route switches: a pending message 10 is removed before a new one is queued 300 ms
     * later, so quick taps settle on the last index.
     */
    public void switchTabDelayed(int tabIndex) {
        routeIndexHandler.removeMessages(10);
        Message newMsg = routeIndexHandler.obtainMessage(10);
        newMsg.arg1 = tabIndex;
        routeIndexHandler.sendMessageDelayed(newMsg, 300L);
    }

    
    /**
     * Same as switchTabDelayed but queued without delay.
     */
    public void switchTabNow(int tabIndex) {
        routeIndexHandler.removeMessages(10);
        Message newMsg = routeIndexHandler.obtainMessage(10);
        newMsg.arg1 = tabIndex;
        routeIndexHandler.sendMessage(newMsg);
    }

    
    /**
     * Logs the first three plans only; higher indexes are not logged.
     */
    private void logPlanClick(int index) {
        switch (index) {
            case 0:
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".FirstPlan");
                break;
            case 1:
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".SecondPlan");
                break;
            case 2:
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".ThirdPlan");
                break;
            default:
                break;
        }
    }

    
    /**
     * Opens the search panel: the tab layout becomes clickable and dimmed (alpha 0x64, 100 of
     * 255), the guide is hidden, and the fragment is shown on a later main-loop pass.
     */
    private void prepareSearchPanel() {
        mCloseButtonView.setVisibility(View.GONE);
        mSearchTabLayout.setClickable(true);
        mSearchTabLayout.setBackgroundColor(Color.BLACK);
        mSearchTabLayout.getBackground().setAlpha(0x64);
        
        new NaviMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showSearchFragment(nearbySearchFragment);
            }
        });
        setRouteCardGuideVisible(false);
    }

    
    /**
     * Shows the panel fragment if the activity is alive and the card active, and wires its back
     * button to handleBackPressed and its search button to the route search page.
     */
    private void showSearchFragment(final Fragment searchFragment) {
        if (searchFragment == null || hostActivity.isFinishing()) { return; }
        if (!isCardActive) { return; }
        
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        // Only an added fragment is shown; the placeholder with the close button becomes visible
        // either way.
        if (searchFragment.isAdded()) {
            ft.show(searchFragment);
        }
        mSearchTabPlaceholder.setVisibility(View.VISIBLE);
        ft.commitAllowingStateLoss();

        if (searchFragment != null) {
            ((RouteNearbySearchWindowFragment) searchFragment).setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            ((RouteNearbySearchWindowFragment) searchFragment).setSearchListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search button is refused once 3 through points exist.
                    if (!isThroughNodesBelowLimit()) {
                        MToast.show(hostActivity.getResources().getString(R.string.car_navi_add_node_over));
                        NavLogUtil.log("CarResultCard", "panel,add node over 3 ");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("input_start_end", 2);
                    CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
                    if (param != null && param.mThroughNodes != null) {
                        int throughNodeCount = param.mThroughNodes.size();
                        NavLogUtil.log("CarResultCard", "panel,throughAddedNums=" + throughNodeCount);
                        // The route search page gets the index of the next through point; for
                        // example, 2 through points give TroughIndex 3.
                        bundle.putInt("TroughIndex", throughNodeCount + 1);
                    }
                    TaskManagerFactory.getTaskManager().navigateTo(
                            getActivity(),
                            AutoRouteSearchPage.class.getName(),
                            bundle);
                }
            });
        }
    }

    
	/**
	 * Bottom of the map's bottom icon below the status bar, in px. For example, an icon at y 300
	 * in the window, a 24 px status bar and a 60 px height give 336. Without the icon it is 0.
	 */
	private int getBottomIconOffset() {
        int[] location = new int[2];
        Rect rect = new Rect();
        Window window = hostActivity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int offset = 0;
        if (mapLayout != null) {
            View bottomIcon = mapLayout.getBottomIcon();
            if (bottomIcon != null) {
                bottomIcon.getLocationInWindow(location);
                offset = location[1] - statusBarHeight + bottomIcon.getHeight();
            }
        }
        return offset;
    }

    
    
    /**
     * Sets the zoom controls' visibility after the next real layout, when the bottom icon has a
     * height. The listener stays attached through layouts where the height is still 0 and removes
     * itself afterwards.
     */
    private void updateZoomControlVisibility() {
        if (mapLayout == null || mapLayout.getBottomIcon() == null
                || mapLayout.findViewById(R.id.ll_zoom) == null) {
            return;
        }
        
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                if (mapLayout.getBottomIcon() == null
                        || mapLayout.getBottomIcon().getHeight() == 0) {
                    return;
                }
                
                // The decision is only made when the zoom sits on the right or the screen has room
                // for the zoom bar; otherwise the controls are left as they are.
                if (RouteDefaultMapLayout.zoomRightFlag) {
                    if (isRightZoomVisible2()) {
                        mapLayout.findViewById(R.id.ll_zoom).setVisibility(View.VISIBLE);
                    } else {
                        mapLayout.findViewById(R.id.ll_zoom).setVisibility(View.INVISIBLE);
                    }
                } else if (com.baidu.baidumaps.common.display.ScreenUtils2.isZoomBarRoom(context)) {
                    if (isRightZoomVisible2()) {
                        mapLayout.findViewById(R.id.ll_zoom).setVisibility(View.VISIBLE);
                    } else {
                        mapLayout.findViewById(R.id.ll_zoom).setVisibility(View.INVISIBLE);
                    }
                }
                mapLayout.getBottomIcon().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        };
        
        ViewTreeObserver vto = mapLayout.getBottomIcon().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(listener);
    }

    
    /**
     * The right zoom controls show only when the zoom-in button's top is at least 4 dp below the
     * bottom icon's bottom. For example, bottom 500 px and top 505 px at density 2 (4 dp = 8 px)
     * hides them. Without a layout it returns true.
     */
    private boolean isRightZoomVisible2() {
        int[] bottomIconLoc = new int[2];
        int[] zoomViewLoc = new int[2];
        int bottomIconHeight = 0;
        
        if (mapLayout != null) {
            View bottomIcon = mapLayout.getBottomIcon();
            View zoomView = mapLayout.findViewById(R.id.zoom_in);
            
            if (bottomIcon != null) {
                bottomIcon.getLocationInWindow(bottomIconLoc);
                bottomIconHeight = bottomIcon.getHeight();
            }
            if (zoomView != null) {
                zoomView.getLocationInWindow(zoomViewLoc);
            }
            
            int bottomIconBottom = bottomIconLoc[1] + bottomIconHeight;
            int zoomViewTop = zoomViewLoc[1];
            NaviLogger.log("CarResultCard", "isRightZoomVisible(),  bottomViewBottomHeight: " + bottomIconBottom + ", rightZoomViewTopHeight: "+zoomViewTop+", bottomViewHeight: "+bottomIconHeight);
            if (zoomViewTop - bottomIconBottom < com.baidu.baidumaps.common.display.ScreenUtils2.dipToPxApp(4)) {
                NaviLogger.log("CarResultCard", "right zoom view is invisible");
                return false;
            }
        }
        NaviLogger.log("CarResultCard", "right zoom view is visible");
        return true;
    }

    
    
    /**
     * Closes the search panel: the background is undimmed, the close button hidden, the fragment's
     * listeners dropped and the fragment hidden if it is showing and the fragment manager still
     * alive.
     */
    public void hideNearbySearchPanel() {
        if (mSearchTabLayout != null && mSearchTabLayout.getVisibility() == View.VISIBLE) {
            mSearchTabLayout.setClickable(false);
            mSearchTabLayout.setBackgroundColor(0x00000000);
        }
        if (mCloseButtonView != null) {
            mCloseButtonView.setVisibility(View.GONE);
        }
        
        if (nearbySearchFragment != null && !hostActivity.isFinishing()) {
            nearbySearchFragment.setSearchListener(null);
            nearbySearchFragment.setBackListener(null);
            
            FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if (!fragmentManager.isDestroyed()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (nearbySearchFragment.isAdded()
                        && nearbySearchFragment.isVisible()) {
                    ft.hide(nearbySearchFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    
    /**
     * Right edge of the bottom icon plus 12 px in landscape; -1 in portrait and 0 without the
     * icon.
     */
    private int getBottomIconRightEdge() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return -1;
        }
        
        int offset = 0;
        if (mapLayout != null) {
            View bottomIcon = mapLayout.getBottomIcon();
            if (bottomIcon != null) {
                Rect rect = new Rect();
                bottomIcon.getGlobalVisibleRect(rect);
                offset = rect.left + bottomIcon.getWidth() + 12;
            }
        }
        return offset;
    }

    
    @Override
    public void update(Observable observable, Object data) {
        // Observer updates after the card left the page are dropped.
        if (!isCardActive) {
            NavLogUtil.log("CarResultCard", "page already destroy");
            return;
        }
        
        if (data != null && data instanceof Message) {
        	handleRawData(data);
        } else {
        	SearchModelResponse response = (SearchModelResponse) data;
        	// Request types 9, 25 and 10 are not handled by this card.
        	if (response.requestType != 9 && response.requestType != 25 && response.requestType != 10) {
        	    if (response.success) {
                    handleRouteSuccess(response);
                } else {
                    handleRouteError(response);
                }
            }
        }
    }

    
    private void handleRawData(Object rawData) {
    }

    
    private void handleCarPointMessage(Message msg) {
        if (locationMapAction != null && msg != null) {
            if (locationMapAction.getUseMapLocation()) {
                locationMapAction.setUseMapLocation(false);
            }
            
            if (msg.obj != null && msg.obj instanceof Bundle
                    && CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                Bundle bundle = (Bundle) msg.obj;
                float angle = bundle.getFloat("map_carpoint_angle");
                double x = bundle.getDouble("map_carpoint_x");
                double y = bundle.getDouble("map_carpoint_y");
                locationMapAction.updateLocationUseNavi(angle, x, y);
            }
        }
    }

    /**
     * The controller's handling runs on the main looper; a rejected response shows the failure
     * state, and the dialog is closed in both cases.
     */
    public void handleRouteSuccess(final SearchModelResponse response) {
    	hasDataChanged = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean ret = routeController.handleSearchSuccess(response.requestType, false);
                if (!ret) {
                    showSearchFail();
                }
                MProgressDialog.dismiss();
            }
        });
    }

    
    /**
     * Reports a failed plan. Request type 808 is only dismissed, error 3 is silent, 111100001
     * marks the trip as finished with a too-close toast, and other errors show their message.
     */
    public void handleRouteError(SearchModelResponse response) {
        MProgressDialog.dismiss();
        
        if (response.requestType == 808) {
            return;
        }
        
        switch (response.errorCode) {
            case 3:
                break;
            case 111100001:
                routeController.isNaviFinished = true;
                MToast.show(context, "距离太近，建议步行前往");
                break;
            default:
                MToast.show(AppContext.getContext(), response.errorInfo);
                break;
        }
        
        // A failure right after a search along the route changed the data keeps the current card
        // and only consumes the flag; any other failure cancels pending refreshes and shows the
        // failure state.
        if (hasDataChanged) {
            hasDataChanged = false;
        } else {
            hasPendingTabRefresh = false;
            hasPendingBottomRefresh = false;
            showSearchFail();
        }
    }

	
	/**
	 * Finds the tab bar once, starts it if its views are not bound yet, and re-initialises it on
	 * every call with tab and analog-navigation listeners.
	 */
	private void initTabBar() {
        if (landTabBar == null) {
            landTabBar = (RouteCarTabBarLand) containerView2.findViewById(R.id.route_car_tabs_include_container);
        }
        if (!landTabBar.viewsBound) {
            landTabBar.start();
        }
        landTabBar.init(AppContext.getContext(), 0);
        landTabBar.setTabClickListener(new TabClickListener(-1));
        landTabBar.setOnSelectAnalogNavigationListner(new SimuNaviClickListener());
    }

    
    /**
     * Only with reportStat and unusable current cars: the cars are refreshed, from the map with
     * type 18 when entered with route cars and with 0 otherwise. Statistic "7.2.1" records 1 for
     * the attempt, then 2 if the cars can now be used or 3 if not, and in the last case the tab
     * bar hides and the failure state shows.
     */
    private void repairRouteCars(boolean reportStat) {
        if (reportStat && !CarRouteUtils.isCurrentCarsUsable()) {
            NavLogUtil.log("CarResultCard", "updateRouteTabBar cars error");
            NaviStatManager.getInstance().addStatItem("7.2.1", "1", null, null);
            
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                CarRouteManager.refreshCarsFromMap(18);
            } else {
                CarRouteManager.refreshCars(0);
            }
            
            if (CarRouteUtils.isCurrentCarsUsable()) {
                NavLogUtil.log("CarResultCard", "updateRouteTabBar cars fix ok");
                NaviStatManager.getInstance().addStatItem("7.2.1", "2", null, null);
            } else {
                NaviStatManager.getInstance().addStatItem("7.2.1", "3", null, null);
                NavLogUtil.log("CarResultCard", "updateRouteTabBar cars fix fail");
                hideTabBar();
                
                showSearchFail();
            }
        }
    }

    
    private void hideTabBar() {
        if (landTabBar != null) {
            landTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bottom bar and rebuilds the tab bar for the focused route. The flag only decides
     * whether repairRouteCars runs; the card base height is reset to 0 and the planner told the
     * routes were refreshed.
     */
    private void refreshBottomBar(boolean async) {
        bottomTabView.setVisibility(View.VISIBLE);
        repairRouteCars(async);
        
        CarRouteStateManager.cardBaseHeight = 0;
        initTabBar();
        landTabBar.refresh();
        landTabBar.setCurrentIndex(routeController.getCarFocus());
        NavLogUtil.log("CarResultCard", "mController.getmCarFocus()=" + routeController.getCarFocus());
        landTabBar.setVisibility(View.VISIBLE);
        BNRoutePlaner router = BNRoutePlaner.getInstance();
        router.notifyRouteRefreshed();
        
        NaviTimeRecorder.record(2, "map_routepage_refresh_bottombar", System.currentTimeMillis());
    }

    private void refreshBottomBarDefault() {
        refreshBottomBar(false);
    }

    
    private void releaseOverlays() {
    }

    
    private void releaseResources() {
    }

    /**
     * Returns a new list with a synthetic start step and end step around the given steps, named
     * after the current cars' start and end; three steps give five.
     */
    private List<Cars.Content.Steps> buildStepsWithEndpoints(List<Cars.Content.Steps> original) {
        List<Cars.Content.Steps> newList = new ArrayList<Cars.Content.Steps>();
        
        Cars.Content.Steps startStep = new Cars.Content.Steps();
        startStep.setInstructions("起点("
                + CarRouteUtils.getStartName2(
                        CarRouteUtils.getCurrentCars()) + ")");
        newList.add(startStep);
        newList.addAll(original);
        Cars.Content.Steps endStep = new Cars.Content.Steps();
        endStep.setInstructions("终点("
                + CarRouteUtils.getEndName2(
                        CarRouteUtils.getCurrentCars()) + ")");
        newList.add(endStep);
        return newList;
    }

    
    private void resetState() {
    }

    
    private void checkPageAlive() {
        if (!isCardActive) {}
    }

    
    /**
     * Fades the view in over 200 ms from alpha 0 after cancelling any running animation.
     */
    public void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200L);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.play(alphaAnim);
        animSet.start();
    }

    
    /**
     * Fades the view out over 200 ms and leaves it INVISIBLE, so it still takes its layout space.
     */
    public void fadeOut(final View view) {
        if (view == null) {
            return;
        }
        
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200L);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.play(alphaAnim);
        
        alphaAnim.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }

	
	/**
	 * Handles pages opened from the card. Request 2008 refreshes the cars when the result is OK or
	 * navigation is enabled. Request 1 adds the returned point as a through point and plans again.
	 * Both re-show the nearby overlay.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2008) {
			if (resultCode == Activity.RESULT_OK || CommonConfigManager.getInstance().isNaviEnabled()) {
				CarRouteManager.refreshCars(1);
				routeController.onCarRouteIdle();
			}
		} else if (requestCode == 1) {
			// 地图选点返回：重新注册监听并添加途经点
			if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
				registerRouteListener();
			}
			// The card's map listener is put back, since the other page may have replaced it.
			if (mapViewListener2 == null) {
				mapViewListener2 = new MapEventListener();
			}
			mapLayout.setMapViewListener(mapViewListener2);
			
			if (data != null) {
				// Missing extras give 0.0; the point is added under the default label and planned
				// with source 4.
				double x = data.getDoubleExtra("ptx", 0.0);
				double y = data.getDoubleExtra("pty", 0.0);
				Point point = new Point(x, y);
				this.routeController.addThroughNode2(point, "地图上的点", null);
				this.searchRoute((HashMap<String, Object>)null, 4);
			}
		} 
		routeController.showNearbyOverlay(overlayTapListener);
		resetState();
	}

	/**
	 * Resets the pass-route state, removes this card's callback and drops every message on the
	 * long-distance handler, so no timeout fires after release.
	 */
	private void clearRouteCallbacks() {
		PassRouteManager.getInstance().resetPassState();
		PassRouteManager.getInstance().setCallback((PassRouteManager.Callback2) null);
		
		longDisTimeoutHandler.removeCallbacksAndMessages(null);
	}

	
	private void refreshMapLayout() {
		if (mapLayout != null) {
		}
	}

	
	/**
	 * Switches between the full-screen map and the card, and tells the host whether the card is
	 * shown.
	 */
	private void toggleFullScreen() {
		NaviLogger.log("CarResultCard", "changeMapStatus " + isDetailExpanded);
		if (isDetailExpanded) {
			ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.exitFullScreen");
			showMapViews();
			if (this.cardListener != null) {
				this.cardListener.onCardShown(true);
			}
		} else {
			ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.enterFullScreen");
			enterFullScreen();
			if (this.cardListener != null) {
				this.cardListener.onCardShown(false);
			}
			setRouteCardGuideVisible(false);
		}
	}

	
	/**
	 * 进入全屏显示模式
	 */
	private void enterFullScreen() {
		// Full screen: the card is hidden from drag, the map buttons and location buttons go, the
		// sort tips are hidden and the compass moves to its corner.
		isDetailExpanded = true;
		onMapViewHidden(tabContainer);
		
		NaviStatManager.getInstance().record("2.j.3");
		
		if (mapLayout != null) {
			mapLayout.hideMapButtons();
			isFullScreenPending = false;
			hideSortSettingTips();
			updateLocationButtons(false);
		}
		
		postCompassEvent();
	}

	/**
	 * Shows or hides the location buttons, and fades the route sort layout in or out unless it is
	 * hidden for good.
	 */
	private void updateLocationButtons(boolean isMoveUp) {
		if(isMoveUp){
			if(mapLayout.findViewById(R.id.ll_location_buttons) != null){
				mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.VISIBLE);
			}
		}else{
			if(mapLayout.findViewById(R.id.ll_location_buttons) != null){
				mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.GONE);
			}
		}
		if(!CarRouteStateManager.getInstance().isRouteSortHidden){
			if(mapLayout.findViewById(R.id.route_sort_layout) != null){
				mapLayout.findViewById(R.id.route_sort_layout).clearAnimation();
				createFadeAnimator(mapLayout.findViewById(R.id.route_sort_layout), isMoveUp).start();
			}
		}
	}

	/**
	 * Alpha animator of 470 ms for showing or hiding the view. Fading in starts from alpha 0 and
	 * visible. At the end alpha goes back to 1 and a faded-out view becomes GONE, so later
	 * visibility changes show it fully opaque.
	 */
	private Animator createFadeAnimator(final View view, final boolean isShowFadeAnimation) {
		if (view == null) {
			return null;
		} else {
			final float fromValue;
			final float toValue;
			if (isShowFadeAnimation) {
				// 渐变显示
				fromValue = 0f;
				toValue = 1f;
			} else {
				// 渐变消失
				fromValue = 1f;
				toValue = 0f;
			}
			view.clearAnimation();
			final ObjectAnimator animUp = ObjectAnimator.ofFloat(view, "alpha", fromValue, toValue);
			animUp.setDuration(470);
			animUp.setInterpolator(new AccelerateInterpolator());
			animUp.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (isShowFadeAnimation && view != null) {
						view.setAlpha(0f);
						view.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (view != null) {
						view.setAlpha(1f);
						view.setVisibility(isShowFadeAnimation ? View.VISIBLE : View.GONE);
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			return animUp;
		}
	}

	private void adjustNearSearchButtons(boolean isShowNearSearch) {
		if (mapLayout != null) {
			if (isShowNearSearch) {
				if(containerView ==null){
					RouteDefaultMapLayout layout = mapLayout;
				}

			} else {
				ViewGroup bottomLocationBtn;
				if (SimpleMapLayout.zoomLeftFlag) {
					bottomLocationBtn = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
				} else {
					bottomLocationBtn = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
				}

			}
		}
	}

	/**
	 * Leaves full screen without the host callbacks that showMapViews makes.
	 */
	private void exitFullScreen() {
		isDetailExpanded = false;
		tabContainer.setVisibility(View.VISIBLE);
		if (mapLayout != null) {
			mapLayout.resetMapButtons();
		}
	}

	
	/**
	 * A null listener also clears the controller's input listener; otherwise the start and end
	 * names the controller reports are passed to the host's onTipsUpdate.
	 */
	public void setCarCommonListener(CardEventListener commonListener) {
		this.cardListener = commonListener;
		if (null == commonListener) {
			this.routeController.setInputViewListener((CarRouteManager.OnInputViewListener) null);
			carRouteListener = null;
		} else {
			carRouteListener = new CarRouteManager.OnInputViewListener() {

				@Override
				public void onInputViewUpdated(String startName, String endName) {
					cardListener.onTipsUpdate(startName, endName);
				}

			};
			this.routeController.setInputViewListener(carRouteListener);
		}
	}

	
	public void setCarResultLandCommonListener(CarResultLandCommonListener commonListener) {
		this.carCardHelper = commonListener;
	}

	
	
	/**
	 * Leaves full screen: drag and host refresh come back, the host hears the card is shown only
	 * if CarRouteStateManager marks it showing, map buttons return and the compass goes back to
	 * its default place.
	 */
	private void showMapViews() {
		isDetailExpanded = false;
		onMapViewShown(tabContainer);
		
		NaviLogger.log("CarResultCard", "showMapViews");

		if (this.cardListener != null) {
			if (CarRouteStateManager.getInstance().isCardShowing) {
				this.cardListener.onCardShown(true);
			}
		}
		if (mapLayout != null) {
            mapLayout.showMapButtons();
			updateLocationButtons(true);
		}

		sendCompassLayerEvent();
		
		if ((containerView != null) && (containerView.getVisibility() == View.VISIBLE)) {

		}
	}

	
	private void onLandRouteBarClick(int index) {
		NavLogUtil.log("CarResultCard", "onLandRouteBarClick index error");
		// Negative indexes and the focused route are ignored. Otherwise the focus moves at once,
		// the tab follows, and message 10 is queued to refresh the rest.
		if (index >= 0 && routeController.getCarFocus() != index) {
			navPanel.tapCount++;
			NaviStatManager.getInstance().record("2.4", 
					String.valueOf(index), null, null);
			NaviStatManager.getInstance().record("2.4",
					null, "1", null);
			
			routeController.setCarFocus(index, false);
			if (landTabBar != null && landTabBar.getVisibility() == View.VISIBLE) {
				this.landTabBar.setCurrentIndex(index);
			}
			isRouteClicked = false;
			switchTabNow(index);
			logPlanClick(index);
		}
	}

	/**
	 * Callback added to MapEventManager by startNavigation; it starts the guidance through
	 * startNavigationAfterInit when the map side reports its event.
	 */
	private final MapEventManager.MapEventCallback naviStartCallback = new MapEventManager.MapEventCallback() {

		@Override
		public void onMapEvent() {
			startNavigationAfterInit();
		}
	};

	/**
	 * Start-navigation click. It records timing, registers naviStartCallback, filters double
	 * clicks and then by route plan preference: 0 closes the navigation panel, 2 shows the
	 * international toast, and 1 first shows the disclaimer when one exists.
	 */
	public void startNavigation() {
		PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_NaviStartTime",
				"UserTrigger", SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 1;
		PerformanceMonitorForMultiSteps.logStart("Perf_MS_NaviStartTime",
				"UserTrigger", SystemClock.elapsedRealtime());
		// This runs before the debounce checks, including calls that return early. The card's one
		// callback waits at most once, so navigation starts once when the panel closes.
		MapEventManager.getInstance().addListener(naviStartCallback);
		// 用于防止连续点击“开始导航”按钮
		if (System.currentTimeMillis() - lastClickTime < 1200) {
			return;
		}
		// A start within 1200 ms of NaviManager's last start is ignored too.
		if (System.currentTimeMillis() - NaviManager.getInstance().lastStartTime < 1200) {
			return;
		}
		NaviActivityHolder.startFlag = 1;
		NaviActivityHolder.startTime = System.currentTimeMillis();
		lastClickTime = System.currentTimeMillis();
		NaviEventStat.logEvent(2, "map_poi_click_start", lastClickTime);
		int naviType = CarRouteUtils.getRoutePlanModelPrefer();
		if (naviType == 0) {
			SystemAdaptorImpl.closeNavigationPanel();
		} else if (naviType == 2) {
			MToast.show(AppContext.getContext(), R.string.nav_international_not_support_navi);
		} else if (naviType == 1) {
			DisclaimerInfo disclaimerInfo = DisclaimerHelper.getDisclaimer(naviType);
			// In HiCar mode the disclaimer uses its own dialog; otherwise the disclaimer fragment
			// closes the panel on agree.
			if (disclaimerInfo != null && HiCarBaseConfig.getInstance().isHiCarMode()) {
				showHiCarDeclareDialog();
			} else if (disclaimerInfo != null) {
				BNDisclaimerFragment.setDisclaimerListener(new DisclaimerListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onAgree() {
						SystemAdaptorImpl.closeNavigationPanel();
					}
				});
				Bundle bundle = new Bundle();
				bundle.putSerializable("disclaimer", disclaimerInfo);
				NaviUiManager.getInstance().showFragment(BNDisclaimerFragment.class.getName(), bundle);
			} else {
				SystemAdaptorImpl.closeNavigationPanel();
			}
		}
	}

	/** HiCar mode asks with its own declaration dialog; agreeing starts guidance, disagreeing closes it. */
	private void showHiCarDeclareDialog() {
		final HicarBNPhoneDeclareDialog dialog = new HicarBNPhoneDeclareDialog(getActivity());
		dialog.setBNDeclareClickListener(new BNPhoneDeclareDialog.DeclareClickListener() {
			@Override
			public void onAgree() {
				dialog.dismiss();
				SystemAdaptorImpl.closeNavigationPanel();
			}

			@Override
			public void onDisagree() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Starts guidance once the map side is ready. With the always-enabled preference the
	 * controller navigates with source 4. Otherwise the engine is initialised when needed and the
	 * route started with the start, end and pass nodes.
	 */
	private void startNavigationAfterInit() {
		com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mAutoRetrieve = false;
		if (locationMapAction != null) {
			locationMapAction.setUseMapLocation(true);
		}

		NaviStatManager.getInstance().record("2.y.1", "2",
				String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000.0), null);

		if (RoutePreferences.getInstance().isEnabledAlways()) {
			routeController.goToNavi(4);
		} else {
			final Activity activity = getActivity();
			if (!NaviManager.engineInitialized) {
				// 引擎未初始化时先初始化，成功后再发起算路
				NaviManager.getInstance().init(activity, new GuideCallback() {

					// The init callbacks schedule their work as tasks; on success the dialog
					// closes and the route starts, on failure a toast tells navigation cannot be
					// used.
					@Override
					public void onInitStart() {
						NaviTaskScheduler.getInstance().schedule(new NamedTask("InitStartEG-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

					@Override
					public void onInitSuccess() {
						NaviTaskScheduler.getInstance().schedule(new NamedTask("InitSucEG-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								MProgressDialog.dismiss();
								NaviManager.getInstance().startRoute(activity, NaviAppManager.getInstance().getStartNode(), 
										NaviAppManager.getInstance().getEndNode(), null, NaviAppManager.getInstance().getPassNodes(), true, 
										1);
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

					@Override
					public void onInitFail() {
						NaviTaskScheduler.getInstance().schedule(new NamedTask("InitFailEG-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
								MProgressDialog.dismiss();
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

				});
				// The init path returns before the statistics below, so they are only logged when
				// the engine was already running or the always-enabled path was taken.
				return;
			} else {
				NaviManager.getInstance().startRoute(getActivity(), NaviAppManager.getInstance().getStartNode(), 
						NaviAppManager.getInstance().getEndNode(), null, NaviAppManager.getInstance().getPassNodes(), true, 
						1);
			}
		}
		ControlLogStatistics.getInstance().addArg("time", "" + System.currentTimeMillis());
		ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.naviBtnClickTime");
		ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.driveNavBt");
		logRouteStatistics(true);
	}

	/**
	 * Analog navigation. With the always-enabled preference, navigation starts with the focused
	 * route's mrsl, and startNavi with source 28 is the fallback when that is refused. Otherwise
	 * it follows the same engine init path as startNavigationAfterInit, passing false instead of
	 * true to startRoute.
	 */
	private void startEngineNavigation() {
		NaviStatManager.getInstance().record("2.3.3");
		com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mAutoRetrieve = false;
		if (RoutePreferences.getInstance().isEnabledAlways()) {
			boolean bDmNavi = NaviManager.getInstance().startCarNavi(CarRouteUtils.getCurrentRouteMrsl(
					com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().getCarFocus()), false, false, null);
			if (!bDmNavi) {
				CarRouteUtils.startNavi(28, (Bundle) null);
			}
		} else {
			final Activity activity = getActivity();
			if (!NaviManager.engineInitialized) {
				NaviManager.getInstance().init(activity, new GuideCallback() {

					@Override
					public void onInitStart() {
						NaviTaskScheduler.getInstance().schedule(new NamedTask("EngIntStart-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

					@Override
					public void onInitSuccess() {
						NaviLogger.log("SDKHelper", "engineInitSuccess");
						NaviTaskScheduler.getInstance().schedule(new NamedTask("EngIntSuc-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								MProgressDialog.dismiss();
								NaviManager.getInstance().startRoute(activity, NaviAppManager.getInstance().getStartNode(), 
										NaviAppManager.getInstance().getEndNode(), null, NaviAppManager.getInstance().getPassNodes(), false, 
										1);
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

					@Override
					public void onInitFail() {
						NaviTaskScheduler.getInstance().schedule(new NamedTask("EngIntFail-"+getClass().getSimpleName(),null) {
							@Override
							protected Object execute() {
								return doWork();
							}

							protected String doWork() {
								MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
								MProgressDialog.dismiss();
								return null;
							}
						}, new NaviTaskConfig(100, 0));
					}

				});
			} else {
				NaviManager.getInstance().startRoute(activity, NaviAppManager.getInstance().getStartNode(), 
						NaviAppManager.getInstance().getEndNode(), null, NaviAppManager.getInstance().getPassNodes(), false, 
						1);
			}
		}
	}

	/**
	 * 发送指南针定位通知
	 */
	public void sendCompassLayerEvent() {
		// Compass padding in px, rounded by adding 0.5 before the cast; for example, 20.6 gives
		// 21. The bottom padding also adds 50 dp.
		Resources res = AppContext.getContext().getResources();
		int paddingLeft = (int) (res.getDimension(R.dimen.default_compass_x) + 0.5);
		int paddingBottom = (int) (res.getDimension(R.dimen.default_compass_y) + ScreenUtils2.dipToPx(50f, AppContext.getContext()) + 0.5);
		BMEventBus.getInstance().post(new CompassLayerEvent(paddingLeft, paddingBottom));
	}

	/**
	 * In full screen the compass uses the x padding for both sides.
	 */
	private void postCompassEvent() {
		int paddingLeft = (int)(AppContext.getContext().getResources().getDimension(R.dimen.default_compass_x) + 0.5);
		int paddingBottom = paddingLeft;
		BMEventBus.getInstance().post(new CompassLayerEvent(paddingLeft, paddingBottom));
	}

	/**
	 * Both callbacks act only with a view and a host listener: hiding blocks dragging and calls
	 * onRefresh, showing allows it and calls onRefresh2.
	 */
	private void onMapViewHidden(View view) {
		if (view != null && this.cardListener != null) {
			setDragEnabled(false);
			this.cardListener.onRefresh();
		}
	}

	private void showNetToast() {
		String netToast = CarRouteUtils.getRoutePlanTip();
		if(!TextUtils.isEmpty(netToast)){
			MToast.show(context, netToast);
		}
	}

	private void onMapViewShown(View view) {
		if (view != null && this.cardListener != null) {
			setDragEnabled(true);
			this.cardListener.onRefresh2();
		}
	}

	
	/**
	 * Fills the page statistics with the focused route, route count (-1 without cars), duration
	 * and distance, and releases the route statistics. It does nothing while NaviRouteStat is
	 * busy.
	 */
	private void logRouteStatistics(boolean startNavi) {
		if(NaviRouteStat.getInstance().isBusy()){
			return;
		}
		
		navPanel.startNavi = startNavi;
		navPanel.routeIndex = routeController.getCarFocus();
		if (CarRouteUtils.getCurrentCars() != null && CarRouteUtils.getCurrentCars().hasContent()) {
			navPanel.routeCount = CarRouteUtils.getCurrentCars().getContent().getRoutesCount();
		} else {
			navPanel.routeCount = -1;
		}
		NaviLogger.log("CarResultCard", "stat test route routecount = " + navPanel.routeCount);
		navPanel.startTime = SystemClock.elapsedRealtime();
		int routeTime = CarRouteUtils.getCarDuration(CarRouteUtils.getCurrentCars(), navPanel.routeIndex);
		int routeDistance = CarRouteUtils.getCarDistance(CarRouteUtils.getCurrentCars(), navPanel.routeIndex);
		NaviTimeStat.getInstance().recordTimes(routeTime, routeDistance);
		navPanel.recordRoute(routeTime, routeDistance);
		if (!startNavi) {// 未进入导航时停止计时
			NaviTimeStat.getInstance().stop();
		}
		NaviRouteStat.getInstance().release();
	}

	
	/**
	 * 检测起点（我的位置）是否偏移
	 * 距离门限（单位：m）： 3000
	 * 时间门限（单位：ms）：3600000
	 * 超过距离门限，或未超过距离门限但超过时间门限时，提示刷新
	 */
	private boolean checkStartNodeShift() {
		boolean shouldShift = false;
		// 获取起点
		NaviNode naviNode = NaviSessionHolder.getInstance().getStartNode();
		// Only a start of type 3 (my location) is checked; other starts never ask to refresh.
		if (naviNode == null) {
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: startNode --> " + naviNode);
		} else if (naviNode.type != 3) {
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: --> not MyLoc (" + naviNode.type + ")");
		} else {
			// 计算偏移量
			LocData locData = LocDataProvider.getInstance().getLocData();

			int nSpaceShift = BNRoutePlaner.getInstance().calcSpaceShift(locData, true);
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: spaceShift --> " + nSpaceShift);
			// A negative shift gives no prompt. For example, 3500 m prompts at once, while 1200 m
			// prompts only if the last update is at least one hour old.
			if (nSpaceShift >= 0) {
				// 距离门限
				if (nSpaceShift < 3000) {
					// 时间门限
					long nTimeShift = SystemClock.elapsedRealtime() - RoutePassManager.getInstance().lastUpdateTime;
					NavLogUtil.log("CarResultCard", "checkStartNodeShift: timeShift(s) --> " + (nTimeShift / 1000F));
					if (nTimeShift >= 3600000L) {
						showRefreshDialog(1);
						shouldShift = true;
					}
				} else {
					showRefreshDialog(1);
					shouldShift = true;
				}
			}
		}
		return shouldShift;
	}

    public void clearRouteLayout() {
        if (mapLayout != null) {
            mapLayout.clearLayout();
        }
    }

    public void setOnClickRada(DismissListener listener) {
        radaClickListener = listener;

    }

    /**
     * Leaves full screen, fits the route after 30 ms and hides the jam UGC event on the map; the
     * index is not read.
     */
    private void resetRouteView(int selectedIndex) {
        showMapViews();
        updateMapBounds(CarRouteStateManager.getInstance().isCarResultFullviewInYellowBar(), 30);
        BNMapController.getInstance().getMapController().showJamUgcEvent(false, -1, -1, "", null);
    }

    /**
     * Shows the jam UGC event on the map and fits its bound into a rect built from the screen
     * size, the detail view height and 7/13 dp margins, animating over 470 ms.
     */
    private void onUgcLoadDataDone(int jamIndex, int jamVersion, String eventId, String routeMd5, GeoBound bound,
                                   int viewHeight, int page) {
        if (LogUtil2.LOGGABLE) {
            LogUtil2.debug("CarResultCard",
                    String.format("ugcLoadDataDone jamIndex:%d, jamVersion:%d,eventId:%s, routeMd5:%s, bound:%s, viewHeight:%d, page:%d",
                            jamIndex, jamVersion, eventId, routeMd5, bound == null ? "null" : bound.toString(), viewHeight, page));
        }
        BNMapController.getInstance().getMapController().showJamUgcEvent(true, jamIndex, jamVersion, eventId, routeMd5);
        if (bound != null) {
            Rect showRect = new Rect(0, ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(7), ScreenUtils
                    .getScreenWidth(getActivity()), ScreenUtils.dip2px(13) + viewHeight);
            Rect boundRect = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
            BNMapController.getInstance().updateMapViewByBound(boundRect, showRect, true,
                    MapController.AnimationType.eAnimationViewall, 470);
        }
    }


    public TaskVar<SearchModelResponse> getRouteResultVar() {
        return routeResultVar;
    }

    /**
     * International routes (prefer 2) have no tools along the route; a toast says so.
     */
    private boolean isInternationalBlocked() {
        if (CarRouteUtils.getRoutePlanModelPrefer() == 2) {
            MToast.show(AppContext.getContext(), R.string.nav_international_not_support_navi);
            return true;
        }
        return false;
    }

    private void hideSortSettingTips() {
        hideTipLayout();
    }

    private boolean isSortSettingTipsVisible() {
        return mTipLayout != null && mTipLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding also drops a pending auto-hide message.
     */
    private void setRouteCardGuideVisible(boolean visible) {
        if (routeCardGuideView != null) {
            routeCardGuideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!visible) {
            refreshHandler.removeMessages(MSG_HIDE_GUIDE_VIEW);
        }
    }

    private boolean isRouteCardGuideVisible() {
        return routeCardGuideView != null && routeCardGuideView.getVisibility() == View.VISIBLE;
    }

    /**
     * The guide is shown once per install and hides itself after SHORT_DELAY_MS.
     */
    private void showRouteCardGuide() {
        if (routeCardGuideView == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences("navi", 0);
        if (sp.getBoolean(ROUTE_CARD_GUIDE_SHOWN_KEY, false)) {
            return;
        }
        sp.edit().putBoolean(ROUTE_CARD_GUIDE_SHOWN_KEY, true).apply();
        setRouteCardGuideVisible(true);
        refreshHandler.sendEmptyMessageDelayed(MSG_HIDE_GUIDE_VIEW, SHORT_DELAY_MS);
    }

    /**
     * Fits the whole focused route into the map after delayMs; the yellow bar height is taken
     * into account by adjustMapViewport.
     */
    private void updateMapBounds(final boolean fullviewInYellowBar, int delayMs) {
        routeIndexHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fit that comes after the card left, or before a controller exists, does
                // nothing.
                if (!isCardActive || routeController == null) {
                    return;
                }
                DrawRouteUtil.getInstance().showCarRouteOverview();
                adjustMapViewport(true);
            }
        }, delayMs);
    }

    /**
     * A changed preference starts a new search, so an open sort panel is closed.
     */
    public void updateRouteSortView() {
        if (navMapStatus != null && navMapStatus.isShowing()) {
            navMapStatus.hide();
        }
    }

    /**
     * The card is set up but has no route on show yet: it is marked as not showing until a
     * route is shown, and the host hears the same.
     */
    private void onCardHide() {
        CarRouteStateManager.getInstance().isCardShowing = false;
        if (cardListener != null) {
            cardListener.onCardShown(false);
        }
    }

    /**
     * A closed UGC detail (height 0) gives the map back to the route.
     */
    private void onUgcDetailHeightChanged(int height) {
        if (height <= 0 && routeController != null) {
            resetRouteView(routeController.getCarFocus());
        }
    }

    private void setRouteSortParentView(RelativeLayout parent) {
        routeSortParentView = parent;
    }

    /**
     * An open report panel belongs to the previous route and is closed.
     */
    private void updateBottomActionBar() {
        if (bottomActionView != null && bottomActionView.getVisibility() == View.VISIBLE) {
            hideReportPanel(false);
        }
    }

    private void updateSortGuideVisibility(boolean visible) {
        if (fullScreenBottomView != null) {
            fullScreenBottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The panel goes into the sort container; a preference picked there is planned at once.
     */
    private void initRouteSortViews() {
        // Needs the sort container from setScreenCardLayout; the panel is created once and kept.
        if (navMapStatus == null && bottomContainer != null && getActivity() != null) {
            navMapStatus = new RouteSortModel(getActivity(), bottomContainer, new RouteSortListener() {
                @Override
                public void onItemClick(boolean isPreferChange, int prefer) {
                    // Only a changed preference replans (source 4), after the host is told.
                    if (isPreferChange) {
                        if (carCardHelper != null) {
                            carCardHelper.onPreferChange(prefer);
                        }
                        searchRoute(null, 4);
                    }
                }

                @Override
                public void onSetDefault(boolean isPreferChange, int prefer) {
                    onItemClick(isPreferChange, prefer);
                }
            });
        }
    }

    private void showRouteSort() {
        initRouteSortViews();
        if (navMapStatus != null) {
            setRouteCardGuideVisible(false);
            navMapStatus.show();
        }
    }

    /**
     * The panel is dropped with its container reference, so the next show builds it again for the
     * current layout.
     */
    private void resetRouteSortState() {
        if (navMapStatus != null) {
            navMapStatus.hide();
            navMapStatus = null;
        }
        routeSortParentView = null;
    }

    /**
     * Fits the map to the focused route and what is shown along it. With results of a search
     * along the route, the card is in nearby mode and offers to clear them. params carry the
     * caller's values and get the source code.
     */
    private void startSearchAction(Bundle params, int from) {
        if (params != null) {
            params.putInt("from", from);
        }
        if (routeController == null) {
            return;
        }
        if (NearbySearchModel.getInstance().searchPoiPager != null) {
            CarRouteStateManager.getInstance().setInNearbySearch(true);
            cleanNearbyAvailable = true;
            setCleanNearbySearchResultButtonAvailable(true);
        }
        adjustMapViewport(true);
    }

    /**
     * Runs the pending bottom refresh once and clears its flag.
     */
    private void onCardResume2() {
        hasPendingBottomRefresh = false;
        refreshBottomBar(true);
    }

    /**
     * Runs the pending tab refresh once and clears its flag.
     */
    private void onCardDetached() {
        hasPendingTabRefresh = false;
        initTabBar();
    }

    /**
     * Asks whether to plan again after the start point moved (type 1).
     */
    private void showRefreshDialog(int type) {
        // An earlier dialog is cancelled first; type 1 and other types use two different escaped
        // messages, and the positive button replans through onRefreshRouteClick.
        if (getActivity() == null) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        String msg = type == 1 ? "\u60a8\u5df2\u504f\u79bb\u8d77\u70b9\uff0c\u662f\u5426\u5237\u65b0\u8def\u7ebf\uff1f"
                : "\u8def\u7ebf\u5df2\u8fc7\u671f\uff0c\u662f\u5426\u5237\u65b0\uff1f";
        alertDialog = new BMAlertDialog.Builder(getActivity()).setMessage(msg)
                .setPositiveButton("\u5237\u65b0", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onRefreshRouteClick();
                    }
                }).setNegativeButton("\u53d6\u6d88", null).create();
        alertDialog.show();
    }

    /**
     * Nearby search is over; clear also removes its results and filter bar.
     */
    private void finishNearbySearch(boolean clear) {
        NearbySearchModel.getInstance().isSearching = false;
        if (clear) {
            CarRouteStateManager.getInstance().setInNearbySearch(false);
            resetRouteSearch(true);
        }
    }

    private void handleLongDisResult(int type) {
        longDisCallback.onLongDisData(type);
    }

    private void hideLongDisLayer() {
        resetRouteSelection();
        resetCarModel();
    }

    /**
     * Content that depends on the focused route: tab bar, yellow banner and long-distance actions.
     */
    private void refreshCardContent() {
        refreshBottomBar(false);
        updateYellowBanner();
        updateLongDisActions();
    }

    private void refreshLongDisTabs() {
        updateLongDisActions();
    }

    private void refreshRouteDetail() {
        refreshRoute();
    }

    private void updateSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    private void refreshSearchFilterView() {
        if (!TextUtils.isEmpty(searchKeyword) && mapLayout != null) {
            showCategoryFilter(searchKeyword);
        }
    }

    /**
     * Cities use the weather tip and roads the distance tip, service areas the service tip and
     * weather no tip.
     */
    private void showLongDisCities() {
        showLongDisLayer(1, RoutePassManager.getInstance().getWeatherTip());
    }

    private void showLongDisRoads() {
        showLongDisLayer(2, RoutePassManager.getInstance().getRouteDistanceTip());
    }

    private void showLongDisServiceArea() {
        showLongDisLayer(3, RoutePassManager.getInstance().getServiceTip());
    }

    private void showLongDisWeather() {
        showLongDisLayer(4, "");
    }

    /**
     * Draws the long-distance layer of one pass type (1 cities, 2 roads, 3 service areas,
     * 4 weather) once its data is there, and shows its tip.
     */
    private void showLongDisLayer(int passType, String tip) {
        // Nothing waits for pass data any more; the layer is drawn in show mode.
        RoutePassManager.getInstance().segmentCount = 0;
        RoutePassManager.getInstance().pendingUpdate = false;
        PassRouteManager.getInstance().onPassTypeSelected(passType, getContext().getApplicationContext());
        setPassType(passType, tip == null ? "" : tip);
    }

    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * Callback of SearchControl requests: completed results are resolved by result type through
     * RouteSearchModel, and errors become error responses. The dialog is closed in both cases.
     */
    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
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

    /**
     * Tab bar's analog-navigation button; it starts navigation through startEngineNavigation.
     */
    public class SimuNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startEngineNavigation();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            NaviStatManager.getInstance()
                    .addOp("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "1", "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    /**
     * Tab click: the index comes from the view's tag, -1 without a tag, which onLandRouteBarClick
     * ignores. The constructor argument is stored but not read.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            int index = -1;
            if (v.getTag() != null) {
                index = (Integer) v.getTag();
            }
            onLandRouteBarClick(index);
        }
    }

    /**
     * Host callbacks. onCardShown tells whether the card shows a route, onRefresh and onRefresh2
     * come with full-screen changes, and onTipsUpdate carries the start and end names.
     */
    public interface CardEventListener {
        void onRefresh();

        void onRouteResult(SearchModelResponse response);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        void onTipsUpdate(String message, String suggestion);

        void onVisibilityChanged(boolean isVisible);

        void onReload();

        void onCardShown(boolean show);

        void onFinish();

        void onBackPressed();

        void onRefresh2();

        void setStartNaviClickListener(StartNaviClickListener listener);
    }

    /**
     * Tells the host whether the card may be dragged.
     */
    public interface ToggleListener {
        void onToggle(boolean value);
    }

    /**
     * Radar button: clears the long-distance selection and calls the listener set by
     * setOnClickRada.
     */
    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resetRouteSelection();
            radaClickListener.onDismiss2();
        }
    }

    /**
     * Map listener the card installs while shown. Every handler except the favourite click checks
     * isCalculating first and ignores input while a route is being calculated.
     */
    private class MapEventListener extends RouteMapEventAdapter {

        @Override
        protected void onFavouritePoiClick(MapObj marker) {
            if (isCalculating) {
                return;
            }

            FavSyncPoi info = FavoritePois.getPoiInstance().getFavPoiInfo(marker.strText);
            if (info == null) {
                return;
            }

            RoutePoiNode rpn = routeController.getNearbyPoiNode();
            if (rpn != null) {
                // A favourite POI opens a popup (source 4) with its name, or the default label,
                // and id; earlier search results are cleared.
                rpn.point = marker.geoPt;
                rpn.name = TextUtils.isEmpty(info.poiName) ? "地图上的点" : info.poiName;
                rpn.uid = info.poiId;

                NearbySearchModel.getInstance().clearSearchResult();

                routeController.showRouteNearbySearchPopup(context, rpn, true, overlayTapListener, 4);
            }

            NaviStatManager.getInstance().addEvent("2.j.5");
        }

        @Override
        protected void onPoiMarkerClick(MapObj poiMarker) {
            if (isCalculating) {
                return;
            }
        }

        @Override
        public void onClickedBackground(int geoX, int geoY) {
            super.onClickedBackground(geoX, geoY);
            if (isCalculating) {
                return;
            }
            routeController.setSelectedOverlayItem((OverlayItem) null);
            NearbySearchModel.getInstance().clearSearchResult();
            String nearbyTitle = routeController.getNearbyPoiNode().name;
            // A tap on empty map closes a showing nearby popup with a name and re-shows the nearby
            // overlay; otherwise it toggles full screen.
            if (!"".equalsIgnoreCase(nearbyTitle) && routeController.isNearbyPoiShowing()) {
                routeController.setSelectedOverlayItem((OverlayItem) null);
                routeController.hideRouteNearbySearchOverlay();
                routeController.showNearbyOverlay(overlayTapListener);
            } else {
                toggleFullScreen();
            }
        }

        /**
         * A tap on a route label switches to that route after 300 ms.
         */
        @Override
        public void onClickedRouteLabelObj(List<MapObj> routeObjArray) {
            if (isCalculating) {
                return;
            }
            isRouteClicked = true;
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj routeObj = routeObjArray.get(0);
                if (routeObj != null) {
                    int index = routeObj.nIndex;
                    switchTabDelayed(index);
                }
            }
        }

        @Override
        public void onClickedItem(int layerTag, GeoPoint geoPt, int type) {
            if (isCalculating) {
                return;
            }
            super.onClickedItem(layerTag, geoPt, type);
            RouteRecommendManager.getInstance().focusOverlay();
        }

        @Override
        public void onClickedOPPoiEventMapObj(MapObj obj) {
        }

        @Override
        public void onClickedPoiObj(List<MapObj> poiObjArray) {
            if (isCalculating) {
                return;
            }
            if (poiObjArray == null || poiObjArray.size() == 0) {
                return;
            }
            MapObj mapObj = poiObjArray.get(0);
            // Only POI types 3 and 5000 open a popup. Type 5000 uses source 2 and focuses the
            // recommend overlay, type 3 uses source 1.
            if (mapObj != null && (mapObj.nType == 3 || mapObj.nType == 5000)) {
                routeController.setSelectedOverlayItem((OverlayItem) null);
                NearbySearchModel.getInstance().clearSearchResult();
                routeController.hideRouteNearbySearchOverlay();
                ControlLogStatistics.getInstance().addArg("type", "car");
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".searchResultPoi");

                routeController.selectNearbyIndex(mapObj.nIndex);
                RoutePoiNode poiNode = routeController.getNearbyPoiNode();
                poiNode.point = mapObj.geoPt;
                poiNode.name = TextUtils.isEmpty(mapObj.strText) ? "地图上的点" : mapObj.strText;
                // An unnamed POI with style 60350 gets "加油站" as its name.
                if (TextUtils.isEmpty(mapObj.strText) && mapObj.style_id == 60350) {
                    poiNode.name = "加油站";
                }
                lastPoiStyleId = mapObj.style_id;
                if (lastPoiStyleId == 60936) {
                    ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasStationClick");
                }

                poiNode.uid = mapObj.strUid;
                if (mapObj.nType == 5000) {
                    routeController.showRouteNearbySearchPopup(context, poiNode, true, overlayTapListener, 2);
                } else {
                    routeController.showRouteNearbySearchPopup(context, poiNode, true, overlayTapListener, 1);
                }
                if (mapObj.nType == 5000) {
                    RouteRecommendManager.getInstance().focusOverlay();
                }
                NaviStatManager.getInstance().addEvent("2.j.5");
            }
        }

        @Override
        public void onClickedRouteObj(List<MapObj> routeObjArray) {
            if (isCalculating) {
                return;
            }
            isRouteClicked = true;
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj routeObj = routeObjArray.get(0);
                // Only "mcar" routes count; routeId is 1-based, e.g. routeId 2 is index 1. The
                // focused route only focuses the overlay, and another one is switched to after 300
                // ms.
                if (routeObj != null && "mcar".equals(routeObj.routeType)) {
                    if (routeController.getCarFocus() == routeObj.routeId - 1) {
                        RouteRecommendManager.getInstance().focusOverlay();
                        return;
                    } else {
                        isRouteClicked = false;
                        switchTabDelayed(routeObj.routeId - 1);
                        navPanel.tapCount++;
                        NaviStatManager.getInstance().addEventWithArgs("2.4",
                                String.valueOf(routeController.getCarFocus()), null, null);
                    }
                }
            }
            if (isDetailExpanded) {
                showMapViews();
            }
        }

        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj obj, boolean bCustomEventClicked) {
            if (isCalculating) {
                return;
            }
            NaviStatManager.getInstance().addEvent("2.j.6");
        }

        /**
         * A long press marks the point with the regeo marker and opens a popup (source 3) under
         * the default label.
         */
        @Override
        public final void onLongPressMap(GeoPoint geoPt) {
            if (isCalculating) {
                return;
            }
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.longPressPopUp");
            RoutePoiNode rpn = routeController.getNearbyPoiNode();
            rpn.point = new Point(geoPt.getLongitude(), geoPt.getLatitude());
            rpn.name = "地图上的点";
            rpn.uid = "";

            OverlayItem selectOI = new OverlayItem(geoPt, "reGeoPt", "");
            selectOI.setMarker(context.getResources().getDrawable(com.baidu.BaiduMap.R.drawable.route_regeo_poiont));
            routeController.setSelectedOverlayItem(selectOI);
            NearbySearchModel.getInstance().clearSearchResult();

            routeController.showRouteNearbySearchPopup(context, rpn, true, overlayTapListener, 3);

            NaviStatManager.getInstance().addEvent("2.j.4");
        }//长按地图
    }
}
