package com.baidu.baidunavis.control;

/**
 * Announces a new route result to the route listeners.
 */
public class RouteResultNotifier {
    public static final RouteResultNotifier INSTANCE = new RouteResultNotifier();

    /** A new result always shows its first route. */
    public void notifyRouteResult() {
        NavControlManager.getInstance().notifyRouteChanged(0);
    }
}
