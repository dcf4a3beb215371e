/*
 * Shows driving-route search results: the lifecycle callbacks inflate a layout, bind the title
 * widgets, and place a result card and a map card into their containers. On the first resume after
 * the view is created, initRunnable makes sure the navigation engine is initialized and then runs
 * startLoadData, onShow and onShowComplete in that order. loadData reads the page arguments and
 * mirrors flags into the CarRouteStateManager singleton, then picks one of three task modes.
 * searchCarRoute installs the matching task in carTask, which the Binder connects to the result
 * card's result variable. Task stage callbacks switch between a loading title bar and a route
 * title bar, and changes to the shared route search parameter re-run the search through the result
 * card. CarRouteHandler exposes route selection, navigation start and along-route search to
 * OpenControlManager.
 */
package com.baidu.hicar.route.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.control.NaviUiControlHandler;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baiduauto.route.car.listener.CarResultLandCommonListener;
import com.baidu.baidumaps.route.NearbySearchEvent;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.layer.RouteLayerController;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.param.CarRouteParam;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.control.NavControlHub;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NavSceneHelper;
import com.baidu.baidunavis.callback.GuideCallback;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.hicar.route.ui.card.HiCarBaseMapCard;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.opencontrol.OpenMapHandler;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.OpenControlListener;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.mapframework.opencontrol.unsupported.RouteIndexException;
import com.baidu.mapframework.scenefw.CardFactory;
import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.scenefw.binding.Var;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.PerfLogger;
import com.baidu.navisdk.util.statistic.PerfSwitch;
import com.baidu.navisdk.util.statistic.RoutePlanTimeRecorder;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.task.NaviTask;
import com.baidu.navisdk.util.task.NaviTaskExecutor;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.loop.WorkerHandler;
import com.baidu.platform.comapi.AppContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * HiCar驾车算路结果页
 */
public class HiCarRouteResultPage extends BasePage implements View.OnClickListener,
                                                              CarResultLandCommonListener,
                                                              DayNightModeManager.DayNightListener {

    /**
     * Task modes chosen in loadData and dispatched in searchCarRoute: ONE builds a fresh car route
     * task from the current search parameter, TWO uses createCarRouteTaskWithData and sets
     * searchWithData, and THREE uses CarSearchTaskRefresh.
     */
    private class CarResultConstants{
        public static final int ROUTE_MODE_ONE = 1;
        public static final int ROUTE_MODE_TWO = 2;
        public static final int ROUTE_MODE_THREE = 3;
    }

    private static final String TAG = "HiCarRouteResultPage";

    private View rootView;
    private LinearLayout routeTopContainer;
    private LinearLayout loadingTitleContainer;
    private TextView loadingTitleView;
    private View backButton;
    private View loadingBackButton;
    private TextView titleView;
    private AutoCarResultCard resultCard;          //result公共卡片
    private HiCarBaseMapCard mapCard;      //AutoPageMapCard地图卡片
    private FrameLayout mapContainer;         //地图容器
    private FrameLayout resultCardContainer; //底部容器
    /**
     * Page arguments that loadData saves when it starts a search; onShow hands them to
     * resultCard.onRestoreState. If loadData returns early, this keeps its previous value, which
     * is null on a first load.
     */
    private Bundle pendingData;
    /**
     * Mirrored into CarRouteStateManager.hasUpdate. readBackFlags and loadData both set it to
     * false before loadData reads it.
     */
    private boolean hasUpdate;      //是否含有更多路线查看按钮
    /**
     * Set in onViewCreated and onDestroyView; loadData skips clearing the route layer while it is
     * true.
     */
    private boolean viewDestroyed = false;
    /**
     * Ensures onResume posts initRunnable only once per created view; init resets it to false so
     * every new view loads its data again.
     */
    private boolean dataLoaded = false;
    /**
     * Cached result of isSortSupported, taken at each loadData and read when choosing the prefer
     * and the task mode.
     */
    private boolean routeSortEnabled = false;
    /**
     * Used only to post initRunnable with zero delay, so the load sequence runs after onResume has
     * returned instead of inside it.
     */
    private Handler handler = new WorkerHandler("");
    /**
     * Prefix put in front of every title string that refreshTitle writes.
     */
    public static final String CAR_TYPE = "";

    private static final int ROUTE_TYPE_ZERO = 0;
    private static final int ROUTE_TYPE_ONE = 1;
    private static final int ROUTE_TYPE_TWO = 2;
    private static final int ROUTE_TYPE_THREE = 3;
    /**
     * Entry type loadData assumes when the arguments carry no "entryType"; the same value 4 is the
     * default for reloadEntryType.
     */
    private static final int ENTRY_DEFAULT = 4;
    private static final int ENTRY_MAX = 5;

    /**
     * True when the page arguments carry "back_from_nav" set to true. It decides whether
     * refreshTitle shows the remembered keyword and whether a search-parameter change keeps the
     * current prefer. onPreferChange clears it.
     */
    private boolean backFromNavFlag = false;
    /**
     * Static, so it outlives one page instance. It holds the destination keyword last shown on a
     * normal entry, which lets a return from navigation show the same title even if the shared
     * search parameter changed meanwhile.
     */
    private static String lastEndKeyword = "";
    private RoutePlanTimeRecorder sessionStats;
    // 任务绑定器
    private Binder taskBinder;

    /**
     * Holds the route search task currently in effect. searchCarRoute replaces its task, and the
     * stage callbacks subscribed in bindViews react to whichever task it holds.
     */
    private TaskVar<SearchModelResponse> carTask = new TaskVar<SearchModelResponse>();

    /**
     * Runs the first data load for a view. The steps are wrapped in a NaviTask and queued on
     * NaviTaskExecutor, either at once or only after engine initialization succeeds.
     */
    private Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            final NaviTask<String, String> initOtherTask = new NaviTask<String, String>(
                    "mInitRunnable task", null, 0) {
                @Override
                public void execute() {
                    // startLoadData must come before onShow because loadData fills pendingData,
                    // which onShow restores into the card. onShowComplete binds the tasks last.
                    PerfLogger.log(6, "routepage_initFirstRGInfoTask start", System.currentTimeMillis());
                    startLoadData();
                    onShow();
                    onShowComplete();
                    // The card is resumed here because the onResume call that posted this runnable
                    // skipped onCardResume.
                    if (resultCard != null) {
                        resultCard.onCardResume();
                    }
                    PerfLogger.log(6, "routepage_initFirstRGInfoTask end", System.currentTimeMillis());
                }
            };
            // If the engine is not ready, initEngine runs first with the container activity. The
            // load task is queued only from onSuccess, so a failed initialization never reaches
            // startLoadData.
            if(!NaviManager.engineInitialized) {
                NaviManager.getInstance().initEngine(TaskManagerFactory.getTaskManager().getContainerActivity(),
                        new GuideCallback() {
                    @Override
                    public void onSuccess() {
                        // On this path the entry type from the page arguments is also recorded in
                        // NaviSessionHolder before the load runs; the branch where the engine is
                        // already initialized does not do this.
                        Bundle args = getPageArguments();
                        if (args!= null && args.containsKey("entryType")) {
                            NaviSessionHolder.getInstance().setEntryType(args.getInt("entryType"));
                        }
                        NaviTaskExecutor taskExecutor = NaviTaskExecutor.getInstance();
                        taskExecutor.addTask(initOtherTask);
                        taskExecutor.runTasks();
                    }
                    @Override
                    public void onStart() {
                        // just do nothing
                    }
                    @Override
                    public void onFail() {
                        // On failure a failed SearchModelResponse is built by hand: success false,
                        // requestType 18, errorCode -1, empty error info. The card then deals with
                        // it through its normal route error handling.
                        if (resultCard != null) {
                            SearchModelResponse response = new SearchModelResponse();
                            response.success =false;
                            response.requestType = 18;
                            response.errorInfo = "";
                            response.errorCode = -1;
                            resultCard.handleRouteError(response);
                        }
                    }
                });
            } else {
                NaviTaskExecutor taskExecutor = NaviTaskExecutor.getInstance();
                taskExecutor.addTask(initOtherTask);
                taskExecutor.runTasks();
            }
        }

    };

    /**
     * Local copy of the shared route search parameter. connectTasks links it to
     * RouteSearchController's variable, and watchSearchParam reacts to each new value.
     */
    private Var<CommonSearchParam> searchParamVar = new Var<CommonSearchParam>();

    /**
     * One-shot values used by the next search that watchSearchParam starts. preferOverride of -1
     * means no prefer is added, and reloadEntryType goes back to 4 once the search has been
     * issued.
     */
    private int preferOverride = -1;
    private int reloadEntryType = 4;

    /**
     * Created on first use by getOpenControlHandler, so init registers the same instance each
     * time.
     */
    private CarRouteHandler openControlHandler = null;

    /**
     * readBackFlags reads "back_from_nav" from the saved instance state here, while loadData later
     * reads the same key from the page arguments. Both write into the same CarRouteStateManager
     * fields.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        readBackFlags(savedInstanceState);
        init(view);
    }

    /**
     * The result card first gets the chance to consume the back press, for example to close
     * something of its own. The page's default back handling runs only when the card returns
     * false.
     */
    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        if (resultCard != null) {
            ret = resultCard.handleBackPressed();
        }
        if (!ret) {
            ret = super.onBackPressed();
        }
        return ret;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        PerfLogger.log(6, "AutoCarResultPage onCreateView", System.currentTimeMillis());
        rootView = inflater.inflate(R.layout.hicar_route_car_land_page, container, false);

        return rootView;
    }

    /**
     * The card is told it is leaving the map before the base page pauses.
     */
    @Override
    public void onPause() {
        NavLogUtil.log(TAG, "onPause");
        if (resultCard != null) {
            resultCard.onLeaveMap();
        }
        super.onPause();
    }

    /**
     * The first resume after a view is created starts the whole load sequence. Later resumes, such
     * as returning from another page, only resume the card.
     */
    @Override
    public void onResume() {
        super.onResume();
        NavLogUtil.log(TAG, "onResume");
        if (!dataLoaded) {
            dataLoaded = true;
            handler.postDelayed(initRunnable, 0);
        } else {
            if (resultCard != null) {
                resultCard.onCardResume();
            }
        }
        PerfLogger.log(6, "AutoCarResultPage onResume", System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        NavLogUtil.log(TAG, "onStart");
    }

    /**
     * Undoes the bind done in onShowComplete. A later onResume resumes the card but does not bind
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        NavLogUtil.log(TAG, "onStop");
        unbindTasks();
    }

    /**
     * The map view's theme scene is set back with fixed arguments before this page's card and
     * handlers are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MapViewFactory.getInstance().getMapView().getController().setMapThemeScene(0, 5, new Bundle());
        NavLogUtil.log(TAG, "onDestroy");
        releaseCarResult();
    }

    /**
     * The card's route listeners are unregistered and the binder destroyed as soon as the view
     * goes. The loadData check on viewDestroyed depends on the flag set here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        if (resultCard != null) {
            resultCard.unregisterRouteListeners();
        }
        destroyTasks();
        NavLogUtil.log(TAG, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 初始化数据
     * @param rootView 根视图
     */
    private void init(View rootView) {
        // Order matters: readBackFromNavFlag must run before refreshTitle, which reads
        // backFromNavFlag; bindViews must run before refreshTitle and getMapHandler2, which need
        // titleView and mapCard.
        NavLogUtil.log(TAG, "init");
        readBackFromNavFlag();
        bindViews();
        refreshTitle();
        dataLoaded = false;
        DayNightModeManager.getInstance().addListener(this);

        OpenControlManager.getInstance().setControlListener(getOpenControlHandler());
        OpenControlManager.getInstance().setMapHandler(getMapHandler2());
    }

    /**
     * Copies the base page's mIsBack into isBack and lastIsBack, resets hasUpdate, and copies
     * "back_from_nav" from the given bundle into backFromNav and lastBackFromNav. A null bundle or
     * a missing key counts as false.
     */
    private void readBackFlags(Bundle data) {
        CarRouteStateManager.getInstance().isBack = this.mIsBack; //是否是触底回退
        CarRouteStateManager.getInstance().lastIsBack = this.mIsBack; //是否是触底回退
        hasUpdate = false;  //是否含有更多路线查看按钮
        CarRouteStateManager.getInstance().hasUpdate = this.hasUpdate;
        boolean backFromNav = false;
        if (data != null && data.containsKey("back_from_nav")) {
            backFromNav = data.getBoolean("back_from_nav");
        }
        CarRouteStateManager.getInstance().backFromNav = backFromNav; //是否是导航回退
        CarRouteStateManager.getInstance().lastBackFromNav = backFromNav;
    }

    /**
     * Requires resultCard, because its route result variable is the target of the carTask
     * connection. It runs once in bindViews and again in searchCarRoute after a new task is set.
     */
    private void connectTasks() {
        getBinder().connect(carTask, resultCard.getRouteResultVar());
        getBinder().connect(RouteSearchController.getInstance().getRouteSearchParamVar(),
                searchParamVar, false);
    }

    private void bindTasks() {
        NavLogUtil.log(TAG, "bind");
        getBinder().bind();
    }

    private void unbindTasks() {
        NavLogUtil.log(TAG, "unBindTasks");
        getBinder().unbind();
    }

    private void destroyTasks() {
        NavLogUtil.log(TAG, "destroyTasks start");
        getBinder().destroy();
        NavLogUtil.log(TAG, "destroyTasks end");
    }

    private final Binder getBinder() {
        if (taskBinder == null) {
            taskBinder = new Binder();
        }
        return taskBinder;
    }

    public void onShow() {
        if (resultCard != null) {
            resultCard.onRestoreState(pendingData);
            resultCard.onCardShow();
        }
        NavLogUtil.log(TAG, "onShow");
    }

    /**
     * Before onCreateView has stored rootView, it falls back to the fragment's own view.
     */
    private View getRootView() {
        return rootView == null ? getView() : rootView;
    }

    private void bindViews() {
        NavLogUtil.log(TAG, "onReady");
        // The views are looked up through getRootView, so this must run after the layout is
        // inflated.
        mapContainer = getRootView().findViewById(R.id.fl_map_container);
        resultCardContainer = getRootView().findViewById(R.id.result_card_container);
        routeTopContainer = (LinearLayout) (getRootView().findViewById(R.id.route_top_container));
        backButton = getRootView().findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Both long-click listeners return false, so a long press is not consumed and the view's
        // default handling goes on.
        backButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        titleView = getRootView().findViewById(R.id.title_end);
        titleView.setOnClickListener(this);
        titleView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        loadingTitleContainer = (LinearLayout) getRootView()
                .findViewById(R.id.route_top_loading_title_container);
        loadingBackButton = getRootView().findViewById(R.id.loading_back);
        loadingBackButton.setOnClickListener(this);
        loadingTitleView = getRootView().findViewById(R.id.loading_title);

        resultCard = (AutoCarResultCard) CardFactory.createCard(AutoCarResultCard.class);
        mapCard = (HiCarBaseMapCard) CardFactory.createCard(
                HiCarBaseMapCard.class);// 同首页使用单例卡片

        // The containers are emptied first so that a recreated view holds exactly one result card
        // and one map card.
        resultCardContainer.removeAllViews();
        resultCardContainer.addView(resultCard);
        mapContainer.removeAllViews();
        mapContainer.addView(mapCard);

        if (resultCard != null) {
            if (mapCard != null) {
                // The result card gets the map card's layout so it can act on the same map shown
                // in mapContainer.
                resultCard.setMapLayout(mapCard.getMapLayout());
            }
            resultCard.setCarResultLandCommonListener(HiCarRouteResultPage.this);
            resultCard.hideCard();
            // The watcher and connections are set up before the stage subscription, and the card
            // stays hidden until a result arrives.
            watchSearchParam();
            connectTasks();
            carTask.subscribeTask(new TaskVar.TaskStageCallback() {
                @Override
                public void onSuccess(Object result) {
                    onRouteResult((SearchModelResponse) result);
                }

                @Override
                public void onNotStart() {
                    // Not started shows a fixed starting text in the loading bar; loading and
                    // failure show the bar with empty text.
                    showLoadingTitle("正在开始加载");
                }

                @Override
                public void onLoading() {
                    showLoadingTitle("");
                }

                public void onRouteResult(SearchModelResponse routeSearchResponse) {
                    // A successful response swaps the loading bar for the route title, except when
                    // its requestType is 3.
                    if (routeSearchResponse != null && routeSearchResponse.requestType != 3) {
                        showRouteTitle();
                    }
                    //如果是非导航历史页面切换数据需要更新顶部输入框内容
                    Bundle bundle = getPageArguments();
                    // getInt returns 0 when the key is missing, so arguments without "from_page"
                    // still get a title refresh. Only a value of 3, or having no arguments at all,
                    // skips it.
                    String FROM_PAGE = "from_page";
                    if (bundle == null || bundle.getInt(FROM_PAGE) == 3) {
                        return;
                    }

                    // refreshTitle touches titleView, so it is posted as a main-thread task
                    // instead of being called directly from the callback.
                    WorkerCenter.getInstance().submitMainThreadTask(
                            new WorkerTask("updateInputView-" + this.getClass().getSimpleName(), null) {
                        @Override
                        protected Object execute() {
                            return updateInputView();
                        }

                        protected String updateInputView() {
                            refreshTitle();
                            return null;
                        }
                    }, new TaskConfig(1, 0));
                }

                @Override
                public void onFailed(Exception e) {
                    showLoadingTitle("");
                }
            });
        }
    }

    private void resetLoadingTitle() {
        showLoadingTitle("");
    }

    /**
     * 显示加载中文案
     * @param text 显示文案
     */
    private void showLoadingTitle(final String text) {
        // Submitted as a main-thread task. It shows the loading container with the given text and
        // hides the route top container, and does nothing if either container is not bound yet.
        WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask("CarResultPage-change-title", null) {
            @Override
            protected Object execute() {
                return changeTitle();
            }

            protected String changeTitle() {
                if (loadingTitleContainer != null && routeTopContainer != null) {
                    loadingTitleContainer.setVisibility(View.VISIBLE);
                    if (loadingTitleView != null) {
                        loadingTitleView.setText(text);
                    }
                    routeTopContainer.setVisibility(View.GONE);
                }
                return null;
            }
        }, new TaskConfig(1, 0));
    }

    private void showRouteTitle() {
        // The opposite of showLoadingTitle: it hides the loading container and shows the route top
        // container, under the same check that both are bound.
        WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask("CarResultPage-change-title", null) {
            @Override
            protected Object execute() {
                return changeTitle();
            }

            protected String changeTitle() {
                if (loadingTitleContainer != null && routeTopContainer != null) {
                    loadingTitleContainer.setVisibility(View.GONE);
                    routeTopContainer.setVisibility(View.VISIBLE);
                }
                return null;
            }

        }, new TaskConfig(1, 0));
    }

    private void onShowComplete() {
        NavLogUtil.log(TAG, "onShowComplete");
        // Binds the connections made in connectTasks once the first load has run; onStop unbinds
        // them.
        bindTasks();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The normal and loading-state back buttons share one action; the destination title goes
        // to onTitleEndClick with type 1.
        switch (v.getId()) {
            case R.id.back:
            case R.id.loading_back:
                onBackClick();
                break;
            case R.id.title_end:
                onTitleEndClick(1);
                break;
            default:
                break;
        }
    }

    /**
     * onTitleEndClick
     * @param type 0 起点 1终点
     */
    private void onTitleEndClick(int type) {
        Bundle bundle = new Bundle();
        if (type == 1) {
            String s;
            if (titleView.getText() != null) {
                s = titleView.getText().toString();
            } else {
                s = "";
            }
            if (s.startsWith("")) {
                s.replaceFirst("", "");
            }
        }
    }

    private void onBackClick() {
        goBack();
    }

    /**
     * 更新页面标题
     */
    private void refreshTitle() {
        // Picks the destination title. Example: a normal entry with end keyword "A" shows the
        // prefix plus "A" and remembers "A". A later return from navigation while the shared param
        // says "B" still shows "A". It falls back to "B" only if nothing was remembered. Without
        // an end keyword a fixed hint is shown.
        CommonSearchParam searchParam = RouteSearchController.getInstance().getRouteSearchParam();
        if (searchParam != null && searchParam.mEndNode != null
                && !TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
            if (backFromNavFlag) {
                if (!TextUtils.isEmpty(lastEndKeyword)) {
                    titleView.setText(CAR_TYPE + lastEndKeyword);
                } else {
                    titleView.setText(CAR_TYPE + searchParam.mEndNode.keyword);
                }
            } else {
                titleView.setText(CAR_TYPE + searchParam.mEndNode.keyword);
                lastEndKeyword = searchParam.mEndNode.keyword;
            }
        } else {
            String hint = "去地图上的点";
            titleView.setText(CAR_TYPE + hint);
        }
    }

    public Bundle getPageArguments() {
        // On a back navigation the arguments given for returning are used instead of the original
        // ones; every argument read on this page goes through here.
        return isNavigateBack() ? getBackwardArguments() : getArguments();
    }

    private void startLoadData() {
        Bundle data = getPageArguments();
        NavLogUtil.log(TAG, "startLoadData");
        if (PerfSwitch.enabled) {
            PerfLogger.log(6, "routepage_onloaddata", System.currentTimeMillis());
        }
        loadData(data);
    }

    private void onDataLoadedEmpty() {
    }

    /**
     * True only when the key is present and its value is true; any other case, including no
     * arguments, clears the flag.
     */
    private void readBackFromNavFlag() {
        Bundle bundle = getPageArguments();
        if (bundle != null && bundle.containsKey("back_from_nav")
                && bundle.getBoolean("back_from_nav")) {
            backFromNavFlag = true;
        } else {
            backFromNavFlag = false;
        }
    }

    private void loadData(Bundle data) {
        NavLogUtil.log(TAG, "doOnLoadData data " + (data != null ? data.toString() : "..."));
        if (PerfSwitch.enabled) {
            PerfLogger.log(6, "routepage_doOnloaddata", System.currentTimeMillis());
        }
        // Defaults to 4 when the arguments carry no entry type. Entry type 7 also passes its
        // "src_open_api" string to the route planner.
        int entryType = ENTRY_DEFAULT;
        if (data != null && data.containsKey("entryType")) {
            entryType = data.getInt("entryType");
            if (entryType == 7
                    && data.containsKey("src_open_api")) {
                BNRoutePlaner.getInstance().setSrcOpenApi(data.getString("src_open_api"));
            }
        }
        CarRouteStateManager.getInstance().isBack = this.mIsBack; //是否是触底回退
        CarRouteStateManager.getInstance().lastIsBack = this.mIsBack; //是否是触底回退
        NavLogUtil.log(TAG, "doOnLoadData mIsback = " + mIsBack);

        // The planning start time is reset on every fresh load, and on back navigation only for
        // the entry types listed.
        if (!mIsBack || entryType == 4
                || entryType == 6
                || entryType == 20
                || entryType == 21
                || entryType == 33
                || entryType == 23
                || entryType == 24
                || entryType == 25) {
            RoutePlanTimeRecorder.getInstance().setStartTime(System.currentTimeMillis());
        }

        hasUpdate = false;  //是否含有更多路线查看按钮
        NavLogUtil.log(TAG, "doOnLoadData mIsHasUpdate = " + hasUpdate);
        CarRouteStateManager.getInstance().hasUpdate = this.hasUpdate;
        boolean backFromNav = false;
        if (data != null && data.containsKey("back_from_nav")) {
            backFromNav = data.getBoolean("back_from_nav");
        }
        NavLogUtil.log(TAG, "doOnLoadData backFromNav = " + backFromNav);
        CarRouteStateManager.getInstance().backFromNav = backFromNav; //是否是导航回退
        CarRouteStateManager.getInstance().lastBackFromNav = backFromNav;
        // A return from another page asks for a new search if "back_from_other" or
        // "need_refresh_route" is true. Both are read only when "back_from_other" is present.
        boolean backNeedSearch = false;
        if (data != null && data.containsKey("back_from_other")) {
            backNeedSearch = data.getBoolean("back_from_other");
            boolean needRefresh = data.containsKey("need_refresh_route")
                    ? data.getBoolean("need_refresh_route", false)
                    : false;
            backNeedSearch = backNeedSearch || needRefresh;
            if (data != null && data.containsKey("entryType")) {
                entryType = data.getInt("entryType");
            }
        }
        // Fallback used only when the arguments did not already ask for a search.
        if (!backNeedSearch) {
            backNeedSearch = shouldSearchRoute();
        }
        CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;
        // Coming from the point selection page replaces backNeedSearch with that flag and adds the
        // parsed node as a through point; a false result from addThroughNode shows a toast.
        if (data != null && data.containsKey("from_select_point_page")) {
            backNeedSearch = data.getBoolean("from_select_point_page");
            CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;
            CommonSearchNode node = parseSearchNode(data);
            boolean ret = RouteSearchController.getInstance().addThroughNode(node);
            if (!ret) {
                MToast.show(AppContext.getContext()
                        .getResources().getString(R.string.car_navi_add_node_over));
            }
            CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
            // The count logged is the through-node list size plus one when the param has a list,
            // otherwise CarRouteUtils' own count. Example: two existing through nodes give "3".
            int num = CarRouteUtils.getThroughPoints().size();
            if (param != null && param.mThroughNodes != null) {
                num = param.mThroughNodes.size() + 1;
            }
            NaviStatManager.getInstance().addUserOp("", "5", String.valueOf(num), null);
        }
        boolean hasRouteResult = false;
        if (data != null && data.containsKey("hasRouteResult")) {
            hasRouteResult = data.getBoolean("hasRouteResult");
        }
        routeSortEnabled = isSortSupported();
        // On a fresh load, or when sorting applies with hasUpdate, the adapter's prefer is set
        // back to its last stored prefer before searching.
        if (!mIsBack || (hasUpdate && routeSortEnabled)) {
            NavMapAdapter.getInstance().setPrefer(NavMapAdapter.getInstance().getLastPrefer());
            NavLogUtil.log(TAG, "routesort onLoadData set prefer " + NavMapAdapter.getInstance().getLastPrefer());
        }
        // Whether the page came in with route results is recorded for a fresh load, a return from
        // navigation, or a return that needs a new search; setScreenShow later reads this flag.
        if (!mIsBack || (hasUpdate && routeSortEnabled) || (mIsBack && backFromNav)
                || (mIsBack && backNeedSearch)) {
            CarRouteStateManager.getInstance().setComeinWithRouteCars(hasRouteResult);
        }

        // Entry 6 may restore a preloaded route: on success the route counts as already present,
        // the screen bounds are set and the route layer is shown. Otherwise the layer is cleared,
        // and outside this branch only while the view still exists.
        if (entryType == 6 && CarRouteStateManager.getInstance().isNeedPreloadRoute()) {
            boolean ret = NavSceneHelper.getInstance().restoreRoute(12);
            if (ret) {
                hasRouteResult = true;
                CarRouteStateManager.getInstance().routePreloaded = true;
                resetScreenShow();
                RouteLayerController.getInstance().showRoute(true);
            } else {
                CarRouteStateManager.getInstance().routePreloaded = false;
                RouteLayerController.getInstance().clearRoute(true, null);
            }
        } else {
            CarRouteStateManager.getInstance().routePreloaded = false;
            if (!viewDestroyed) {
                RouteLayerController.getInstance().clearRoute(true, null);
            }
        }
        // A return from navigation flags CarRouteStateManager to refresh and reset, and resets the
        // route detail index.
        if (backFromNav) {
            CarRouteStateManager.getInstance().backFromNavRefresh = true;
            CarRouteStateManager.getInstance().backFromNavReset = true;
            BNMapController.getInstance().resetRouteDetailIndex(false);
        }
        //回退不加载任务
        if (mIsBack && !backFromNav
                && (data == null || data.isEmpty() || !hasUpdate)
                && !backNeedSearch) {
            if (LogUtil2.LOGGABLE) {
                LogUtil2.debug(TAG, "onLoadData " + " data: " + data + "  mIsback: "
                        + mIsBack
                        + " backFromNav: " + backFromNav
                        + " mIsHasUpdate: " + hasUpdate
                        + " backNeedSearch: " + backNeedSearch);
            }
            return;
        } else {
            pendingData = data;
            // A prefer of -1 means none is forced. A return from navigation uses PreferManager's
            // current prefer, and the arguments may still override it.
            int prefer = -1;
            if (backFromNav) {
                prefer = PreferManager.getInstance().getCurrentPrefer();
                NavLogUtil.log(TAG, " onLoadData  backFromNav prefer = " + prefer);
            }
            if (data != null && data.containsKey("")) {
                prefer = data.getInt("");
                NavLogUtil.log(TAG, " onLoadData  openAPi prefer = " + prefer);
            }
            if (LogUtil2.LOGGABLE) {
                NavLogUtil.log(TAG, " onLoadData  data: " + data
                        + "   mIsback: " + mIsBack
                        + " backFromNav: " + backFromNav + " entry: " + entryType
                        + "  hasRouteResult: " + hasRouteResult
                        + " mIsHasUpdate: " + hasUpdate + " backNeedSearch: "
                        + backNeedSearch + "  prefer:" + prefer);
            }
            // Mode examples: a fresh load with "hasRouteResult" true reuses data (TWO), otherwise
            // it searches (ONE). On back navigation, a navigation return with planner result data
            // refreshes (THREE), with none it searches (ONE). A back needing a search, or with
            // hasUpdate and sorting, searches (ONE); any other back reuses data (TWO).
            int carSearchTaskParam = CarResultConstants.ROUTE_MODE_ONE;
            if (mIsBack) {
                if (backFromNav) {
                    byte[] pbData = BNRoutePlaner.getInstance().getCarResultPbData();
                    if (pbData == null || pbData.length == 0) {
                        carSearchTaskParam = CarResultConstants.ROUTE_MODE_ONE;
                    } else {
                        carSearchTaskParam = CarResultConstants.ROUTE_MODE_THREE;
                    }
                } else if (backNeedSearch) {
                    carSearchTaskParam = CarResultConstants.ROUTE_MODE_ONE;
                } else if (hasUpdate && routeSortEnabled) {
                    carSearchTaskParam = CarResultConstants.ROUTE_MODE_ONE;
                } else {
                    carSearchTaskParam = CarResultConstants.ROUTE_MODE_TWO;
                }
            } else {
                if (hasRouteResult) {
                    carSearchTaskParam = CarResultConstants.ROUTE_MODE_TWO;
                } else {
                    carSearchTaskParam = CarResultConstants.ROUTE_MODE_ONE;
                }
            }
            TrajectoryController.getInstance().recordEnabled = true;
            // A restored preloaded route already set the screen bounds, so they are only reset
            // here when nothing was preloaded.
            if (!CarRouteStateManager.getInstance().routePreloaded) {
                LogUtil2.debug(TAG, "setScreenShow enter");
                resetScreenShow();
            }
            searchCarRoute(carSearchTaskParam, entryType, prefer);
            // Arriving from the favorites page marks RoutePassManager's data as not valid; this
            // happens after the search has started.
            if (data != null && data.containsKey("is_from_favorite_page")) {
                boolean isFromFavroite = data.getBoolean("is_from_favorite_page");
                if (isFromFavroite) {
                    RoutePassManager.getInstance().dataValid = false;
                }
            }

        }
    }

    private boolean isSortSupported() {
        // Returns a fixed true, so sorting is treated as supported wherever this is checked.
        return true;
    }

    private boolean shouldSearchRoute() {
        // Returns a fixed false, so only the arguments can ask for a search on back navigation.
        return false;
    }

    private CommonSearchNode parseSearchNode(Bundle bundle) {
        // A null bundle gives a null node; otherwise only the keys present are copied. "city_id"
        // fills both the numeric cityId and its string form cityID, and "address" becomes the node
        // keyword.
        CommonSearchNode node = null;
        if (bundle == null) {
            return node;
        }

        node = new CommonSearchNode();
        if (bundle.containsKey("cityName")) {
            node.cityName = bundle.getString("cityName");
        }

        if (bundle.containsKey("city_id")) {
            node.cityId = bundle.getInt("city_id");
            node.cityID = String.valueOf(node.cityId);
        }

        if (bundle.containsKey("")) {
            node.pt.setDoubleX(bundle.getDouble(""));
        }

        if (bundle.containsKey("")) {
            node.pt.setDoubleY(bundle.getDouble(""));
        }

        if (bundle.containsKey("address")) {
            node.keyword = bundle.getString("address");
        }
        return node;
    }

    private void resetScreenShow() {
        // Always applies the bounds with singleRoute false.
        setScreenShow(false);
    }

    /**
     * 设置全览态时车扉页偏移页面的最小Bounder
     * @param singleRoute 是否单路线（当前不参与计算）
     */
    public void setScreenShow(boolean singleRoute) {
        // Resource sizes in pixels for the padding, the left card and the toolbox. At a density of
        // 1 they are 18, 540 and 88, giving right 106, left 18+540+88=646, and top and bottom 106;
        // casting to int drops any fraction.
        float boundPadding = getResources().getDimension(com.baidu.navisdk.R.dimen.hicar_dimens_18dp);
        float leftCardWidth = getResources().getDimension(com.baidu.navisdk.R.dimen.hicar_dimens_540dp);
        float toolboxWidth = getResources().getDimension(com.baidu.navisdk.R.dimen.hicar_dimens_88dp);
        int right = (int) (toolboxWidth + boundPadding);
        int left = (int) (boundPadding + leftCardWidth + toolboxWidth);
        int top = right;
        int bottom = right;
        NavLogUtil.log(TAG, "setScreenShow " + top + "," + bottom + "," + left + "," + right);
        Log.e("hicar", "page ** bound--(" + boundPadding + ", " + leftCardWidth + ", " + toolboxWidth);
        // The bounds are applied only when the page did not come in with route results, so an
        // existing overview framing is left alone.
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            setHiCarScreenShow(top, bottom, left, right);
            BNMapController.getInstance().resetRouteDetailIndex();
        }
    }

    public void setHiCarScreenShow(int top, int bottom, int left, int right) {
        Log.e("hicar", "setScreenShow " + top + "," + bottom + "," + left + "," + right);

        // Builds the map view rectangle from screen size, margins and safety offsets. Example at
        // density 1 on a 1920x1080 screen: left 646+50=696, top status bar+106-30, right
        // 1920-106+50=1864, bottom 1080-106-10=964.
        final int mCarWidth = ScreenUtils2.getScreenWidth(getActivity());
        final int mCarHeight = ScreenUtils2.getScreenHeight(getActivity());

        int saftSpaceX = (int) getResources().getDimension(com.baidu.navisdk.R.dimen.hicar_dimens_50dp);
        int saftSpaceY = (int) getResources().getDimension(R.dimen.hicar_dimens_30dp);
        int saftSpaceB = (int) getResources().getDimension(com.baidu.navisdk.R.dimen.hicar_dimens_10dp);

        //左边距加上一条安全线，然后相对于左上角偏移
        BNMapController.getInstance().setMapShowScreenRect(left + saftSpaceX,
                ScreenUtils2.getStatusBarHeight(getActivity()) + top - saftSpaceY, mCarWidth - right + saftSpaceX,
                mCarHeight - bottom - saftSpaceB);
        Log.e("hicar", "setScreenShow " + (ScreenUtils2.getStatusBarHeight(getActivity()) + top - saftSpaceY) + ","
                + (mCarHeight - bottom - saftSpaceB) + "," + (left + saftSpaceX) + "," + (mCarWidth
                - right + saftSpaceX));
    }

    @SuppressWarnings("rawtypes")
    private void searchCarRoute(int carSearchTaskParam, int entry, int prefer) {
        NavLogUtil.log(TAG,
                "CarResultScene searchCarRoute "
                        + " carSearchTaskParam: " + carSearchTaskParam + "  entry: " + entry
                        + "  prefer: " + prefer);
        // searchWithData is true only for mode TWO, so the other components can tell whether
        // existing data is being reused.
        if (carSearchTaskParam == CarResultConstants.ROUTE_MODE_TWO) {
            CarRouteStateManager.getInstance().searchWithData = true;
        } else {
            CarRouteStateManager.getInstance().searchWithData = false;
        }
        Task<SearchModelResponse> task;
        switch (carSearchTaskParam) {
            case CarResultConstants.ROUTE_MODE_ONE:
                // Mode ONE reads the current search parameter from the controller's variable and
                // adds the prefer through buildCarRouteParam; any unknown mode falls back to the
                // with-data task, like TWO.
                CommonSearchParam searchParam = (CommonSearchParam)
                        RouteSearchController.getInstance().getRouteSearchParamVar().get();
                CarRouteParam param = buildCarRouteParam(searchParam, prefer);
                task = RouteTaskFactory.createCarRouteTask(param, entry);
                break;
            case CarResultConstants.ROUTE_MODE_TWO:
                task = RouteTaskFactory.createCarRouteTaskWithData();
                break;
            case CarResultConstants.ROUTE_MODE_THREE:
                task = RouteTaskFactory.CarSearchTaskRefresh();
                break;
            default:
                task = RouteTaskFactory.createCarRouteTaskWithData();
                break;
        }
        NavLogUtil.log("CarResultModle", "searchCarRoute taskType " + carSearchTaskParam);

        // The previous task is cancelled before it is replaced, so its late result cannot reach
        // the stage callbacks. connectTasks runs again once the new task is set, and only then is
        // the task executed and NavControlHub told that a search started.
        carTask.getTask().cancel();
        carTask.setTask(task);
        connectTasks();
        carTask.getTask().execute();
        NavControlHub.INSTANCE.onSearchStart();

    }

    private CarRouteParam buildCarRouteParam(CommonSearchParam searchParam, int prefer) {
        // The search parameter is copied into a new CarRouteParam, and "prefer" is added only when
        // it is not -1. Example: prefer 2 puts "prefer"=2 into params; -1 leaves params as copied.
        CarRouteParam param = new CarRouteParam();
        param.copy(searchParam);
        if (prefer != -1) {
            param.params.put("prefer", prefer);
        }
        return param;
    }

    private void watchSearchParam() {
        // Triggers a new search when the new parameter has a start or end keyword. A set
        // notOnValue flag skips exactly one such change and is cleared. A return from navigation
        // keeps the adapter's current prefer; otherwise the last prefer is restored.
        // reloadEntryType and preferOverride are used once, then set back to 4 and -1.
        searchParamVar.subscribe(new Var.ValueCallback() {
            @Override
            public void onValue(Object value) {
                onSearchParamChanged((CommonSearchParam) value);
            }

            public void onSearchParamChanged(CommonSearchParam routeSearchParam) {
                LogUtil2.debug(TAG, "CarResultScene onValue  : " + routeSearchParam
                        + " notOnvalue: " + CarRouteStateManager.getInstance().notOnValue);
                if (routeSearchParam != null && routeSearchParam.mEndNode != null) {
                    LogUtil2.debug(TAG, "onValue end node " + routeSearchParam.mEndNode.pt + ","
                            + routeSearchParam.mEndNode.keyword);
                }
                if (routeSearchParam != null && routeSearchParam.mStartNode != null) {
                    LogUtil2.debug(TAG, "onValue start node " + routeSearchParam.mStartNode.pt + ","
                            + routeSearchParam.mStartNode.keyword);
                }

                if (routeSearchParam != null && ((routeSearchParam.mStartNode != null
                        && routeSearchParam.mStartNode.keyword != null)
                        || (routeSearchParam.mEndNode != null && routeSearchParam.mEndNode.keyword != null))) {
                    if (CarRouteStateManager.getInstance().notOnValue) {
                        CarRouteStateManager.getInstance().notOnValue = false;
                    } else {
                        if (isSortSupported() && resultCard != null) {
                            if (backFromNavFlag) {
                                NavLogUtil.log(TAG, "watchSearchParamChange() keep AutoNavMapAdapter singlePrefer");
                            } else {
                                NavLogUtil.log(TAG, "watchSearchParamChange() last prefer "
                                        + NavMapAdapter.getInstance().getLastPrefer());
                                NavMapAdapter.getInstance()
                                        .setPrefer(NavMapAdapter.getInstance().getLastPrefer());
                            }
                            resultCard.updateRouteSortView();
                            refreshTitle();
                            HashMap<String, Object> extParams = new HashMap<String, Object>();
                            if (preferOverride != -1) {
                                extParams.put("prefer", preferOverride);
                            }
                            resultCard.resumeObserve();
                            resultCard.searchRouteWithExtras(extParams, reloadEntryType, null);
                            reloadEntryType = 4;
                            preferOverride = -1;
                        }
                    }
                } else {
                    LogUtil2.debug(TAG, "routeSearchParam null");
                }
            }
        });
    }

    /**
     * 重新加载页面参数
     * @param data 页面参数
     */
    public void onReload(Bundle data) {
        // The entry type comes from the arguments and defaults to 4. Only a different entry type
        // asks RouteSearchController to announce a parameter change; the watcher in
        // watchSearchParam reacts when that change reaches searchParamVar.
        reloadEntryType = 4;
        if (data != null && data.containsKey("entryType")) {
            reloadEntryType = data.getInt("entryType");
        }
        preferOverride = -1;
        if (reloadEntryType != 4) {
            RouteSearchController.getInstance().notifyParamChanged();
        }

        NavLogUtil.log(TAG, "onReload");
    }

    private void clearRouteSortState() {
    }

    @Override
    public void onRouteSortMenusViewVisibilityChange(boolean status) {
    }

    @Override
    public boolean isBackFromNav() {
        // Reports the flag read from the page arguments, as later changed by onPreferChange.
        NavLogUtil.log(TAG, "isBackFromNav mIsBackfromNav:" + backFromNavFlag);
        return backFromNavFlag;
    }

    @Override
    public void onPreferChange(int newPrefer) {
        // After the user changes the prefer, the page no longer acts as a return from navigation,
        // so later titles and searches use the current values instead of the remembered ones.
        this.backFromNavFlag = false;
        NavLogUtil.log(TAG,
                "onPreferChange");
    }

    private void releaseLoadState() {

    }

    /**
     * 释放资源
     */
    private void releaseCarResult() {
        // Called from onDestroy. The card is exited and its view released before the page's
        // listeners are detached from it. After that come the binder, the day/night listener, and
        // the open-control listener and map handler that init registered.
        PerfLogger.log(6, "car_result_card release start", System.currentTimeMillis());
        if (resultCard != null) {
            resultCard.exitCarResult();
            resultCard.releaseCardView();
            // 回收 CarResultPage 卡片持有的页面和引擎相关引用
            resultCard.setCarResultLandCommonListener(null);
            resultCard.setBottomDragListener(null);
            resultCard.setCarCommonListener(null);
        }

        destroyTasks();

        PerfLogger.log(6, "car_result_card release end", System.currentTimeMillis());
        DayNightModeManager.getInstance().removeListener(this);
        OpenControlManager.getInstance().reset();
        OpenControlManager.getInstance().clearMapHandler();
    }

    private void resetUpdateFlag() {
    }

    @Override
    public void onDayNightChanged(final boolean isDay) {
        // Passes the day or night style to both cards; either may still be null if the view was
        // never bound.
        NavLogUtil.log(TAG, "isDay:" + isDay);
        if (resultCard != null) {
            resultCard.updateStyle(isDay);
        }
        if (mapCard != null) {
            mapCard.updateStyle(isDay);
        }
    }

    /**
     * 获取场景机扩展MapHandler
     *
     * @return MapHandler
     */
    private OpenMapHandler getMapHandler2() {
        // Needs mapCard, so it is only valid after bindViews, which is why init calls it last.
        return mapCard.getMapLayout().getMapHandler();
    }

    /**
     * 获取场景机扩展RoutePlanHandler
     *
     * @return RoutePlanHandler
     */
    private OpenControlListener getOpenControlHandler() {
        // Created once per page and reused by every call.
        if (openControlHandler == null) {
            openControlHandler = new CarRouteHandler();
        }
        return openControlHandler;
    }

    /* 地图控制协议实现类 */
    class CarRouteHandler extends NaviUiControlHandler {
        /**
         * 开始导航
         *
         * @param key 路线序号
         * @throws HandleException 路线序号越界
         */
        @Override
        public void startNavi(int key) throws ControlException {
            // An index equal to or above the route count throws RouteIndexException. Otherwise the
            // card switches to that route tab and then starts navigation.
            if (key >= CarRouteUtils.getRoutesCount2()) {
                throw new RouteIndexException();
            }
            resultCard.switchTabDelayed(key);
            resultCard.startNavigation();
        }

        /**
         * 切换至key对应的路线，进行预览
         *
         * @param key 路线序号
         * @throws HandleException 路线序号越界
         */
        @Override
        public void selectRoute(int key) throws ControlException {
            // Same upper bound check as startNavi; a valid index only switches the tab for
            // preview.
            if (key >= CarRouteUtils.getRoutesCount2()) {
                throw new RouteIndexException();
            }
            resultCard.switchTabDelayed(key);
        }

        /**
         * 对沿途进行周边搜
         *
         * @param key 周边搜类型
         */
        @Override
        public void searchAlongRoute(int key) {
            // Keys 0 to 4 each record their own statistic and key 5 records none. A
            // NearbySearchEvent with type 0 is posted on the default EventBus only when the chosen
            // keyword is not empty.
            String keyword = "";

            switch (key) {
                case 0:
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG" + ".gasStationOnWay");
                    keyword = "";
                    break;
                case 1:
                    ControlLogStatistics.getInstance().addLog(
                            "CarRouteDMapPG" + ".parkingLotOnWay");
                    keyword = "";
                    break;
                case 2:
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG" + ".toiletOnWay");
                    keyword = "";
                    break;
                case 3:
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG" + ".bankOnWay");
                    keyword = "";
                    break;
                case 4:
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG" + ".hotelOnWay");
                    keyword = "";
                    break;
                case 5:
                    keyword = "";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(keyword)) {
                NearbySearchEvent routeNearbySearchEvent = new NearbySearchEvent();
                routeNearbySearchEvent.type = 0;
                routeNearbySearchEvent.keyword = keyword;
                EventBus.getDefault().post(routeNearbySearchEvent);
            }
        }
    }
}
