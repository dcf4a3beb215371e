// Stand-in for the navigation engine's guidance configuration: the guidance mode (1 real guidance).
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideConfig {
    public static int guideMode = 1;
}
