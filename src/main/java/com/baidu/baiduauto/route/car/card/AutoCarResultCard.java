package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.YellowTipsBanner;
import com.baidu.baiduauto.route.car.helper.AutoCarCardHelper;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.detail.CarRouteDetailHelper;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.control.RouteDataController;
import com.baidu.baidumaps.route.model.CarResultModel;
import com.baidu.baidumaps.route.model.LongDistanceManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUtils;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.navisdk.module.routesort.RouteSortModel;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.search.NearbySearchPanel;
import com.baidu.navisdk.ui.widget.search.SearchKeywordManager;
import com.baidu.navisdk.util.common.NavPanel;
import com.baidu.navisdk.util.common.stat.NaviStatManager;
import com.baidu.navisdk.util.res.NavResources;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    /**
     * Preference keys for one-time prompts.
     */
    private static final String ROUTE_REPORT_PROMPT_SHOWN_KEY = "key_pref_has_route_report_prompt_shown";
    private static final String LONG_DIS_GUIDE_SHOWN_KEY = "key_pref_has_long_dis_guide_shown";
    /**
     * Delays in milliseconds.
     */
    private static final int SHORT_DELAY_MS = 5000;
    private static final int LONG_DELAY_MS = 20000;
    private static final int DEFAULT_MARGIN = 36;
    private static final int STATE_NONE = 0;
    private static final int SEARCH_MODE_LONG_DIS = 2;
    private static final int INITIAL_STATE = 1;

    /**
     * What codes for refreshHandler; they must not clash with each other.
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
     * Static and mutable, so shared by every instance of this card.
     */
    public static int DEFAULT_DELAY = 30;
    /**
     * Static flags survive a single card; an instance that sets them affects any later card.
     */
    public static boolean isRouteDataValid = false;
    public static boolean isCardActive = false;
    /**
     * Static, so a first load is tracked per process, not per card.
     */
    private static boolean firstLoad = true;

    private SearchResultHandler searchResponse;
    private AutoCarCardHelper carCardHelper;
    private View contentView;
    private View bottomView;
    private View bottomTabView;
    private TextView tipsTextView;
    private View extraContainerView;
    private NearbySearchPanel nearbySearchPanel;
    private View closeView;
    private NavPanel navPanel;
    private View endArrowLayout;
    private LinearLayout tabContainer;
    private BaseMapViewListener mapViewListener;
    private RouteMapViewListener routeMapViewListener;
    private int panelWidth;
    private int panelHeight;
    private boolean ignoreIndexSync;
    private View bottomPanel;
    private AutoCustomScrollView scrollView;
    private View headerView;
    private View footerView;
    private LinearLayout landTabContainer;
    private BMAlertDialog alertDialog;
    private DismissListener dismissListener;
    private boolean hasPendingBottomRefresh;
    private boolean hasDataChanged;
    private LinearLayout mSearchTabLayout;
    private RouteCarTabBarLand landTabBar;
    private View landTabView;
    private YellowTipsBanner carController;

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {}
    };
    LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // The route is re-read from CarResultModel on every fix, so a changed route takes
            // effect without re-registering this listener.
            Car car = CarRouteUtils.getCar(CarResultModel.getInstance().getRouteData());
            Car.Routes.Legs.Steps nearestStep = CarRouteUtils.getNearestStep(locData, car);
            // Posting Integer.MIN_VALUE lets RouteAngleEvent subscribers tell "no matching step"
            // apart from any real heading.
            if (nearestStep == null) {// 未匹配到路段, 将角度置为一个不可能值
                BMEventBus.getInstance().post(new RouteAngleEvent(Integer.MIN_VALUE));
            } else {
                int angle = CarRouteUtils.getNearestSegmentAngle(nearestStep, locData);
                BMEventBus.getInstance().post(new RouteAngleEvent(angle));
            }
        }

        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            // Location fixes arrive in BD09, the same frame passed with the route data into
            // CarRouteUtils.getNearestStep.
            return LocationChangeListener.CoordType.CoordType_BD09;
        }
    };
    boolean badCardCheck = false;
    TaskVar<SearchModelResponse> routeResultVar = new TaskVar<>();
    private boolean isFirstShow = false;

    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // searchResponse is null until a search has been issued; the progress dialog is
            // dismissed either way.
            if (searchResponse != null) {
                SearchControl.cancelRequest(searchResponse);
            }
            MProgressDialog.dismiss();
        }
    };

    private RelativeLayout cardLoadLayout = null;
    private CarRouteDetailHelper carRouteHelper = null;
    private ToggleListener visibilityListener = null;
    private CardEventListener cardEventListener = null;
    private RelativeLayout mCardContainer = null;
    private ViewStub filterViewStub = null;
    private ViewGroup containerView = null;
    private boolean nearbySearchAvailable = false;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyAvailable = false;
    private long lastRequestTime = -1L;
    private Context context = null;
    private CarRouteManager routeController = null;
    private View mCloseButtonView = null;
    private LinearLayout topBarLayout = null;
    private View topBarView = null;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity hostActivity = null;
    private long lastClickTime = 0L;
    private boolean longDisEnabled = false;
    private ImageView cityIcon = null;
    private ImageView mapZoomOutIcon = null;
    private boolean isBottomDragEnabled = false;
    private long lastLocateTime = 0L;
    /**
     * INVALID means no map action is selected yet.
     */
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private ViewGroup cityContainer = null;
    private View fullScreenBottomView = null;
    private ViewGroup bottomContainer = null;
    private RouteSortModel navMapStatus = null;
    private TextView cityTextView = null;
    private ImageView naviButtonIcon = null;
    private ImageButton closeButton = null;
    private View weatherView = null;
    private TextView defaultTipsTitleView = null;
    private TextView defaultTipsCancelView = null;
    private TextView defaultTipsConfirmView = null;
    private View routeCardGuideView = null;
    private ImageView mapOverlayButton = null;
    private RelativeLayout mTipLayout = null;
    private boolean isFullScreenPending = false;
    private RelativeLayout routeSortEntranceLayout = null;
    private boolean isCalculating = false;
    private LinearLayout bottomActionLayout = null;
    private View bottomActionView = null;
    private ViewGroup bottomExtraContainer = null;
    private View bottomPanelView = null;
    /**
     * Delayed messages that hide tips, the guide view and the tip layout on the main looper.
     */
    private MainLooperHandler refreshHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_STATE:
                    // The pending full-screen flag is cleared before the sort-setting tips are
                    // hidden.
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
    private boolean isDetailExpanded = false;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideNearbySearchPanel();
        }
    };
    private TextView favoriteText = null;
    private boolean isToolBoxExpanded = false;
    private View.OnClickListener searchInRouteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_InboxSearch_click");
            if (isInternationalBlocked()) {
                return;
            }
            collapseToolBox();
            NaviStatManager.getInstance().addOp("2.a.9");
            CarRouteStateManager.getInstance().selectedId = "1";
            ControlLogStatistics.getInstance().addArg("type", "car");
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
            int type = msg.what;
            LongDistanceManager.getInstance();
            if (type == 2) {
                // The failure flag is cleared before reporting so the next request does not see a
                // stale failure.
                if (LongDistanceManager.getInstance().requestFailed) {
                    LongDistanceManager.getInstance().requestFailed = false;
                    // Shows a failure toast. Clearing isRequesting lets a new long-distance
                    // request start.
                    MToast.show("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    MProgressDialog.dismiss();
                    LongDistanceManager.getInstance().isRequesting = false;
                    longDisTimeoutHandler.removeCallbacksAndMessages(null);
                } else {
                    longDisTimeoutHandler.removeCallbacksAndMessages(null);
                    // When no failure was flagged, the result is handled as type 2, the same type
                    // the data callback maps to the roads layer.
                    handleLongDisResult(2);
                    LongDistanceManager.getInstance().isRequesting = false;
                    MProgressDialog.dismiss();
                }
            }
        }
    };
    private RouteDataController.LongDisCallback longDisCallback = new RouteDataController.LongDisCallback() {
        @Override
        public void onLongDisData(int type) {
            // Arriving data cancels the pending timeout, so the timeout branch and this callback
            // never both handle one request.
            longDisTimeoutHandler.removeCallbacksAndMessages(null);
            // When the layer cannot be refreshed, the data is logged and dropped. Types: 1 cities,
            // 3 service area, 2 roads, 4 weather; other values are ignored.
            boolean canRefreshLayouer = LongDistanceManager.getInstance().canRefreshLayer();
            NavLogUtil.log(LongDistanceManager.TAG, "mLongDisCallback type is " + type + "," + canRefreshLayouer);
            if (canRefreshLayouer) {
                if (type == 1) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                    showLongDisCities();
                } else if (type == 3) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    if (LongDistanceManager.getInstance().hasServiceAreaData()) {
                        showLongDisServiceArea();
                    } else {
                        // With no service-area data the layer is hidden and an empty state is
                        // shown, but the service-area action stays highlighted.
                        hideLongDisLayer();
                        refreshLongDisTabs();
                        showServiceAreaEmpty();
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
    private MainLooperHandler routeIndexHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    // 切换路线
                    int position = msg.arg1;
                    if (!ignoreIndexSync && routeController != null) {
                        routeController.setFocusIndex(position, false);
                        routeController.updateRouteLayer(position, true);
                    }
                    if (routeController != null) {
                        // RouteDataController is notified with the controller's current focus,
                        // which differs from position when ignoreIndexSync is set.
                        RouteDataController.getInstance().onRouteIndexChanged(context, routeController.getCarFocus());
                    }
                    // The detail refresh lags by 500 ms. Each index message posts its own runnable
                    // and none are removed, so quick switches refresh the detail once per switch.
                    routeIndexHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshRouteDetail();
                        }
                    }, 500L);
                    // The cast to Object lets the conditional mix an Integer and a String in one
                    // concatenation.
                    NavLogUtil.log(LOG_TAG, "Route index change "
                            + (routeController != null ? (Object) Integer.valueOf(routeController.getCarFocus())
                            : "mController is null"));
                    // The card content refreshes at once; only the route detail is delayed.
                    refreshCardContent();
                    // The landscape tab bar follows the index only while visible; a hidden bar
                    // keeps its old index.
                    if (landTabBar != null && landTabBar.getVisibility() == View.VISIBLE) {
                        landTabBar.setCurrentIndex(position);
                    }
                    break;
                }
                case 1005: {
                    // 沿途搜索结果
                    NaviAppManager.getInstance().dismissWaitingDialog();
                    // isSearching false means the search was cancelled, and its late result is
                    // discarded. Otherwise the flag is cleared so a repeat result is discarded
                    // too.
                    if (!NearbySearchModel.getInstance().isSearching) {
                        NavLogUtil.log(LOG_TAG, "onMessage: --> handleRouteSearch has been cancel");
                        break;
                    }
                    NearbySearchModel.getInstance().isSearching = false;
                    CommandResult rsp = (CommandResult) msg.obj;
                    // A nonzero arg1 is a failed request; rsp.data is not read.
                    if (msg.arg1 != 0) {
                        finishNearbySearch(true);
                        ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                                NavResources.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogUtil.log(LOG_TAG, "onMessage: --> route search pager fail");
                        break;
                    }
                    SearchPoiPager searchPoiPager = (SearchPoiPager) rsp.data;
                    // Only type 6 pagers are processed; a null pager or any other type goes to the
                    // bottom branch, which also clears the stored pager.
                    if (searchPoiPager != null && 6 == searchPoiPager.getType()) {
                        int result = searchPoiPager.getResult();
                        int status = searchPoiPager.getStatus();
                        int enType = searchPoiPager.getEnType();
                        NavLogUtil.log(LOG_TAG,
                                "onMessage: --> result: " + result + ", status: " + status + ", enType: " + enType);
                        // A nonzero result is a search without results. Status 11 keeps the search
                        // state (finishNearbySearch(false)); any other status ends it (true).
                        if (result != 0) {
                            NaviStatManager.getInstance().addOp("2.a.3", "" + status, null, null);
                            String content;
                            if (status == 11) {
                                resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                                resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                                resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                                resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                // A pager with a brand gets the brand-specific "no result" text.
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
                                    // The preference is written under the model's key, with an
                                    // empty value stored as "". commit() writes synchronously on
                                    // this thread.
                                    SharedPreferences sp = getContext().getSharedPreferences("navi", 0);
                                    sp.edit()
                                            .putString(NearbySearchModel.getInstance().getPrefKey(),
                                                    TextUtils.isEmpty(NearbySearchModel.getInstance().getPrefValue())
                                                            ? "" : NearbySearchModel.getInstance().getPrefValue()).commit();
                                }
                                // An unsupported keyword disables the nearby-search entry instead
                                // of updating the keyword.
                                if (SearchKeywordManager.INSTANCE.isSupported(keyword)) {
                                    updateSearchKeyword(keyword);
                                } else {
                                    nearbySearchAvailable = false;
                                    setRouteNearbySearchViewAvailable(nearbySearchAvailable);
                                }
                                refreshSearchFilterView();
                                finishNearbySearch(false);
                            } else {
                                finishNearbySearch(true);
                                content = NavResources.getResources()
                                        .getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail);
                            }
                            ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(), content);
                            break;
                        }
                        // The four long-distance actions are reset on both the status-11 and
                        // success paths, so no long-distance action stays active.
                        resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                        resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                        resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                        resetAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                        // enType 1 means results for another keyword: the toast appends that
                        // keyword and the stat op records "2", otherwise "1".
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
                        // A null or empty POI list counts as failure, not success.
                        if (poiList != null && poiList.size() > 0) {
                            NavLogUtil.log(LOG_TAG, "onMessage: --> search by route success");
                            int type = NearbySearchUtils.getSearchType(searchPoiPager.getKeyword());
                            // The pager is stored on the model before the POI controller and
                            // search action use it.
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
                        // Reached for result 0 with no POIs.
                        finishNearbySearch(true);
                        ToastUtils.showToast(NaviActivityHolder.getInstance().getActivity(),
                                NavResources.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogUtil.log(LOG_TAG, "onMessage: --> route search return null");
                        break;
                    }
                    // The stale pager is cleared so nothing reads results of an unrecognised
                    // response.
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

    /**
     * Called when the card's dialog is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Routes a search result to success or error handling after closing the progress dialog.
     */
    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The result type becomes a key, and the refreshed response for that key decides
            // success or error.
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
            // Errors are built into a SearchModelResponse so both callbacks share
            // handleRouteError.
            SearchModelResponse response = RouteSearchModel.getInstance().buildFromError(error);
            handleRouteError(response);
        }
    }

    /**
     * Simulated navigation goes through the disclaimer flow; real navigation starts directly.
     */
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
            // Focus index is 0-based and reported 1-based: focus 0 is logged as "1".
            NaviStatManager.getInstance()
                    .addOp("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "1", "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // The index comes from the view's tag; an untagged view sends -1 to
            // onLandRouteBarClick.
            int index = -1;
            if (v.getTag() != null) {
                // The tag must be an Integer or this cast throws ClassCastException.
                index = (Integer) v.getTag();
            }
            onLandRouteBarClick(index);
        }
    }

    /**
     * Callbacks from the card to its host for results, tips, visibility and lifecycle events.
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
    }

    /**
     * Single boolean toggle callback.
     */
    public interface ToggleListener {
        void onToggle(boolean value);
    }
}
