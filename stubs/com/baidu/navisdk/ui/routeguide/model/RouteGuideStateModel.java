// Stand-in for the navigation engine's guidance state flags.
package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideStateModel {
    /** A nearby search waiting to run. */
    public static boolean pendingSearch = false;
}
