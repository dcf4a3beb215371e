package com.baidu.baiduauto.route.car.card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.listener.CarResultLandListener;
import com.baidu.baidumaps.MapEventManager;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.model.CarRouteModel;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.NaviUiManager;
import com.baidu.baidunavis.util.GuideCallback;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.map.CompassLayerEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.CommonConfigManager;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.module.routesort.RouteSortManager;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerHelper;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerInfo;
import com.baidu.navisdk.ui.disclaimer.data.DisclaimerListener;
import com.baidu.navisdk.util.location.LocDataProvider;
import com.baidu.navisdk.util.statistic.NaviEventStat;
import com.baidu.navisdk.util.statistic.NaviRouteStat;
import com.baidu.navisdk.util.statistic.NaviTimeStat;
import com.baidu.navisdk.util.statistic.action.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.HashMap;
import java.util.Observer;

/**
 * 车联网-车机端 - 汽车 - 路线结果态背板
 * 
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent,Observer {
	public static final int REQUEST_NAVI = 2;
	private static final String EMPTY_TAG = "empty";
	private static final int DEFAULT_TAB_COUNT = 12;

	private static final int INITIAL_STATE = 1;
	
	private ViewGroup containerView = null;
	private long lastRequestTime = -1L;
	
	private Context context = null;
	private CarRouteManager routeController = null;
	
	private RouteDefaultMapLayout mapLayout = null;
	// 地图定位Action
	private RouteLocationMapAction locationMapAction = null;
	private MapEventListener mapViewListener2;
	
	// 仅用于防止连续点击“开始导航”按钮
	private long lastClickTime = 0L;
	private long lastLocateTime = 0L;

	private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;

	private ViewGroup cityContainer = null;
	private View fullScreenBottomView = null;
	private ViewGroup bottomContainer = null;
	private RouteSortManager routeSortManager = null;
	private TextView cityTextView = null;
	private ImageView naviButtonIcon = null;
	private ImageButton closeButton = null;
	private View weatherView = null;

	private boolean isFullScreenPending = false;
	private boolean isDetailExpanded = false;

	private RouteCarTabBarLand landTabBar;

	private LinearLayout tabContainer;
	private View bottomView2;
	private TextView labelTextView;
	private NaviRouteStat navPanel;

	private CarRouteManager.OnInputViewListener carRouteListener = null;

	private boolean isRouteClicked;
	
	class SearchResultHandler implements SearchResponse {
		@Override
		public void onSearchComplete(SearchResponseResult response) {
			// The progress dialog is dismissed before handling, on success, failure and error
			// paths alike.
			MProgressDialog.dismiss();
			int resultKey = SearchControl.typeToResultKey(response
					.getResultType());
			SearchModelResponse sm = RouteSearchModel.getInstance()
					.refreshResponse(resultKey);
			if (sm.success) {
				handleRouteSuccess(sm);
			} else {
				handleRouteError(sm);
			}
		}

		@Override
		public void onSearchError(SearchError error) {
			MProgressDialog.dismiss();
			SearchModelResponse sm = RouteSearchModel.getInstance()
					.buildFromError(error);
			handleRouteError(sm);
		}
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2008) {
			// Route cars are refreshed when the result is OK, or whenever navi is enabled,
			// whatever the result code.
			if (resultCode == Activity.RESULT_OK || CommonConfigManager.getInstance().isNaviEnabled()) {
				CarRouteManager.refreshCars(1);
				routeController.onCarRouteIdle();
			}
		} else if (requestCode == 1) {
			// 地图选点返回：重新注册监听并添加途经点
			if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
				registerRouteListener();
			}
			// The listener is created once and reused on later returns.
			if (mapViewListener2 == null) {
				mapViewListener2 = new MapEventListener();
			}
			mapLayout.setMapViewListener(mapViewListener2);
			
			// A result without ptx or pty still adds a through node, at (0.0, 0.0), and replans.
			if (data != null) {
				double x = data.getDoubleExtra("ptx", 0.0);
				double y = data.getDoubleExtra("pty", 0.0);
				Point point = new Point(x, y);
				this.routeController.addThroughNode(point, "地图上的点", null);
				this.searchRoute((HashMap<String, Object>)null, 4);
			}
		} 
		// Runs for every request code, including ones matched by neither branch.
		routeController.showNearbyOverlay(nearbyOverlayFlag);
		resetState();
	}

	private void clearRouteCallbacks() {
		PassRouteManager.getInstance().resetPassState();
		PassRouteManager.getInstance().setCallback((PassRouteManager.PassCallback) null);
		
		progressHandler.removeCallbacksAndMessages(null);
	}
	
	private void refreshMapLayout() {
		if (mapLayout != null) {
		}
	}
	
	private void toggleFullScreen() {
		NaviLogger.log("CarResultCard", "changeMapStatus " + isDetailExpanded);
		// isDetailExpanded alone decides the direction, so it must be kept in step by
		// enterFullScreen, showMapViews and exitFullScreen.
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
		// The flag is set before the callbacks so toggleFullScreen sees the new state on its next
		// call.
		isDetailExpanded = true;
		onMapViewHidden(tabContainer);
		
		NaviStatManager.getInstance().record("2.j.3");
		
		if (mapLayout != null) {
			mapLayout.hideMapButtons();
			// The pending flag is cleared only when mapLayout exists.
			isFullScreenPending = false;
			hideSortSettingTips();
			updateLocationButtons(false);
		}
		
		postCompassEvent();
	}
	private void updateLocationButtons(boolean isMoveUp) {
		if(isMoveUp){
			// mapLayout must be non-null here; callers only call this inside their own null check.
			if(mapLayout.findViewById(R.id.ll_location_buttons) != null){
				mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.VISIBLE);
			}
		}else{
			if(mapLayout.findViewById(R.id.ll_location_buttons) != null){
				mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.GONE);
			}
		}
		// The sort layout fades only while isRouteSortHidden is false; otherwise its visibility is
		// left untouched.
		if(!CarRouteStateManager.getInstance().isRouteSortHidden){
			if(mapLayout.findViewById(R.id.route_sort_layout) != null){
				// Any running fade on the sort layout is cleared first so two animators do not
				// drive the same alpha.
				mapLayout.findViewById(R.id.route_sort_layout).clearAnimation();
				createFadeAnimator(mapLayout.findViewById(R.id.route_sort_layout), isMoveUp).start();
			}
		}
	}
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
			// Shared by show and hide; a null view yields null, so callers must check before
			// calling start.
			final ObjectAnimator animUp = ObjectAnimator.ofFloat(view, "alpha", fromValue, toValue);
			animUp.setDuration(470);
			animUp.setInterpolator(new AccelerateInterpolator());
			animUp.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// A fade-in view may start GONE, so it is made visible at alpha 0 before the
					// first frame.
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
						// Alpha is reset to 1 even after a fade-out; the view is GONE by then, and
						// later plain setVisibility(VISIBLE) calls show it fully opaque.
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

	private void exitFullScreen() {
		isDetailExpanded = false;
		tabContainer.setVisibility(View.VISIBLE);
		if (mapLayout != null) {
			mapLayout.resetMapButtons();
		}
	}
	
	public interface CardEventListener {
		public void onTipsUpdate(String title, String subTitle);

		public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info info);

		public void onRefresh();
		public void onRefresh2();
		public void onFinish();

		public void onBackPressed();

		public void onCardShown(final boolean isShown);
		
		public void onRouteResult(CardClickListener clickListener);
		
		public void onVisibilityChanged(boolean isVisible);
	}

	private CardEventListener cardListener = null;

	public interface ToggleListener {
		public void onToggle(boolean isToggle);
	}
	
	public void setCarCommonListener(CardEventListener commonListener) {
		this.cardListener = commonListener;
		// Passing null also detaches the input view listener from routeController; routeController
		// must already be set before either branch.
		if (null == commonListener) {
			this.routeController.setInputViewListener((CarRouteManager.OnInputViewListener) null);
			carRouteListener = null;
		} else {
			carRouteListener = new CarRouteManager.OnInputViewListener() {

				@Override
				public void onInputViewUpdated(String startName, String endName) {
					// Start and end names are forwarded as title and subtitle.
					cardListener.onTipsUpdate(startName, endName);
				}

			};
			this.routeController.setInputViewListener(carRouteListener);
		}
	}
	private CarResultLandListener carCardHelper;
	
	public void setCarResultLandCommonListener(CarResultLandListener commonListener) {
		this.carCardHelper = commonListener;
	}
	
	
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
		// Negative indexes and taps on the route already in focus are ignored, so the tap count
		// and stats count only real switches.
		if (index >= 0 && routeController.getCarFocus() != index) {
			navPanel.tapCount++;
			NaviStatManager.getInstance().record("2.4", 
					String.valueOf(index), null, null);
			NaviStatManager.getInstance().record("2.4",
					null, "1", null);
			
			routeController.setCarFocus(index, false);
			// The land tab bar is synced only while visible.
			if (landTabBar != null && landTabBar.getVisibility() == View.VISIBLE) {
				this.landTabBar.setCurrentIndex(index);
			}
			isRouteClicked = false;
			switchTabNow(index);
			logPlanClick(index);
		}
	}

	public void startNavigation() {
		PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_NaviStartTime",
				"UserTrigger", SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 1;
		PerformanceMonitorForMultiSteps.logStart("Perf_MS_NaviStartTime",
				"UserTrigger", SystemClock.elapsedRealtime());
		// This runs before the debounce checks, so every call adds another map event callback,
		// including calls that return early.
		MapEventManager.getInstance().addListener(new MapEventManager.MapEventCallback() {

			@Override
			public void onMapEvent() {
				startNavigationAfterInit();
			}
		});
		// 用于防止连续点击“开始导航”按钮
		if (System.currentTimeMillis() - lastClickTime < 1200) {
			return;
		}
		// The second check compares against NaviManager's own lastStartTime, so a navigation
		// started from anywhere else in the last 1200 ms also swallows this tap.
		if (System.currentTimeMillis() - NaviManager.getInstance().lastStartTime < 1200) {
			return;
		}
		// Timestamps are written only after both checks pass, so rejected taps never extend the
		// 1200 ms window.
		NaviActivityHolder.startFlag = 1;
		NaviActivityHolder.startTime = System.currentTimeMillis();
		lastClickTime = System.currentTimeMillis();
		NaviEventStat.logEvent(2, "map_poi_click_start", lastClickTime);
		// Only preference values 0, 1 and 2 are handled; any other value does nothing. Value 2
		// only shows a toast, yet lastClickTime is already set, so a retry within 1200 ms is
		// ignored.
		int naviType = CarRouteUtils.getRoutePlanModelPrefer();
		if (naviType == 0) {
			SystemAdaptorImpl.closeNavigationPanel();
		} else if (naviType == 2) {
			MToast.show(AppContext.getContext(), R.string.nav_international_not_support_navi);
		} else if (naviType == 1) {
			DisclaimerInfo disclaimerInfo = DisclaimerHelper.getDisclaimer(naviType);
			// With no disclaimer for type 1 the panel closes directly; with one, it closes only
			// from onAgree, and onCancel leaves everything as it is.
			if (disclaimerInfo != null) {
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
	
	private void startNavigationAfterInit() {
		CarRouteModel.getInstance().mAutoRetrieve = false;
		if (locationMapAction != null) {
			locationMapAction.setUseMapLocation(true);
		}

		NaviStatManager.getInstance().record("2.y.1", "2",
				String.valueOf((System.currentTimeMillis() - lastRequestTime) / 1000.0), null);

		if (RoutePreferences.getInstance().isEnabledAlways()) {
			routeController.goToNavi(4);
		} else {
			final Activity activity = getActivity();
			// When the engine is not ready, the route starts only from onInitSuccess on the task
			// scheduler, and the early return below means the statistics at the end of this method
			// are not logged on that path.
			if (!NaviManager.engineInitialized) {
				// 引擎未初始化时先初始化，成功后再发起算路
				NaviManager.getInstance().init(activity, new GuideCallback() {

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
								// Progress dialog is dismissed before the route starts, on success
								// and on failure alike.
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

	private void startEngineNavigation() {
		NaviStatManager.getInstance().record("2.3.3");
		CarRouteModel.getInstance().mAutoRetrieve = false;
		if (RoutePreferences.getInstance().isEnabledAlways()) {
			// If startCarNavi reports failure, navigation falls back to CarRouteUtils.startNavi
			// with type 28.
			boolean bDmNavi = NaviManager.getInstance().startCarNavi(CarRouteUtils.getCurrentRouteMrsl(
					CarRouteModel.getInstance().getCarFocus()), false, false, null);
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
		Resources res = AppContext.getContext().getResources();
		int paddingLeft = (int) (res.getDimension(R.dimen.default_compass_x) + 0.5);
		// The +0.5 rounds the non-negative pixel sum to the nearest int. With normal map views the
		// compass sits 50 dp above its default y; at density 2.0 that adds 100 px, e.g. 40.3 + 100
		// + 0.5 gives 140.
		int paddingBottom = (int) (res.getDimension(R.dimen.default_compass_y) + ScreenUtils2.dipToPx(50f, AppContext.getContext()) + 0.5);
		BMEventBus.getInstance().post(new CompassLayerEvent(paddingLeft, paddingBottom));
	}

	private void postCompassEvent() {
		int paddingLeft = (int)(AppContext.getContext().getResources().getDimension(R.dimen.default_compass_x) + 0.5);
		// In full screen the bottom padding equals the left padding and carries no 50 dp lift.
		int paddingBottom = paddingLeft;
		BMEventBus.getInstance().post(new CompassLayerEvent(paddingLeft, paddingBottom));
	}

	private void onMapViewHidden(View view) {
		// Dragging is disabled in full screen and re-enabled in onMapViewShown; both need a
		// non-null view and listener.
		if (view != null && this.cardListener != null) {
			setDragEnabled(false);
			this.cardListener.onRefresh();
		}
	}

	private void showNetToast() {
		String netToast = CarRouteUtils.getRoutePlanTip();
		// A null or empty tip shows no toast.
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

	public class TabClickListener implements View.OnClickListener {
		private int tabIndex;

		public TabClickListener(int index) {
			this.tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			int index = -1;
			// The index comes from the view tag, not from tabIndex; a missing tag gives -1, which
			// onLandRouteBarClick ignores. A non-Integer tag throws ClassCastException.
			if (v.getTag() != null) {
				index = (Integer) v.getTag();
			}
			onLandRouteBarClick(index);

		}

	}

	public class SimuNaviClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
			ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");

			startNavigationWithDisclaimer();
		}

	}
	
	public class DismissClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Selection is reset before the dismiss callback runs.
			resetRouteSelection();
			radaClickListener.onDismiss2();
		}

	}
	
	private void logRouteStatistics(boolean startNavi) {
		// Skipped entirely while NaviRouteStat is busy; otherwise the stat object is released at
		// the end.
		if(NaviRouteStat.getInstance().isBusy()){
			return;
		}
		
		navPanel.startNavi = startNavi;
		navPanel.routeIndex = routeController.getCarFocus();
		if (CarRouteUtils.getCurrentCars() != null && CarRouteUtils.getCurrentCars().hasContent()) {
			navPanel.routeCount = CarRouteUtils.getCurrentCars().getContent().getRoutesCount();
		} else {
			// -1 marks that no current cars with content were available, as distinct from a real
			// route count.
			navPanel.routeCount = -1;
		}
		NaviLogger.log("CarResultCard", "stat test route routecount = " + navPanel.routeCount);
		navPanel.startTime = SystemClock.elapsedRealtime();
		int routeTime = CarRouteUtils.getCarDuration(CarRouteUtils.getCurrentCars(), navPanel.routeIndex);
		int routeDistance = CarRouteUtils.getCarDistance(CarRouteUtils.getCurrentCars(), navPanel.routeIndex);
		NaviTimeStat.getInstance().recordTimes(routeTime, routeDistance);
		navPanel.recordRoute(routeTime, routeDistance);
		// Timing keeps running only when navigation actually starts.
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
		if (naviNode == null) {
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: startNode --> " + naviNode);
		} else if (naviNode.type != 3) {
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: --> not MyLoc (" + naviNode.type + ")");
		} else {
			// 计算偏移量
			LocData locData = LocDataProvider.getInstance().getLocData();

			int nSpaceShift = BNRoutePlaner.getInstance().calcSpaceShift(locData, true);
			NavLogUtil.log("CarResultCard", "checkStartNodeShift: spaceShift --> " + nSpaceShift);
			// A negative shift from calcSpaceShift never prompts and leaves the result false.
			if (nSpaceShift >= 0) {
				// 距离门限
				if (nSpaceShift < 3000) {
					// 时间门限
					long nTimeShift = SystemClock.elapsedRealtime() - RoutePassManager.getInstance().lastUpdateTime;
					NavLogUtil.log("CarResultCard", "checkStartNodeShift: timeShift(s) --> " + (nTimeShift / 1000F));
					// The start node is refreshed when the shift is 3000 m or more, or when it is
					// under 3000 m but at least 3600000 ms (one hour) has passed since the last
					// update. For example, 2500 m after 10 minutes gives no prompt, 2500 m after
					// 61 minutes prompts, and 3200 m prompts at once.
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
	
}
