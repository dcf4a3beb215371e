// Stand-in for the navigation engine's route-guide parameters.
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideParams {
    /** 1 GPS, 2 simulated. */
    public static int locateMode = 1;
}
