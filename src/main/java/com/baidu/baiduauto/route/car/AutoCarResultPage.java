/*
 * Shows car route results in an automotive layout: the page inflates a layout, puts a result card,
 * a screen card and a map card into containers, and uses a task binder to carry route search
 * responses into the result card. On the first resume it posts a runnable that starts the
 * navigation engine if needed. It then reads the page arguments, picks a search kind (new search,
 * load existing data or refresh) and runs the matching route task. Flags shared with other route
 * code live in the CarRouteStateManager singleton and are written before each search. A
 * subscription to the search parameters starts a new search when start or end keywords change. A
 * light-nav mode swaps all cards for one full-screen view until back is pressed.
 */
package com.baidu.baiduauto.route.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.control.NaviUiControlHandler;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.listener.CarResultLandCommonListener;
import com.baidu.baiduauto.route.car.card.AutoCarBaseMapCard;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baiduauto.route.car.card.AutoCarScreenCard;
import com.baidu.baiduauto.route.car.widget.AutoCarLightNavView;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.route.NearbySearchEvent;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.layer.RouteLayerController;
import com.baidu.baidumaps.route.car.param.CarRouteParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.callback.GuideCallback;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.control.NavControlHub;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NavSceneHelper;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.MapStatusManager;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.opencontrol.OpenControlListener;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.OpenMapHandler;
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
import com.baidu.navisdk.module.nearbysearch.util.NearbySearchKeyHelper;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.PerfLogger;
import com.baidu.navisdk.util.statistic.PerfSwitch;
import com.baidu.navisdk.util.statistic.RoutePlanTimeRecorder;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.task.NaviTask;
import com.baidu.navisdk.util.task.NaviTaskExecutor;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.MapLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Listens for clicks on the back button and title, takes callbacks from the result card, and
 * restyles all three cards when day or night mode changes.
 */
public class AutoCarResultPage extends BaseMiddlePage implements View.OnClickListener, CarResultLandCommonListener,
		DayNightModeManager.DayNightListener {
	public static final String CAR_TYPE = "";
	private static final String TAG = "AutoCarResultPage";

	/**
	 * Category indexes 0 to 5 that searchAlongRoute switches on.
	 */
	private static final int CONST_ZERO = 0;
	private static final int CONST_ONE = 1;
	private static final int CONST_TWO = 2;
	private static final int CONST_THREE = 3;
	private static final int CONST_FOUR = 4;
	private static final int CONST_FIVE = 5;


	/**
	 * Search kinds chosen in doOnLoadData and turned into route tasks in searchCarRoute; any other
	 * value, including 0, falls to the default branch, which loads data the same way LOAD_DATA
	 * does.
	 */
	private class SearchTypeConstants {
		public final static int SEARCH_NEW = 1;
		public final static int LOAD_DATA = 2;
		public final static int REFRESH = 3;

	}

	/**
	 * Set in onDestroyView and cleared in onViewCreated; the deferred init task and the route
	 * clearing in doOnLoadData check it, so they do nothing after the view is gone.
	 */
	private boolean viewDestroyed = false;
	private View pageView;
	private FrameLayout mapContainer;
	private FrameLayout fullScreenContainer;
	private LinearLayout topContainer;
	private FrameLayout resultCardContainer;



	/**
	 * Stays false until the first onResume posts initRunnable; later resumes only resume the card
	 * and rebind tasks. initPage sets it back to false, so a new view runs the full init again.
	 */
	private boolean initDone = false;
	/**
	 * Taken from checkRouteAvailable in doOnLoadData, which always returns true.
	 */
	private boolean routeAvailable = false;
	private View backButton;
	private TextView titleView;
	private AutoCarResultCard resultCard;
	private AutoCarBaseMapCard mapCard;
	private AutoCarScreenCard screenCard;
	/**
	 * The bundle used for the last search; onShow passes it to resultCard.onRestoreState.
	 */
	private Bundle savedArguments;
	private boolean hasUpdate;
	/**
	 * initRunnable is posted here with zero delay, so it runs after the current onResume returns.
	 */
	private Handler uiHandler = new MainLooperHandler("");
	private Runnable initRunnable;
	private RoutePlanTimeRecorder routeTimeRecorder;
	private AutoCarLightNavView lightNavView;
	/**
	 * True while the light-nav view replaces the cards; onBackPressed reads it to decide whether
	 * back only closes that view.
	 */
	private boolean lightNavShown = false;

	/**
	 * Read from the page arguments in readBackFromNavFlag and cleared by onPreferChange; in the
	 * parameter watcher it decides whether the last prefer is restored.
	 */
	private boolean backFromNav = false;
	private CarResultMapHandler mapHandler = null;

	private Binder taskBinder;
	/**
	 * Holds the current route task; connectTasks links it to the result card's result var, so each
	 * response reaches the card.
	 */
	private TaskVar<SearchModelResponse> routeTaskVar = new TaskVar<SearchModelResponse>();
	/**
	 * Receives the route search parameters from RouteSearchController through the binder;
	 * watchSearchParam subscribes to it.
	 */
	private Var<CommonSearchParam> searchParamVar = new Var<CommonSearchParam>();

	/**
	 * -1 means no prefer override. It is sent with the next search from the parameter watcher and
	 * then reset.
	 */
	private int pendingPrefer = -1;
	/**
	 * Entry type for the next search from the parameter watcher; onReload sets it, and it goes
	 * back to the default 4 after each such search.
	 */
	private int pendingEntryType = 4;

	public AutoCarResultPage() {
		super();
		// Deferred first-time init, built once here and posted from the first onResume.
		initRunnable = new Runnable() {

			@Override
			public void run() {
				// The order matters: load data, show the card with restored state, bind tasks in
				// onShowComplete, then resume the card.
				NaviTask<String, String> initOtherTask = new NaviTask<String, String>(
						"mInitRunnable task", null, 0) {
					@Override
					public void execute() {
						// Another page may have covered this one, and taken its view, before this ran.
						if (viewDestroyed) {
							return;
						}
						PerfLogger.log(6, "routepage_initFirstRGInfoTask start",
								System.currentTimeMillis());
						startLoadData();
						onShow();
						onShowComplete();
						if (resultCard != null) {
							resultCard.onCardResume();
						}
						PerfLogger.log(6, "routepage_initFirstRGInfoTask end",
								System.currentTimeMillis());
					}
				};
				// When the engine is not ready, the task waits for initEngine to succeed; when it
				// is ready, the task runs at once.
				if (!NaviManager.engineInitialized) {
					NaviManager.getInstance().initEngine(TaskManagerFactory.getTaskManager().getContainerActivity(),
							new GuideCallback() {

								@Override
								public void onStart() {
								}

								@Override
								public void onSuccess() {
									// The entry type is copied into the navigation session before
									// the task that loads data runs.
									Bundle bundle = getPageArguments();
									if (bundle != null && bundle.containsKey("entryType")) {
										NaviSessionHolder.getInstance().setEntryType(bundle.getInt("entryType"));
									}
									NaviTaskExecutor taskExecutor = NaviTaskExecutor.getInstance();
									taskExecutor.addTask(initOtherTask);
									taskExecutor.runTasks();

								}

								@Override
								public void onFail() {
									if (resultCard != null) {
										// Builds a failed response with error code -1, so the card
										// shows its error state without a search having been made.
										SearchModelResponse result = new SearchModelResponse();
										result.success = false;
										result.requestType = 18;
										result.errorInfo = "";
										result.errorCode = -1;
										resultCard.handleRouteError(result);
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
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		viewDestroyed = false;
		applyBundleFlags(savedInstanceState);
		initPage(rootView);
	}

	

	@Override
	public boolean onBackPressed() {
		boolean result = true;
		if (resultCard != null && resultCard.getUgcPressed()) {
			return result;
		}
		if (lightNavShown) {
			hideLightNav();
		} else {
			result = false;
			if (resultCard != null) {
				result = resultCard.handleBackPressed();
			}
			if (!result) {
				result = super.onBackPressed();
			}
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PerfLogger.log(6, "AutoCarResultPage onCreateView",
				System.currentTimeMillis());
		// 初始化view
		pageView = inflater.inflate(R.layout.route_car_land_page, container, false);
		return pageView;

	}

	@Override
	public void onPause() {
		NavLogUtil.log(TAG, "onPause");
		if (resultCard != null) {
			resultCard.onLeaveMap();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		NavLogUtil.log(TAG, "onResume");
		if(!initDone){
			initDone = true;
			uiHandler.postDelayed(initRunnable, 0L);
		}else if (resultCard != null) {
			resultCard.onCardResume();
			bindTasks();
		}
		PerfLogger.log(6, "AutoCarResultPage onResume",
				System.currentTimeMillis());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onDestroy, so the notifier stays registered while
		// the page is stopped.
		MapStatusManager.getInstance().getStatusNotifier().register();
		NavLogUtil.log(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		NavLogUtil.log(TAG, "onStop");
		// Pauses task bindings while stopped; onResume binds them again.
		unbindTasks();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MapStatusManager.getInstance().getStatusNotifier().unregister();
		NavLogUtil.log(TAG, "onDestroy");
		// Also destroys the binder, which onDestroyView may already have done.
		releaseResources();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Marked before cleanup, so a pending init task that runs later returns early.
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
	 * Must run after the view exists. findViews creates the cards, and getMapHandler2 then reads
	 * the map card, so it cannot move before findViews.
	 */
	private void initPage(View rootView) {
		NavLogUtil.log(TAG, "init");
		readBackFromNavFlag();
		findViews();
		updateKeywordTitle();
		initDone = false;
		DayNightModeManager.getInstance().addListener(this);
		OpenControlManager.getInstance().setControlListener(getOpenControlListener());
		OpenControlManager.getInstance().setMapHandler(getMapHandler2());
	}

	private void destroyTasks() {
		NavLogUtil.log(TAG, "destroyTasks start");
		getTaskBinder().destroy();
		NavLogUtil.log(TAG, "destroyTasks end");
	}

	/**
	 * Creates the binder on first use, so connect, bind, unbind and destroy all act on the same
	 * instance.
	 */
	private final Binder getTaskBinder() {
		if (taskBinder == null) {
			taskBinder = new Binder();
		}
		return taskBinder;
	}

	/**
	 * Called from the init task after data is loaded, so the card restores state from the bundle
	 * that startLoadData may have just stored.
	 */
	public void onShow() {
		updateKeywordTitle();
		if (resultCard != null) {
			resultCard.onRestoreState(savedArguments);
			resultCard.onCardShow();
		}
		NavLogUtil.log(TAG, "onShow");
	}

	/**
	 * Reads the saved-state bundle. A missing key counts as false, and each value is written both
	 * to this page and to the matching current and last fields of the state manager.
	 */
	private void applyBundleFlags(Bundle bundle) {
		CarRouteStateManager.getInstance().isBack = mIsBack;
		CarRouteStateManager.getInstance().lastIsBack = mIsBack;

		this.hasUpdate = false;
		if (bundle != null && bundle.containsKey("searchinput_isHasUpdate")) {
			this.hasUpdate = bundle
					.getBoolean("searchinput_isHasUpdate");
		}
		CarRouteStateManager.getInstance().hasUpdate = this.hasUpdate;

		boolean backFromNav = false;
		if (bundle != null && bundle.containsKey("back_from_nav")) {
			backFromNav = bundle.getBoolean("back_from_nav");
		}
		CarRouteStateManager.getInstance().backFromNav = backFromNav;
		CarRouteStateManager.getInstance().lastBackFromNav = backFromNav;
	}

	/**
	 * Needs resultCard to be set. Route responses flow into the card, and the controller's search
	 * parameters flow into searchParamVar. searchCarRoute calls this again after swapping tasks.
	 */
	private void connectTasks() {
		getTaskBinder().connect(this.routeTaskVar, this.resultCard.getRouteResultVar());
		getTaskBinder().connect(RouteSearchController.getInstance().getRouteSearchParamVar(),
				this.searchParamVar, false);
	}

	private void bindTasks() {
		NavLogUtil.log(TAG, "bind");
		getTaskBinder().bind();
	}

	private void unbindTasks() {
		NavLogUtil.log(TAG, "unBindTasks");
		getTaskBinder().unbind();
	}

	private View getRootView() {
		// Falls back to getView() when the inflated view was not kept.
		return pageView == null ? getView() : pageView;
	}

	/**
	 * Each container is emptied before its card is added, so running init again leaves exactly one
	 * card in each.
	 */
	private void findViews() {
		NavLogUtil.log(TAG, "onReady");
		this.mapContainer = (FrameLayout) getRootView().findViewById(R.id.fl_map_container);
		this.fullScreenContainer = (FrameLayout) getRootView().findViewById(R.id.fl_full_screen_container);
		this.resultCardContainer = (FrameLayout) getRootView().findViewById(R.id.result_card_container);
		topContainer = (LinearLayout) getRootView().findViewById(R.id.route_top_container);

		this.backButton = getRootView().findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.backButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;

			}
		});

		this.titleView = (TextView) getRootView().findViewById(com.baidu.vi.R.id.title);
		this.titleView.setOnClickListener(this);
		this.titleView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;

			}
		});

		// The three cards are created here; screenCard must exist before doOnLoadData, which calls
		// resetView on it when returning from navigation.
		resultCard = (AutoCarResultCard) CardFactory.createCard(AutoCarResultCard.class);
		screenCard = (AutoCarScreenCard) CardFactory.createCard(AutoCarScreenCard.class);
		mapCard = (AutoCarBaseMapCard) CardFactory.createCard(AutoCarBaseMapCard.class);

		resultCardContainer.removeAllViews();
		resultCardContainer.addView(resultCard);

		fullScreenContainer.removeAllViews();
		fullScreenContainer.addView(screenCard);

		mapContainer.removeAllViews();
		mapContainer.addView(mapCard);

		if (resultCard != null) {
			if (screenCard != null) {
				screenCard.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				// The result card gets the screen card's and map card's layouts, so it can work on
				// them directly, and stays hidden until it has data.
				resultCard.setScreenCardLayout(screenCard.getCardLayout());
			}

			if (mapCard != null) {
				resultCard.setMapLayout(mapCard.getMapLayout());
			}
			resultCard.setCarResultLandCommonListener(this);
			resultCard.hideCard();

			// The subscription and binder links are set up once per view, before any task is
			// bound.
			this.watchSearchParam();
			this.connectTasks();
			// A radar click logs a statistic and swaps the cards for the light-nav view.
			resultCard.setOnClickRada(new AutoCarResultCard.DismissListener() {
				@Override
				public void onDismiss2() {
					ControlLogStatistics.getInstance().addLog("map_lite_radar_click");
					showLightNav();
				}
			});
		}
	}

	private void onShowComplete() {
		NavLogUtil.log(TAG, "onShowComplete");
		bindTasks();
	}

	/**
	 * Example: data with entryType 7 sets pendingEntryType to 7 and may clear an open-API route
	 * layout; then notifyParamChanged fires the watcher, which searches with entry 7 and resets it
	 * to 4. With no entryType the default 4 triggers no notification.
	 */
	public void onReload(Bundle data) {
		this.pendingEntryType = 4;
		if (data != null && data.containsKey("entryType")) {
			this.pendingEntryType = data.getInt("entryType");
		}
		handleOpenApiRoute(data, this.pendingEntryType);
		this.pendingPrefer = -1;


		if (this.pendingEntryType != 4) {
			RouteSearchController.getInstance().notifyParamChanged();
		}

		NavLogUtil.log(TAG, "onReload");
	}

	private void watchSearchParam() {
		// A search runs only when the parameters have a start or end node with a keyword. If the
		// notOnValue flag is set, it is cleared and only the title is updated, so that one change
		// skips the search.
		this.searchParamVar.subscribe(new Var.ValueCallback<CommonSearchParam>() {
			@Override
			public void onValue(CommonSearchParam param) {
				LogUtil2.debug(TAG, "CarResultScene onValue  : " + param + " notOnvalue: " + CarRouteStateManager.getInstance().notOnValue);
				if (param != null && param.mEndNode != null) {
					LogUtil2.debug(TAG, "onValue end node " + param.mEndNode.pt + "," + param.mEndNode.keyword);
				}
				if (param != null && param.mStartNode != null) {
					LogUtil2.debug(TAG, "onValue start node " + param.mStartNode.pt + "," + param.mStartNode.keyword);
				}
				if (param != null && ((param.mStartNode != null && param.mStartNode.keyword != null)
						|| (param.mEndNode != null && param.mEndNode.keyword != null))) {
					if (CarRouteStateManager.getInstance().notOnValue) {
						CarRouteStateManager.getInstance().notOnValue = false;
						updateKeywordTitle();
					} else if (checkRouteAvailable() && resultCard != null) {
						// After navigation the current single prefer is kept; otherwise the last
						// saved prefer is restored before searching.
						if (backFromNav) {
							NavLogUtil.log(TAG , "watchSearchParamChange() keep NavMapAdapter singlePrefer");
						} else {
							NavLogUtil.log(TAG , "watchSearchParamChange() last prefer " + NavMapAdapter.getInstance().getLastPrefer());
							NavMapAdapter.getInstance().setPrefer(NavMapAdapter.getInstance().getLastPrefer());
						}
						resultCard.updateRouteSortView();
						updateKeywordTitle();
						HashMap<String, Object> extParams = new HashMap<String, Object>();
						if (pendingPrefer != -1) {
							extParams.put("prefer", pendingPrefer);
						}
						resultCard.resumeObserve();
						resultCard.searchRoute(extParams, pendingEntryType);
						// Reset after every search from the watcher, so a later change uses the
						// default entry type and no prefer override.
						pendingEntryType = 4;
						pendingPrefer = -1;
					}
				} else {
					LogUtil2.debug(TAG, "routeSearchParam null");
				}
			}
		});
	}

	private void startLoadData() {
		Bundle bundle = this.getPageArguments();
		NavLogUtil.log(TAG, "startLoadData");
		if (PerfSwitch.enabled) {
			PerfLogger.log(6, "routepage_onloaddata",
					System.currentTimeMillis());
		}
		doOnLoadData(bundle);
	}

	/**
	 * When the page is reached by going back, the arguments come from the backward bundle, not
	 * from the ones it was first opened with.
	 */
	public Bundle getPageArguments() {
		return isNavigateBack() ? getBackwardArguments() : getArguments();
	}

	private void onPageReady() {
	}

	/**
	 * True only when the key is present and set; any other case clears the flag.
	 */
	private void readBackFromNavFlag() {
		Bundle bundle = getPageArguments();
		if (bundle != null && bundle.containsKey("back_from_nav") && bundle.getBoolean("back_from_nav")) {
			backFromNav = true;
		} else {
			backFromNav = false;
		}
	}

	/**
	 * Only entry type 7 with the open_api_route flag clears the route layout; a null bundle does
	 * nothing.
	 */
	private void handleOpenApiRoute(Bundle arguments, int entryType) {
		if (arguments != null && entryType == 7) {
			boolean isOpenApiRoute = false;
			if (arguments.containsKey("open_api_route")) {
				isOpenApiRoute = arguments.getBoolean("open_api_route", false);
			}
			if (resultCard != null && isOpenApiRoute) {
				resultCard.clearRouteLayout();
			}
		}
	}

	private void doOnLoadData(Bundle bundle) {

		NavLogUtil.log(TAG, "doOnLoadData data "
				+ (bundle != null ? bundle.toString() : "..."));
		if (PerfSwitch.enabled) {
			PerfLogger.log(6, "routepage_doOnloaddata",
					System.currentTimeMillis());
		}

		// Entry type defaults to 4. Entry 7 may also carry a source tag that is handed to the
		// route planner.
		int entry = 4;
		if (bundle != null && bundle.containsKey("entryType")) {
			entry = bundle.getInt("entryType");
			if (entry == 7) {
				if (bundle.containsKey("src_open_api")) {
					String src = bundle.getString("src_open_api");
					BNRoutePlaner.getInstance().setSrcOpenApi(src);
				}
			}
		}

		CarRouteStateManager.getInstance().isBack = mIsBack;
		CarRouteStateManager.getInstance().lastIsBack = mIsBack;
		NavLogUtil.log(TAG, "doOnLoadData mIsback = " + mIsBack);

		// Planning time starts on a forward open or on any of the listed entry types. Example:
		// going back with entry 7 records no start time.
		if (!mIsBack || entry == 4 || entry == 6
				|| entry == 20 || entry == 21
				|| entry == 33 || entry == 23
				|| entry == 24 || entry == 25) {
			RoutePlanTimeRecorder.getInstance()
					.setStartTime(System.currentTimeMillis());
		}

		// Repeats the flag setup of applyBundleFlags, this time from the page arguments.
		hasUpdate = false;
		if (bundle != null && bundle.containsKey("searchinput_isHasUpdate")) {
			hasUpdate = bundle.getBoolean("searchinput_isHasUpdate");
		}
		NavLogUtil.log(TAG, "doOnLoadData mIsHasUpdate = " + hasUpdate);
		CarRouteStateManager.getInstance().hasUpdate = this.hasUpdate;


		boolean backFromNav = false;
		if (bundle != null && bundle.containsKey("back_from_nav")) {
			backFromNav = bundle.getBoolean("back_from_nav");
		}
		NavLogUtil.log(TAG, "doOnLoadData backFromNav = " + backFromNav);
		CarRouteStateManager.getInstance().backFromNav = backFromNav;
		CarRouteStateManager.getInstance().lastBackFromNav = backFromNav;

		// When need_refresh_route is present, the result is back_from_other OR need_refresh_route;
		// when it is absent, back_from_other alone decides. Example: false and true give true. A
		// false result then falls back to needsSearchOnBack, which returns false.
		boolean backNeedSearch = false;
		if (bundle != null && bundle.containsKey("back_from_other")) {
			backNeedSearch = bundle.getBoolean("back_from_other");

			if (bundle.containsKey("need_refresh_route")) {
				boolean needRefreshRoute = bundle.getBoolean("need_refresh_route", false);
				if (backNeedSearch || needRefreshRoute) {
					backNeedSearch = true;
				} else {
					backNeedSearch = false;
				}
			}
			if (bundle != null && bundle.containsKey("entryType")) {
				entry = bundle.getInt("entryType");
			}
		}
		if(!backNeedSearch){
			backNeedSearch = needsSearchOnBack();
		}
		CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;

		boolean hasRouteResult = false;
		if (bundle != null && bundle.containsKey("hasRouteResult")) {
			hasRouteResult = bundle.getBoolean("hasRouteResult");
		}

		// Coming from point selection overrides backNeedSearch and adds the chosen point as a via
		// node; a failed add shows a toast. The count sent to stats is the through-node list size
		// plus one when the parameters have that list; for example, 2 nodes give "3".
		if (bundle != null && bundle.containsKey("from_select_point_page")) {
			backNeedSearch = bundle.getBoolean("from_select_point_page");
			CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;
			CommonSearchNode searchNode = buildSearchNode(bundle);
			boolean isSuccess = RouteSearchController.getInstance().addThroughNode(searchNode);
			if(!isSuccess){
				MToast.show(AppContext.getContext().getResources().getString(R.string.car_navi_add_node_over));
			}
			CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
			int wpNum = CarRouteUtils.getThroughPoints().size();
			if (param != null && param.mThroughNodes != null) {
				wpNum = (param.mThroughNodes.size()+1);
			}
			NaviStatManager.getInstance().addUserOp("", "5", String.valueOf(wpNum), null);
		}

		routeAvailable = checkRouteAvailable();

		// Because routeAvailable is always true, this is true on any forward open, or on a back
		// open that has an update.
		if (!mIsBack || (hasUpdate && routeAvailable)) {
			NavMapAdapter.getInstance().setPrefer(NavMapAdapter.getInstance().getLastPrefer());
			NavLogUtil.log(TAG, "routesort onLoadData set prefer "
					+ NavMapAdapter.getInstance().getLastPrefer());
		}

		// setScreenShow checks this flag and skips setting the route bound when the page came in
		// with routes.
		if (!mIsBack || (hasUpdate && routeAvailable) || (mIsBack && backFromNav)
				|| (mIsBack && backNeedSearch)) {
			CarRouteStateManager.getInstance().setComeinWithRouteCars(hasRouteResult);
		}

		// With entry 6, a preloaded route is restored first. Success marks hasRouteResult true, so
		// a forward open loads the existing data and does not start a new search. Failure clears
		// the route layer.
		if (entry == 6
				&& CarRouteStateManager.getInstance().isNeedPreloadRoute()) {
			boolean ret = NavSceneHelper.getInstance().restoreRoute(12);
			if (ret) {
				hasRouteResult = true;
				CarRouteStateManager.getInstance().routePreloaded = true;
				setScreenShowByOrientation();
				RouteLayerController.getInstance().showRoute(true);
			} else {
				CarRouteStateManager.getInstance().routePreloaded = false;
				RouteLayerController.getInstance()
						.clearRoute(true, null);
			}
		} else {
			CarRouteStateManager.getInstance().routePreloaded = false;
			// Only the non-preload path checks viewDestroyed before clearing the route layer.
			if(!viewDestroyed){
				RouteLayerController.getInstance().clearRoute(true, null);
			}
		}

		// After navigation, refresh and reset flags are set, the route detail index is reset, and
		// the screen card's view is reset; screenCard must have been created by findViews.
		if (backFromNav) {
			CarRouteStateManager.getInstance().backFromNavRefresh = true;
			CarRouteStateManager.getInstance().backFromNavReset = true;
			BNMapController.getInstance().resetRouteDetailIndex(false);
			screenCard.resetView();
		}

		// Searches on a forward open, after navigation, on a non-empty bundle with an update, or
		// when backNeedSearch is set; any other back open only logs.
		if (!mIsBack || backFromNav || (bundle != null && !bundle.isEmpty() && hasUpdate)
				|| backNeedSearch) {
			savedArguments = bundle;

			// -1 means no prefer. After navigation the current prefer is used, and a prefer from
			// the bundle overrides it when present.
			int openAPiPrefer = -1;
			if (backFromNav) {
				openAPiPrefer = PreferManager.getInstance().getCurrentPrefer();
				NavLogUtil.log(TAG, " onLoadData  backFromNav prefer = " + openAPiPrefer);

			}
			if (bundle != null && bundle.containsKey(
					"")) {
				openAPiPrefer = bundle
						.getInt(
								"");
				NavLogUtil.log(TAG, " onLoadData  openAPi prefer = " + openAPiPrefer);
			}
			if (LogUtil2.LOGGABLE) {
				NavLogUtil.log(
						TAG, " onLoadData  data: " + bundle + "   mIsback: "
								+ mIsBack + " backFromNav: " + backFromNav
								+ " entry: " + entry + "  hasRouteResult: "
								+ hasRouteResult + " mIsHasUpdate: "
								+ this.hasUpdate + " backNeedSearch: "
								+ backNeedSearch + "  prefer:" + openAPiPrefer);
			}

			// Example: a forward open with hasRouteResult true gives LOAD_DATA; a back open after
			// navigation gives REFRESH; a back open with an update gives SEARCH_NEW; any other
			// back open gives LOAD_DATA.
			int carSearchTaskType = CONST_ZERO;
			if (!mIsBack) { // if route result page go forward. then search with
				// new condition
				if (hasRouteResult) {
					carSearchTaskType = SearchTypeConstants.LOAD_DATA;
				} else {
					carSearchTaskType = SearchTypeConstants.SEARCH_NEW;
				}
			} else if (backFromNav) {
				carSearchTaskType = SearchTypeConstants.REFRESH;
			} else if (backNeedSearch) {
				carSearchTaskType = SearchTypeConstants.SEARCH_NEW;
			} else if (hasUpdate && routeAvailable) {
				carSearchTaskType = SearchTypeConstants.SEARCH_NEW;
			} else {
				carSearchTaskType = SearchTypeConstants.LOAD_DATA;
			}

			TrajectoryController.getInstance().recordEnabled = true;

			// The preload path has already set the bound, so it is set here only when no route was
			// preloaded.
			if (!CarRouteStateManager.getInstance().routePreloaded) {
				LogUtil2.debug(TAG, "setScreenShow enter");
				setScreenShowByOrientation();
			}

			searchCarRoute(carSearchTaskType, entry, openAPiPrefer);
			// Opening from the favorites page marks the shared pass data as invalid once the
			// search has started.
			if (bundle != null && bundle.containsKey("is_from_favorite_page")) {
				boolean isFavroite = bundle
						.getBoolean("is_from_favorite_page");
				if (isFavroite) {
					RoutePassManager.getInstance().dataValid = false;
				}
			}
		} else { // route result page back
			if (LogUtil2.LOGGABLE) {
				LogUtil2.debug(
						TAG, "onLoadData  data: " + bundle + "  mIsback: "
								+ mIsBack + " backFromNav: " + backFromNav
								+ " mIsHasUpdate: " + hasUpdate
								+ " backNeedSearch: " + backNeedSearch);
			}
		}

	}

	/**
	 * Returns null for a null bundle. Only keys that are present are copied, and the city id is
	 * stored both as an int and as a string.
	 */
	private CommonSearchNode buildSearchNode(final Bundle bundle) {
		CommonSearchNode searchNode = null;
		if (bundle != null) {
			searchNode = new CommonSearchNode();
			if (bundle.containsKey("cityName")) {
				searchNode.cityName = bundle.getString("cityName");
			}
			if (bundle.containsKey("city_id")) {
				searchNode.cityId = bundle.getInt("city_id");
				searchNode.cityID = String.valueOf(searchNode.cityId);

			}
			if (bundle.containsKey("")) {
				searchNode.pt.setDoubleX(bundle
						.getDouble(""));
			}
			if (bundle.containsKey("")) {
				searchNode.pt.setDoubleY(bundle
						.getDouble(""));
			}
			if (bundle.containsKey("address")) {
				searchNode.keyword = bundle.getString("address");
			}

		}
		return searchNode;
	}

	private void setScreenShowByOrientation() {
		// Orientation value 0 is treated as landscape.
		setScreenShow(BaiduMapApplication.getProxy().currentOrientation == 0);
	}

	/**
	 * Works out map padding so routes fit beside or below the card. For example, with padding 10,
	 * card 380, short gap 80 and card bottom 333 pixels, landscape gives top 90, left 470, right
	 * 90, bottom 90, and portrait gives top 383, left 90, right 90, bottom 10.
	 */
	public void setScreenShow(boolean isLand) {
		int top;
		int left;
		int right;
		int bottom;

		float mapBoundPadding = getResources().getDimension(
				R.dimen.car_route_land_bounder_padding);
		float cardWidthDp = getResources().getDimension(
				R.dimen.auto_dimens_380dp);
		float distanceFromTopToNormalCard = getResources().getDimension(R.dimen.auto_dimens_80dp);
		float distanceFromTopToBottomOfCard = getResources().getDimension(R.dimen.auto_dimens_333dp);

		if (isLand) {
			top = (int) (distanceFromTopToNormalCard + mapBoundPadding);
			left = (int) (mapBoundPadding + cardWidthDp + distanceFromTopToNormalCard);
			right = (int) (distanceFromTopToNormalCard + mapBoundPadding);
			bottom = (int) (distanceFromTopToNormalCard + mapBoundPadding);
		} else {
			top = (int) (distanceFromTopToBottomOfCard + mapBoundPadding + (distanceFromTopToNormalCard / 2));
			left = (int) (distanceFromTopToNormalCard + mapBoundPadding);
			right = (int) (distanceFromTopToNormalCard + mapBoundPadding);
			bottom = (int) (mapBoundPadding);
		}

		NavLogUtil.log(TAG, "setScreenShow " + top + "," + bottom + "," + right + ","
				+ left);
		MapLog.e("alexdoe", "page ** bound--(" + "" + left + ", " + "" + top + ", " + ""
				+ right + ", " + "" + bottom + ")");

		// The bound is applied only when the page did not come in with routes and is attached to
		// an activity.
		if (!CarRouteStateManager.getInstance()
				.isComeinWithRouteCars() && getActivity() != null) {
			NavControlManager.getInstance()
					.setRouteBound(top, bottom, left, right, ScreenUtils2.getStatusBarHeight(getActivity()), isLand);
			BNMapController.getInstance().resetRouteDetailIndex();
		}
	}

	/**
	 * Copies the search parameters into a new car param and adds prefer only when it is not -1.
	 */
	private CarRouteParam buildCarParam(CommonSearchParam param, int openAPiPrefer) {
		CarRouteParam cloudParam =
				new CarRouteParam();
		cloudParam.copy(param);
		if (openAPiPrefer != -1) {
			cloudParam.params.put("prefer", openAPiPrefer);
		}
		return cloudParam;
	}

	/**
	 * searchWithData is true only for LOAD_DATA. A new search uses the current controller
	 * parameters with any prefer override, and the other kinds build tasks from already-loaded
	 * data or refresh them.
	 */
	private void searchCarRoute(int type, int entryType, int openAPiPrefer) {
		NavLogUtil.log(TAG,
				"CarResultScene searchCarRoute  carSearchTaskParam: "
						+ type + "  entry: " + entryType + "  prefer: " + openAPiPrefer);
		Task<SearchModelResponse> task;
		if (type == SearchTypeConstants.LOAD_DATA) {
			CarRouteStateManager.getInstance().searchWithData = true;
		} else {
			CarRouteStateManager.getInstance().searchWithData = false;
		}

		switch (type) {
			case SearchTypeConstants.SEARCH_NEW:
				SystemAdaptorImpl.prepareSearch();
				CommonSearchParam routeSearchParams = RouteSearchController.getInstance().getRouteSearchParamVar().get();
				CarRouteParam carParam = buildCarParam(routeSearchParams, openAPiPrefer);
				task = RouteTaskFactory.createCarRouteTask(carParam, entryType);
				break;
			case SearchTypeConstants.LOAD_DATA:
				task = RouteTaskFactory.createCarRouteTaskWithData();
				break;
			case SearchTypeConstants.REFRESH:
				task = RouteTaskFactory.CarSearchTaskRefresh();
				break;
			default:
				task = RouteTaskFactory.createCarRouteTaskWithData();
				break;
		}
		NavLogUtil.log("CarResultModle", "searchCarRoute taskType " + type);
		// The old task is cancelled before the var takes the new one; then the binder is
		// reconnected, so the new task's response reaches the card before execute runs.
		routeTaskVar.getTask().cancel();
		routeTaskVar.setTask(task);
		connectTasks();
		routeTaskVar.getTask().execute();
		NavControlHub.INSTANCE.onSearchStart();
	}


	/**
	 * The title shows the end node's keyword, or an empty string when there are no parameters, no
	 * end node or no keyword. titleView must already be found.
	 */
	private void updateKeywordTitle() {
		String keyword = null;
		CommonSearchParam routeSearchParam = RouteSearchController
				.getInstance()
				.getRouteSearchParam();
		if (routeSearchParam != null
				&& routeSearchParam.mEndNode != null
				&& !TextUtils
				.isEmpty(routeSearchParam.mEndNode.keyword)) {
			keyword = routeSearchParam.mEndNode.keyword;
		} else {
			keyword = "";
		}
		titleView.setText(keyword + "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackClick();
				break;
			case com.baidu.vi.R.id.title:
				onTitleClick();
				break;
			default:
		}

	}

	/**
	 * Opens the route search page with the current title text as the keyword.
	 */
	private void onTitleClick() {
		Bundle resultBundle = new Bundle();
		String key = titleView.getText() != null ? titleView.getText().toString() : "";
		resultBundle.putString("keyword", 
				(key != null && key.startsWith("")) ? key.replaceFirst("", "") : key);
		TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
				AutoRouteSearchPage.class.getName(), resultBundle);
	}

	private void onBackClick() {
		goBack();
	}

	@Override
	public void onRouteSortMenusViewVisibilityChange(boolean visible) {
	}

	@Override
	public boolean isBackFromNav() {
		NavLogUtil.log(TAG, "isBackFromNav mIsBackfromNav:"
				+ backFromNav);
		return backFromNav;
	}

	/**
	 * A manual prefer change clears backFromNav, so the next parameter change restores the last
	 * prefer and does not keep the one from navigation.
	 */
	@Override
	public void onPreferChange(int sortId) {
		backFromNav = false;
		NavLogUtil.log(TAG,"onPreferChange");
	}

	/**
	 * Calls exitCarResult before detaching the card's listeners, then destroys the binder and
	 * removes the page from the day-night and open-control managers.
	 */
	private void releaseResources() {
		PerfLogger.log(6, "car_result_card release start",
				System.currentTimeMillis());
		if (resultCard != null) {
			resultCard.exitCarResult();
			resultCard.releaseCardView();
			resultCard.setCarResultLandCommonListener(null);
			resultCard.setBottomDragListener(null);
			resultCard.setCarCommonListener(null);
		}
		destroyTasks();
		PerfLogger.log(6, "car_result_card release end",
				System.currentTimeMillis());
		DayNightModeManager.getInstance().removeListener(this);
		OpenControlManager.getInstance().reset();
		OpenControlManager.getInstance().release();
	}

	/**
	 * Restyles each card that exists.
	 */
	@Override
	public void onDayNightChanged(boolean isDay) {
		NavLogUtil.log(TAG, "isDay:" + isDay);
		if (resultCard != null) {
			resultCard.updateStyle(isDay);
		}
		if (screenCard != null) {
			screenCard.updateStyle(isDay);
		}
		if (mapCard != null) {
			mapCard.updateStyle(isDay);
		}
	}

	private void onInitDoneEmpty() {
	}

	private void onPauseHook() {

	}

	private void onSaveHook() {

	}

	/**
	 * Always true, so every check of the form "hasUpdate && routeAvailable" depends only on
	 * hasUpdate.
	 */
	private boolean checkRouteAvailable() {
		return true;
	}

	/**
	 * Always false, so when no bundle flag sets backNeedSearch, it stays false.
	 */
	private boolean needsSearchOnBack() {
		return false;
	}

	/**
	 * Needs mapCard, so it is valid only after findViews.
	 */
	private OpenMapHandler getMapHandler2() {
		return mapCard.getMapLayout().getMapHandler();
	}

	/**
	 * Created once and reused on later calls.
	 */
	private OpenControlListener getOpenControlListener() {
		if (mapHandler == null) {
			mapHandler  = new CarResultMapHandler();
		}
		return mapHandler;
	}

	/**
	 * Handles open-control commands on the car route result.
	 */
	class CarResultMapHandler extends NaviUiControlHandler {

		@Override
		public void startNavi(int index) throws ControlException {
			// Example: with 3 routes, index 3 throws; index 1 switches to that tab and then starts
			// navigation.
			if (index >= CarRouteUtils.getRoutesCount2()) {
				throw new RouteIndexException();
			}
			resultCard.switchTabDelayed(index);
			resultCard.startNavigation();
		}

		@Override
		public void selectRoute(int index) throws ControlException {
			if (index >= CarRouteUtils.getRoutesCount2()) {
				throw new RouteIndexException();
			}
			resultCard.switchTabDelayed(index);
		}

		/**
		 * Types 0 to 4 log a category statistic, and type 5 logs none. The user op is recorded for
		 * every type, but the search event is posted only when the chosen key is non-empty.
		 */
		@Override
		public void searchAlongRoute(int type) {
			String shareNaviKey = "";
			switch (type) {
				case CONST_ZERO:
					ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.gasStationOnWay");
					shareNaviKey = "";
					break;
				case CONST_ONE:
					ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.parkingLotOnWay");
					shareNaviKey = "";
					break;
				case CONST_TWO:
					ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.toiletOnWay");
					shareNaviKey = "";
					break;
				case CONST_THREE:
					ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.bankOnWay");
					shareNaviKey = "";
					break;
				case CONST_FOUR:
					ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.hotelOnWay");
					shareNaviKey = "";
					break;
				case CONST_FIVE:
					shareNaviKey = "";
					break;
				default:
					break;
			}

			NaviStatManager.getInstance().addUserOp("", NearbySearchKeyHelper.getStatKey(shareNaviKey), null, "1");
			if (!TextUtils.isEmpty(shareNaviKey)) {
				NearbySearchEvent event = new NearbySearchEvent();
				event.type = 0;
				event.keyword = shareNaviKey;
				EventBus.getDefault().post(event);
			}
		}
	}

	/**
	 * Hides the top bar, empties all three containers and puts a new light-nav view in the
	 * full-screen container; its back button calls hideLightNav.
	 */
	private void showLightNav() {
		lightNavShown = true;
		topContainer.setVisibility(View.GONE);
		resultCardContainer.removeAllViews();
		fullScreenContainer.removeAllViews();
		mapContainer.removeAllViews();

		lightNavView = new AutoCarLightNavView(getActivity());
		lightNavView.setOnBackClickListner(new AutoCarLightNavView.OnBackClickListener() {
			@Override
			public void onBackClick() {
				hideLightNav();
			}
		});
		fullScreenContainer.addView(lightNavView);
	}

	/**
	 * Runs only after showLightNav, so lightNavView is set. It destroys that view and puts each
	 * card back in the same container findViews used.
	 */
	private void hideLightNav() {
		lightNavShown = false;
		topContainer.setVisibility(View.VISIBLE);
		lightNavView.destroy();

		resultCardContainer.removeAllViews();
		resultCardContainer.addView(resultCard);
		fullScreenContainer.removeAllViews();
		fullScreenContainer.addView(screenCard);
		mapContainer.removeAllViews();
		mapContainer.addView(mapCard);
	}

}
