/*
 * Keeps one lazily created, process-wide store of car-route page state that the route pages read
 * and write directly. Most of that state is public boolean flags. Selection, preload and search
 * state sit beside them, together with card layout sizes. reset clears only the small group of
 * flags in resetFlags. The navigation flags, the selection and the search bundle keep their values
 * until they are assigned or cleared through resetNavState.
 */
package com.baidu.baidumaps.route.car.state;

import android.os.Bundle;

import com.baidu.baidunavis.control.NavLogUtil;

public class CarRouteStateManager {

    /**
     * 导航的 page tag
     */
    public static final String PAGE_TAG = "CarRouteDMapPG";
    /**
     * Created on the first getInstance call. If it was never created, reset leaves it null.
     */
    private static CarRouteStateManager sInstance = null;

    /**
     * Card size constants. Within this class only cardBaseHeight is read, by getCardBottomHeight.
     * The height fields below are static but not final, so any reassignment changes later results.
     */
    public static final int CARD_HEADER_HEIGHT = 130;
    public static final int CARD_TAB_HEIGHT = 56;
    public static final int CARD_TOP_MARGIN = 13;
    public static final int CARD_PADDING = 7;
    public static final int CARD_ROUTE_INFO_HEIGHT = 53;
    public static final int CARD_BUTTON_HEIGHT = 50;
    public static final int CARD_LABEL_HEIGHT = 35;
    public static final int CARD_BOTTOM_PADDING = 7;
    public static final int CARD_MAX_EXTRA_HEIGHT = 228;
    public static int cardBaseHeight = 155;
    public static int cardMidHeight = 155;
    public static int cardLowHeight = 132;
    public static int cardMinHeight = 110;
    public static int cardFallbackHeight = 88;

    public boolean carAndWalkRoutesReady = false;
    public boolean activeCarSearch = false;
    public boolean passiveCarSearch = false;
    public boolean enterFromShareLink = false;
    public boolean enterFromOtherSource = false;
    public boolean routeSwitched = false;
    public boolean openUnreadEntry = false;
    public boolean backFromDetailByButton = false;
    public boolean backFromDetailByDrag = false;
    public boolean exitDetailByNavButton = false;
    public boolean navTriggered = false;

    public boolean requestByUnreadRoute = false;
    public boolean requestByFeedback = false;
    /*
     *导航入口 是否跳转时 预加载 自驾路线
     */
    private boolean needPreloadRoute = false;
    public boolean backToWalkResult = false;
    public boolean preloadRouteDone = false;
    /**
     * 是不是从路线列表页过来的
     */
    private boolean comeinWithRouteCars = true;
    private boolean carResultFullviewInYellowBar = false;

    /**
     * The first call creates the instance and every later call returns the same one, so all
     * callers share its flags.
     */
    public static CarRouteStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new CarRouteStateManager();
        }
        return sInstance;
    }

    /**
     * Does nothing before the first getInstance call, so reset never creates the instance.
     */
    public static void reset() {
        if (sInstance == null) {
            return;
        } else {
            sInstance.resetFlags();
        }
    }

    private CarRouteStateManager() {

    }

    public int getCardBottomHeight() {
        // The height is read at call time, so with the default cardBaseHeight of 155 this returns
        // 161. If cardBaseHeight is reassigned to 132, it returns 138.
        int height = cardBaseHeight + 6;
        NavLogUtil.log("getCardBottomHeight", "getCardBottomHeight height=" + height);
        return height;
    }

    /**
     * Clears only these five fields. comeinWithRouteCars starts as true but is set to false here,
     * so after a reset isComeinWithRouteCars returns false until setComeinWithRouteCars is called
     * again.
     */
    public void resetFlags() {
        this.comeinWithRouteCars = false;
        carResultFullviewInYellowBar = false;
        requestByFeedback = false;
        backToWalkResult = false;
        requestByUnreadRoute = false;
    }

    /**
     * Index -1 and id "0" mean no route is selected. getCurrentCars reports these values until
     * they are reassigned.
     */
    public int selectedIndex = -1;//默认不算路,选中非法项(index=-1)
    public String selectedId = "0";//默认不算路,选中非法(id=0)

    public boolean isNeedPreloadRoute() {
        return needPreloadRoute;
    }

    public void setNeedPreloadRoute(boolean needPreloadRoute) {
        this.needPreloadRoute = needPreloadRoute;
        // preloadRouteDone is cleared on every call: enabling preload starts with no preload done,
        // and disabling clears it.
        this.preloadRouteDone = false;
    }

    public boolean isComeinWithRouteCars() {
        return comeinWithRouteCars;
    }

    public void setComeinWithRouteCars(boolean comeinWithRouteCars) {
        this.comeinWithRouteCars = comeinWithRouteCars;
    }

    public boolean isCarResultFullviewInYellowBar() {
        return carResultFullviewInYellowBar;
    }

    public void setCarResultFullviewInYellowBar(boolean carResultFullviewInYellowBar) {
        this.carResultFullviewInYellowBar = carResultFullviewInYellowBar;
    }

    /**
     * Page flags from the result page's bundle: back navigation, back from navigation, changed
     * input and whether a new search is needed when coming back.
     */
    public boolean isBack = false;
    public boolean lastIsBack = false;
    public boolean hasUpdate = false;
    public boolean backFromNav = false;
    public boolean lastBackFromNav = false;
    public boolean backFromNavRefresh = false;
    public boolean backFromNavReset = false;
    public boolean backNeedSearch = false;
    public boolean routePreloaded = false;
    public boolean searchWithData = false;
    public boolean notOnValue = false;
    public boolean isPreferChanged = false;
    public boolean isKeepResult = false;
    /**
     * The stored search result is parsed again when a task loads with data.
     */
    public boolean needParseData = true;
    public boolean routeSearchFlag = false;
    public boolean isRouteResultNotified = false;
    public boolean isResultReady = false;
    public boolean isCardShowing = false;
    public boolean isRouteSortHidden = false;
    public boolean needRefresh = false;
    public boolean needRestoreTraffic = false;
    /**
     * The map is fitted to the route on resume unless skipFitMapOnce suppresses one fit.
     */
    public boolean needFitMap = true;
    public boolean skipFitMapOnce = false;
    public boolean needAllViewAnimation = false;
    public boolean skipResetDetailIndex = false;
    public boolean sameRouteTipEnabled = true;
    /**
     * State of the last route calculation.
     */
    public boolean isCalcRouteFinished = false;
    public boolean isCalcRouteFailed = false;
    public boolean isCalcRouteCanceled = false;
    /**
     * carMode is private and nothing in this class changes it, so isCarMode returns true.
     */
    private boolean carMode = true;
    private boolean inNearbySearch = false;
    /**
     * Final and never cleared, so getSearchParams hands out the same Bundle every time, and every
     * caller sees edits made by the others.
     */
    private final Bundle searchParams = new Bundle();

    public boolean isCarMode() {
        return carMode;
    }

    public boolean isInNearbySearch() {
        return inNearbySearch;
    }

    public void setInNearbySearch(boolean inNearbySearch) {
        this.inNearbySearch = inNearbySearch;
    }

    /**
     * Parameters of the current search along the route, shared by the card's search actions.
     */
    public Bundle getSearchParams() {
        return searchParams;
    }

    /**
     * The selected route as a bundle: its index and id.
     */
    public Bundle getCurrentCars() {
        // A new Bundle is built on each call, so it is a snapshot. Later changes to selectedIndex
        // or selectedId do not reach bundles returned earlier.
        Bundle bundle = new Bundle();
        bundle.putInt("index", selectedIndex);
        bundle.putString("id", selectedId);
        return bundle;
    }

    /**
     * Clears only the two navigation-exit flags. backFromNav and the other back flags keep their
     * values.
     */
    public void resetNavState() {
        exitDetailByNavButton = false;
        navTriggered = false;
    }
}
