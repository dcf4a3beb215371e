package com.baidu.baidunavis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.baiduauto.localmap.AutoLocalMapPage;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.baidunavis.util.GuideCallback;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.mapframework.autonotify.NotifySender;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to the navigation engine: engine start-up, route plans and guidance.
 */
public class NaviManager {
    /** True once the engine has been initialised. */
    public static boolean engineInitialized = false;
    /** Whether this device supports the engine's views (UGC detail and the like). */
    public static boolean isSupport = true;

    private static final NaviManager INSTANCE = new NaviManager();

    /** Time the last navigation was started, in ms. */
    public long lastStartTime;
    /** Elapsed-realtime of the last light navigation's end. */
    public long lastLightEndTime;

    private Application application;
    private Handler handler;

    public static NaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isEngineReady() {
        return engineInitialized && BaiduNaviManager.getInstance().isEngineReady();
    }

    public void attachApplication(Application application) {
        this.application = application;
        BaiduNaviManager.getInstance().setGuidanceListener(guidancePage);
    }

    /**
     * The guidance page follows the engine, whoever starts or ends guidance: it opens when guidance
     * starts and, shown on top, closes when it ends; the head unit hears of each start and end.
     */
    private final BaiduNaviManager.GuidanceListener guidancePage = new BaiduNaviManager.GuidanceListener() {
        @Override
        public void onGuidanceChanged(boolean navigating) {
            TaskManager taskManager = TaskManagerFactory.getTaskManager();
            Activity activity = taskManager.getContainerActivity();
            if (navigating) {
                lastStartTime = System.currentTimeMillis();
                NaviSessionHolder.getInstance().newSession();
                taskManager.navigateTo(activity, BNRouteGuideFragment.class.getName());
                new NotifySender().notifyNaviStart();
                return;
            }
            Page top = activity instanceof BaseTask && !((BaseTask) activity).getPageStack().isEmpty()
                    ? ((BaseTask) activity).getPageStack().peek() : null;
            if (top instanceof BNRouteGuideFragment) {
                ((BNRouteGuideFragment) top).close();
            }
            new NotifySender().notifyNaviEnd();
        }
    };

    public void init(Activity activity, GuideCallback callback) {
        if (callback != null) {
            callback.onInitStart();
        }
        boolean ok = startEngine(activity);
        if (callback != null) {
            if (ok) {
                callback.onInitSuccess();
            } else {
                callback.onInitFail();
            }
        }
    }

    public void initEngine(Activity activity, com.baidu.baidunavis.callback.GuideCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean ok = startEngine(activity);
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }

    public void initEngine(Activity activity, GuideCallback callback) {
        init(activity, callback);
    }

    private boolean startEngine(Activity activity) {
        if (!engineInitialized) {
            engineInitialized = BaiduNaviManager.getInstance().initEngine(activity);
        }
        NaviActivityHolder.getInstance().setActivity(activity);
        return engineInitialized;
    }

    public boolean isNavigating() {
        return BaiduNaviManager.getInstance().isNavigating();
    }

    public void setRouteHandler(Handler handler) {
        this.handler = handler;
        BaiduNaviManager.getInstance().setRouteHandler(handler);
    }

    public Handler getRouteHandler() {
        return handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void startRoutePlan(NaviNode start, NaviNode end, List<NaviNode> vias, int prefer,
                               int globalRefreshTime, int segRefreshTime, int type, int enterType,
                               Bundle extra) {
        NaviSessionHolder.getInstance().setStartNode(start);
        NaviAppManager.getInstance().setRouteNodes(start, end, vias);
        NaviSessionHolder.getInstance().setEntryType(enterType);
        BaiduNaviManager.getInstance().routePlan(toPoints(start, end, vias), names(start, end, vias, false),
                names(start, end, vias, true), prefer);
    }

    public boolean startCarPlateRoutePlan(NaviNode start, NaviNode end, List<NaviNode> vias, int prefer,
                                          int globalRefreshTime, int segRefreshTime, int type, int netMode,
                                          String carNumber, int enterType, Bundle extra) {
        if (start == null || end == null) {
            return false;
        }
        startRoutePlan(start, end, vias, prefer, globalRefreshTime, segRefreshTime, type, enterType, extra);
        return true;
    }

    /** Asks the engine synchronously for the travel time of the route from start to end. */
    public Bundle requestRoute(NaviNode start, NaviNode end, int fromType, int routeCount, String extra) {
        if (start == null || end == null) {
            return null;
        }
        return BaiduNaviManager.getInstance().requestTravelTime(toPoints(start, end, null));
    }

    public void resetRoutePlan() {
        BaiduNaviManager.getInstance().cancelRoutePlan();
    }

    public void cancelRoutePlan() {
        BaiduNaviManager.getInstance().cancelRoutePlan();
    }

    public Bundle getLastRoutePlanResult() {
        return BaiduNaviManager.getInstance().getLastRoutePlanResult();
    }

    public void getRouteRects(ArrayList<Bundle> out) {
        BaiduNaviManager.getInstance().getRouteRects(out);
    }

    public void selectRouteByIndex(int index, boolean refresh) {
        BaiduNaviManager.getInstance().selectRoute(index);
    }

    /** The route label is not known to this engine; the first route is selected. */
    public void selectRouteByMrsl(String mrsl, boolean refresh) {
        BaiduNaviManager.getInstance().selectRoute(0);
    }

    /** Plans from start to end and starts guidance. */
    public void launchNavi(NaviNode start, NaviNode end, List<NaviNode> vias, int prefer,
                           int globalRefreshTime, int segRefreshTime, int type, int netStatus, Bundle extra) {
        startRoutePlan(start, end, vias, prefer, globalRefreshTime, segRefreshTime, type, netStatus, extra);
        startGuidance();
    }

    public void startRoute(Activity activity, NaviNode start, NaviNode end, Bundle extra, List<NaviNode> vias,
                           boolean fromResultPage, int entry) {
        NaviActivityHolder.getInstance().setActivity(activity);
        startRoutePlan(start, end, vias, 0, 15, 120, 1, entry, extra);
    }

    /** Starts guidance on the current plan; false when there is none. */
    public boolean launchNavigator(String mrsl, boolean fromResultPage, boolean simulate, NaviNode endNode,
                                   int routeChangeFlags, int entry, boolean playAnim) {
        return startGuidance();
    }

    public boolean startCarNavi(String mrsl, boolean simulate, boolean playAnim, Bundle extra) {
        return startGuidance();
    }

    public void startNavigation(NaviNode endNode) {
        changeDestination(endNode);
        startGuidance();
    }

    /** Starts guidance, whose page then opens; a running guidance is kept as it is. */
    private boolean startGuidance() {
        return isNavigating() || BaiduNaviManager.getInstance().startGuidance();
    }

    public void changeDestination(NaviNode endNode) {
        if (endNode != null) {
            BaiduNaviManager.getInstance().changeDestination(toPoint(endNode), endNode.name);
        }
    }

    /** Leaves guidance when switching to the route result page (true) or back. */
    public void switchMode(boolean toRouteResult) {
        if (toRouteResult) {
            BaiduNaviManager.getInstance().stopGuidance();
        }
    }

    public void onRouteResultShow() {
    }

    public void onRouteResultHide() {
    }

    public void exitRoutePage() {
        BaiduNaviManager.getInstance().cancelRoutePlan();
    }

    /** "0" idle; set by the navigation pages. */
    public void setNaviStatus(String status) {
    }

    /** Records a navigation action (what was done, from where) with the navigation statistics. */
    public void reportAction(String page, String param, String action, String source) {
        NaviStatManager.getInstance().addEvent(action, source, page, param);
    }

    /** Before a navigation page opens: starts the engine if it is not running, and records the action. */
    public void prepareNavi(String page, String param, String action, String source) {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (!isEngineReady() && activity != null) {
            startEngine(activity);
        }
        reportAction(page, param, action, source);
    }

    /** Opens the offline data page, where each city's offline data is downloaded. */
    public void openOfflineDataPage(Context context, String cityName) {
        if (context != null) {
            TaskManagerFactory.getTaskManager().navigateTo(context, AutoLocalMapPage.class.getName());
        }
    }

    public void releaseOfflineData() {
        BaiduNaviManager.getInstance().stopGuidance();
    }

    public void onLocalMapStorageLost() {
        BaiduNaviManager.getInstance().stopGuidance();
    }

    public void handleVoiceRequest(String sessionId, String sessionKey, String path, int state) {
    }

    /** Speaks a text a voice page asks for (the notice of a newly chosen voice) through the speech engine. */
    public void handleTtsRequest(String sessionId, String sessionInfo, String tts, int state) {
        if (tts != null && !tts.isEmpty()) {
            SpeechSynthesizer.getInstance().speak(tts);
        }
    }

    public void release() {
        BaiduNaviManager.getInstance().release();
        engineInitialized = false;
        NaviActivityHolder.getInstance().setActivity(null);
    }

    private static double[] toPoint(NaviNode node) {
        if (node == null) {
            return null;
        }
        if (node.point != null) {
            return new double[] {node.point.getX(), node.point.getY()};
        }
        if (node.geoPoint != null) {
            return new double[] {node.geoPoint.getLongitudeE6() / 1e6, node.geoPoint.getLatitudeE6() / 1e6};
        }
        return null;
    }

    /** Names (or uids) of start, vias and end, in plan order. */
    private static List<String> names(NaviNode start, NaviNode end, List<NaviNode> vias, boolean uid) {
        List<NaviNode> nodes = new ArrayList<>();
        nodes.add(start);
        if (vias != null) {
            nodes.addAll(vias);
        }
        nodes.add(end);
        List<String> out = new ArrayList<>();
        for (NaviNode n : nodes) {
            out.add(n == null ? null : (uid ? n.uid : n.name));
        }
        return out;
    }

    private static List<double[]> toPoints(NaviNode start, NaviNode end, List<NaviNode> vias) {
        List<double[]> points = new ArrayList<>();
        points.add(toPoint(start));
        if (vias != null) {
            for (NaviNode via : vias) {
                points.add(toPoint(via));
            }
        }
        points.add(toPoint(end));
        return points;
    }
}
