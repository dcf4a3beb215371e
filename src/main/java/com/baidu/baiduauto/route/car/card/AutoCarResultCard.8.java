package com.baidu.baiduauto.route.car.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.RouteMsg;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.carroute.CarRouteMapOverlayLayer;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NavSessionController;
import com.baidu.baidunavis.control.NavStateController;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.NaviTimeRecorder;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.loop.NaviMainHandler;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {
    
    private static final int STATE_NONE = 0;
    private static final int INITIAL_STATE = 1;
    private static final int DEFAULT_TAB_COUNT = 12;
    private static final String EMPTY_TAG = "empty";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int MSG_SHOW_ROUTE = 202;
    public static boolean isCardActive = false;
    
    private static final int ITEM_SIZE_DP = 36;
    private static final String LONG_DIS_GUIDE_SHOWN_KEY = "key_pref_has_long_dis_guide_shown";

    private boolean isFirstShow = false;
    private CardEventListener cardEventListener = null;
    private Context context = null;
    private com.baidu.baidumaps.route.car.carroute.CarRouteManager routeController = null;
    private LinearLayout mSearchTabPlaceholder;
    private View containerView2;
    private LinearLayout mSearchTabLayout = null;
    private View mCloseButtonView = null;
    private View navigationPanel;
    private RouteDefaultMapLayout mapLayout = null;
    private RouteLocationMapAction locationMapAction = null;
    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private MapEventListener mapViewListener2;
    private FragmentActivity hostActivity = null;
    private long lastClickTime = 0L;
    private BaseMapViewListener mapViewListener;

    private boolean longDisEnabled = false;
    private ImageView cityIcon = null;
    private ImageView mapZoomOutIcon = null;
	private int pageIndex;
	private int bottomOffsetPx;
    private View contentView2;
    private View bottomTabView;
	private RouteCarTabBarLand landTabBar;
    private boolean isBottomDragEnabled = false;
    private boolean hasPendingTabRefresh;
    private boolean hasPendingBottomRefresh;
    private boolean isRouteClicked;
    private long lastLocateTime = 0L;
    private ViewGroup bottomContainer2 = null;
    private TextView favoriteText = null;
    private boolean hasDataChanged = false;
    private Handler uiHandler = new NaviMainHandler();

	public interface CardEventListener {
        void onFinish();
        void onCardShown(boolean shown);
        void onRefresh();
        void onRefresh2();
        void onTipsUpdate(String tips, String someValue);
        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info buttonInfo);
        void onVisibilityChanged(boolean visible);
        void onBackPressed();
        void onRouteResult(StartNaviClickListener listener);
    }
	
	public interface ToggleListener {
        void onToggle(boolean state);
    }
    
    public class TabClickListener implements View.OnClickListener {
    	
        private int tabIndex;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The index comes from the clicked view's tag, not from the constructor argument; the
            // tag must be an Integer, and a view without a tag reports -1.
            int currentSelectedTabIndex = -1;
            if (v.getTag() != null) {
                currentSelectedTabIndex = (int) v.getTag();
            }
            onLandRouteBarClick(currentSelectedTabIndex);
        }
    }
    
    /**
     * Dispatches on msg.what; unlisted codes are ignored.
     */
    public void onEventMainThread(RouteMsg msg) {
        switch (msg.what) {
            case 0:
                MToast.show(getActivity(), (String) msg.obj);
                break;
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
                // A failure while clearing the pass-route overlay is ignored so the page refresh
                // still completes.
                try {
                    PassRouteManager.getInstance().clearRouteOverlay();
                } catch (Exception e) {
                }
                
                // Only navigation state 2 marks the page as entered with route cars; every other
                // state clears that flag.
                if (NavStateController.getInstance().getState() == 2) {
                    CarRouteStateManager.getInstance().setComeinWithRouteCars(true);
                } else {
                    CarRouteStateManager.getInstance().setComeinWithRouteCars(false);
                }
                
                // The overlay is removed only while a card is active; isCardActive is static, so
                // it is shared by all instances.
                if (isCardActive) {
                    CarRouteMapOverlayLayer.getInstance().removeFromMapWithoutEvent(false, overlayCallback);
                }

                // Focus is reset to the first route before refreshBottomBar, because
                // refreshBottomBar reads getCarFocus to set the tab bar's current index.
                routeController.setCarFocus(0, true);
                showSearchSuccess();
                adjustMapViewport(true);
                refreshBottomBar(true);
                initViews();
                CarRouteStateManager.getInstance().needRefresh = false;
                NavSessionController.INSTANCE.reset();
                requestRouteParam();
                // The pending flags are replayed only after the card is rebuilt; handleRouteError
                // clears both when a failure arrives without a data change.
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
     * Long-distance info is parsed only when the cars bytes decode to a non-null result and the
     * pass data is valid; otherwise nothing happens.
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
    
    private void navigateToSelectPoint() {
        Bundle bundle = new Bundle();
        bundle.putInt("pt_sel_type", 3);
        TaskManagerFactory.getTaskManager().navigateTo(
                getActivity(),
                AutoSelectPointPage.class.getName(),
                bundle);
    }

    
    /**
     * Removing any queued message 10 first means rapid calls within 300 ms collapse to one switch
     * carrying the last tab index, e.g. calls for tabs 1 then 2 at 100 ms apart deliver only tab
     * 2.
     */
    public void switchTabDelayed(int tabIndex) {
        routeIndexHandler.removeMessages(10);
        Message newMsg = routeIndexHandler.obtainMessage(10);
        newMsg.arg1 = tabIndex;
        routeIndexHandler.sendMessageDelayed(newMsg, 300L);
    }
    
    /**
     * Cancels any pending delayed switch so it cannot override this one later; the switch still
     * goes through the handler queue rather than running inline.
     */
    public void switchTabNow(int tabIndex) {
        routeIndexHandler.removeMessages(10);
        Message newMsg = routeIndexHandler.obtainMessage(10);
        newMsg.arg1 = tabIndex;
        routeIndexHandler.sendMessage(newMsg);
    }
    
    /**
     * Only the first three plans are logged; higher indexes are ignored.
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
    
    private void prepareSearchPanel() {
        mCloseButtonView.setVisibility(View.GONE);
        mSearchTabLayout.setClickable(true);
        mSearchTabLayout.setBackgroundColor(Color.BLACK);
        // 0x64 is 100 of 255, so the black backdrop is drawn at about 39% opacity.
        mSearchTabLayout.getBackground().setAlpha(0x64);
        
        // Showing the fragment is posted so it runs on a later pass of the main loop instead of
        // inside the current call.
        new NaviMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showSearchFragment(nearbySearchFragment);
            }
        });
        setRouteCardGuideVisible(false);
    }
    
    /**
     * Does nothing for a null fragment, a finishing activity or an inactive card. The fragment is
     * only shown if it is already added; this method never adds it. The listeners are reattached
     * on every call, replacing earlier ones.
     */
    private void showSearchFragment(final Fragment searchFragment) {
        if (searchFragment == null || hostActivity.isFinishing()) { return; }
        if (!isCardActive) { return; }
        
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        if (searchFragment.isAdded()) {
            ft.show(searchFragment);
        }
        mSearchTabPlaceholder.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss avoids an exception when this runs after the activity has saved
        // its state, at the cost of the change possibly not being restored.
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
                    // Adding another through node is refused once the limit is reached.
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
                        // The next through-node slot is one past the current count, e.g. 2
                        // existing nodes give 3; the key is left out when there is no search param
                        // or node list.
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
	 * Returns the bottom edge of the map's bottom icon measured below the status bar. Example:
	 * icon top 600 px in the window, status bar 48 px, icon height 72 px gives 600 - 48 + 72 =
	 * 624. Returns 0 when the layout or icon is absent.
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
     * The listener stays registered through layout passes where the bottom icon is missing or has
     * zero height, and removes itself only after a pass with a measured icon. If neither
     * zoomRightFlag nor isZoomBarRoom holds, ll_zoom visibility is left unchanged.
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
    
    public class SimuNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog(
                    "map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog(
                    "CarRouteDMapPG.simuNavBt");
            startNavigationWithDisclaimer();
        }
    }
    
    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog(
                    "map_lite_StartNavi_click");
            NaviStatManager
                    .getInstance()
                    .addStatItem("2.2", "" + BNRoutePlaner.getInstance().getEntry(), "1",
                            "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }
    
    /**
     * The zoom bar counts as visible only if at least 4 dp separates its top from the bottom
     * icon's bottom. Example: icon bottom 500 px, zoom top 505 px, 4 dp at density 2 is 8 px, so
     * the zoom bar is hidden. A missing view leaves its coordinate at 0, and a null mapLayout
     * yields true.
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
     * Listeners are cleared before hiding so clicks can no longer reach this card. The hide is
     * skipped once the FragmentManager is destroyed, and it is committed only when the fragment is
     * both added and visible.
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
     * Returns -1 in portrait and 0 when there is no bottom icon; otherwise the icon's right edge
     * plus a 12 px gap, e.g. left 20 px and width 80 px give 112.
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
    
    public interface DismissListener {
        void onDismiss2();
    }
    
    public class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            resetRouteSelection();
            radaClickListener.onDismiss2();
        }
    }
    
    /**
     * Events arriving after the card is inactive are dropped. Anything that is not a Message is
     * cast to SearchModelResponse, so data must be one of those two types and must not be null.
     */
    @Override
    public void update(Observable observable, Object data) {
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
     * hasDataChanged is cleared immediately, while the result is handled later on uiHandler; the
     * dialog is dismissed after handling whether or not it succeeded.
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
     * The progress dialog is dismissed before the request-type check so it closes even when
     * request type 808 returns early.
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
                MToast.show(AppContext.getContext(), response.errorMsg);
                break;
        }
        
        // A pending data change absorbs one failure and keeps the current view; otherwise pending
        // refreshes are dropped and the fail state is shown.
        if (hasDataChanged) {
            hasDataChanged = false;
        } else {
            hasPendingTabRefresh = false;
            hasPendingBottomRefresh = false;
            showSearchFail();
        }
    }
	
	/**
	 * The tab bar is looked up once and started only while its views are unbound; its listeners
	 * are replaced on every refresh.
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
     * Runs only when reportStat is set and the current cars are unusable. The refresh source
     * depends on whether the page came in with route cars. Stat 7.2.1 records "1" when the problem
     * is detected, then "2" if the refresh fixed it or "3" if it did not.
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
     * The flag only controls whether repairRouteCars checks the cars; the tab bar is always
     * rebuilt. cardBaseHeight is reset before initTabBar.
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
     * Returns a new list with a start step before and an end step after the given steps, so 5
     * steps give 7; the given list is not modified.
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
     * The view is made visible before the alpha runs from 0 to 1 over 200 ms.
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
     * The view becomes INVISIBLE only when the fade ends, so it keeps its layout space; a
     * cancelled fade leaves it visible.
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
}
