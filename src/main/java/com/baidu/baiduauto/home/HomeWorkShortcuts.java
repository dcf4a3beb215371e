/*
 * Drives the home/work shortcut card. It picks a card state from the saved home and company
 * addresses, gathers route nodes into a map, and asks MrtlRouteLoader for traffic, which is shown
 * through HomeCard. Flags coordinate requests with refreshes: results that arrive while searching
 * is true are not applied and only set pendingResult. scheduleRefresh waits for loadRoutes to mark
 * dataReady and then posts a looper task. Card taps open an address search when nothing is saved,
 * or set a route search parameter and open the car result page. As a BMEventBus listener it
 * refreshes on user-center and layer events.
 */
package com.baidu.baiduauto.home;

import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.callback.TrafficRouteCallback;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.route.traffic.MrtlRouteLoader;
import com.baidu.baidumaps.mymap.LayerIdHolder;
import com.baidu.baidumaps.ugc.routesearch.SearchParamFiller;
import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.entity.pb.Mrtl;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeWorkShortcuts implements BMEventBus.OnEvent {

    public static final String DRIVER_PAGE = "driver_page";
    private static final int MAX_ROUTE_ITEMS = 10;

    /**
     * All card display goes through this helper; it is built once in the constructor.
     */
    private final HomeCard panelHelper;
    /**
     * Last route map received; null until the first result.
     */
    private Map<String, Mrtl> cachedRoutes;
    // 是否正在请求，为true说明正在请求路况，此时应该停止掉请求路线
    private boolean searching = false;
    // 刷新主页是否等待请求
    private boolean pendingRefresh = false;
    private boolean keywordSearchPending = false;
    /**
     * Set when a result arrives while searching, instead of applying it; refreshAll clears it.
     */
    private boolean pendingResult = false;
    /**
     * Applies results directly to the card unless a search is in progress.
     */
    private final TrafficRouteCallback routeCallback = new TrafficRouteCallback() {
        @Override
        public void onResult(Map<String, Mrtl> routes) {
            if (searching) {
                pendingResult = true;
            } else {
                cachedRoutes = routes;
                panelHelper.applyTrafficResult(cachedRoutes);
            }

        }
    };
    /**
     * Ensures HomeCard.initViews runs only once, however often refreshPanel is called.
     */
    private boolean initialized = false;
    private boolean started = false;
    /**
     * Both flags are volatile so a write on one thread is seen by reads on another.
     */
    private volatile boolean dataReady = false;
    private volatile boolean refreshPending = false;
    /**
     * Shared node map, keyed by string, that HomeCard or collectKeywordParams fill; it is cleared
     * before each fill.
     */
    private Map<String, NaviNode> searchParams = new HashMap<String, NaviNode>();
    private long requestId = 1;

    public HomeWorkShortcuts(ViewGroup panel) {
        panelHelper = new HomeCard(panel, new HomeCard.CardListener() {
            @Override
            public void onHomeClick() {
                onHomeClicked();
            }

            @Override
            public void onCompanyClick() {
                onCompanyClicked();
            }
        });
    }

    /**
     * Each call reapplies the card state, so changes to the saved addresses show up.
     */
    public void refreshPanel() {
        if (panelHelper != null && !initialized) {
            panelHelper.initViews();
            initialized = true;
        }
        if (panelHelper != null) {
            panelHelper.applyState(getDisplayType());
        }
    }

    /**
     * Resets dataReady, then lets HomeCard fill the node map. If there are no nodes, data is ready
     * at once. Otherwise the loader callback stores the results, marks data ready and runs any
     * refresh requested in the meantime. Results are not applied to the card here; scheduleRefresh
     * does that.
     */
    public void loadRoutes() {
        dataReady = false;
        searchParams.clear();
        panelHelper.refreshCards(searchParams);
        if (!searchParams.isEmpty()) {
            MrtlRouteLoader adapter = new MrtlRouteLoader(searchParams, new TrafficRouteCallback() {
                @Override
                public void onResult(Map<String, Mrtl> results) {
                    if (searching) {
                        pendingResult = true;
                        return;
                    }
                    cachedRoutes = results;
                    dataReady = true;
                    if (refreshPending) {
                        scheduleRefresh();
                    }
                }
            });
            adapter.loadAll();
        } else {
            dataReady = true;
        }
    }

    /**
     * Example: if called before the loader answers, only refreshPending is set. When results
     * arrive, the callback sees that flag and calls this again, which now posts the looper task.
     */
    public void scheduleRefresh() {
        if (!dataReady) {
            refreshPending = true;
        } else LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        refreshPanel();
                        if (cachedRoutes != null) {
                            panelHelper.applyTrafficResult(cachedRoutes);
                        }
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Clears every pending flag, then rebuilds the card and requests traffic with a fresh node
     * map, so the shared searchParams is not touched.
     */
    public void refreshAll() {
        searching = false;
        pendingResult = false;
        keywordSearchPending = false;
        pendingRefresh = false;
        HomeCard.CardState mDisplayType = getDisplayType();
        panelHelper.applyState(mDisplayType);
        panelHelper.hideTraffic();
        Map<String, NaviNode> keywordParams = new HashMap<>();
        collectKeywordParams(keywordParams);
        if (!keywordParams.isEmpty()) {
            requestRoutes(keywordParams);
        }
    }

    /**
     * Without a valid location, the point stays (0, 0) and isValidPoint tells the card not to
     * trust it. Casting truncates toward zero, so a longitude of 116.9 is stored as 116. The home
     * and company node arguments are always passed as null.
     */
    private void collectKeywordParams(Map<String, NaviNode> keywordParams) {
        Point mLoc = new Point(0.0, 0.0);
        boolean isValidPoint = true;
        if (LocationManager.getInstance().isLocationValid()) {
            mLoc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            mLoc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        } else {
            isValidPoint = false;
        }
        final HashMap<String, Object> homeData = RouteHelper.getHomeItem();
        final RouteNodeInfo home = null;
        final HashMap<String, Object> companyData = RouteHelper.getCompanyItem();
        final RouteNodeInfo company = null;
        panelHelper.updateHomeCard(mLoc, keywordParams, homeData, home, isValidPoint);
        panelHelper.updateCompanyCard(mLoc, keywordParams, companyData, company, isValidPoint);
    }

    @Override
    public void onEvent(Object o) {
        // Only these two event types trigger a refresh; all others are ignored.
        if (o instanceof UserCenterEvent || o instanceof LayerIdHolder) {
            refreshOnEvent();
        }
    }

    public void refreshOnEvent() {
        refreshPanel();
        // During a search the refresh is only recorded; otherwise traffic is hidden and requested
        // again.
        if (searching) {
            pendingRefresh = true;
        } else {
            panelHelper.hideTraffic();
            searchParams.clear();
            collectKeywordParams(searchParams);
            if (!searchParams.isEmpty()) {
                requestRoutes(searchParams);
            }
        }
    }

    private void requestRoutes(Map<String, NaviNode> keywordParams) {
        // Returns without a request when location or network is unavailable; any earlier
        // hideTraffic call then leaves the traffic hidden.
        if (!LocationManager.getInstance().isLocationValid() || !NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        MrtlRouteLoader adapter = new MrtlRouteLoader(keywordParams, routeCallback);
        adapter.loadAll();
    }

    /**
     * Both saved gives ALL, only home gives HOME_ONLY, only company gives WORK_ONLY, and neither
     * gives NONE.
     */
    private HomeCard.CardState getDisplayType() {
        HashMap<String, Object> itemHome = RouteHelper.getHomeItem();
        HashMap<String, Object> itemWork = RouteHelper.getCompanyItem();
        return (itemHome != null && itemWork != null) ? HomeCard.CardState.ALL
                : (itemHome != null) ? HomeCard.CardState.HOME_ONLY
                : (itemWork != null) ? HomeCard.CardState.WORK_ONLY : HomeCard.CardState.NONE;
    }

    private void onAddressSelected(String str) {

    }

    /**
     * Passes "home" as the "from" extra so the search page knows which address it is setting.
     */
    private void navigateToHomeAddrSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "home");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(),
                AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    /**
     * With no saved home, a first UGC node leads to onAddressSelected, and its absence opens the
     * address search. A saved home starts a route search to it.
     */
    private void onHomeClicked() {
        HashMap<String, Object> mItemHome = RouteHelper.getHomeItem();
        if (mItemHome == null) {
            if (RoutePreferences.getInstance().getUgcNodeFirst() != null) {
                onAddressSelected("home");
            } else {
                navigateToHomeAddrSearch();
            }
        } else {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("da_src", "RouteSearchPG.setHomeBt");
            searchRouteWith(mItemHome, 0);
        }
    }

    /**
     * The start node is filled from an empty string and the end node from the saved item. The
     * parameter is stored on RouteSearchController before the result page opens, where it is read.
     */
    private void searchRouteWith(HashMap<String, Object> mItem, int vehicle) {
        CommonSearchParam searchParam = new CommonSearchParam();
        searchParam = SearchParamFiller.fillStartNode("", searchParam);
        searchParam = SearchParamFiller.fillEndNode(mItem, searchParam);
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);
        openCarResult(vehicle);
    }

    /**
     * The bundle fixes ROUTE_TYPE to 0 and entryType to 30 and keeps the page stack intact.
     */
    private void openCarResult(int index) {
        Bundle bundle = new Bundle();
        if (bundle != null) {
            bundle.putInt("ROUTE_TYPE", 0);
            bundle.putBoolean("is_clear_stack", false);
            bundle.putString("naviEntry", "POIRoute");
            bundle.putInt("entryType", 30);
        }
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), AutoCarResultPage.class.getName(), bundle);
    }

    /**
     * Mirrors onHomeClicked, using the company item and the second UGC node.
     */
    private void onCompanyClicked() {
        HashMap<String, Object> mItemCompany = RouteHelper.getCompanyItem();
        if (mItemCompany == null) {
            if (RoutePreferences.getInstance().getUgcNodeSecond() != null) {
                onAddressSelected("company");
            } else {
                navigateToCompanyAddrSearch();
            }
        } else {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("da_src", "RouteSearchPG.setComBt");
            searchRouteWith(mItemCompany, 0);
        }
    }

    private void navigateToCompanyAddrSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "company");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(),
                AutoCommonAddrSearchPage.class.getName(), bundle);
    }

}
