// Stand-in for the navigation engine's guidance configuration.
package com.baidu.navisdk.ui.routeguide.model;

public class GuideConfigModel {
    private static final GuideConfigModel INSTANCE = new GuideConfigModel();

    /** Speed limit in km/h used when the road has none. */
    public int defaultSpeedLimit = 120;

    public static GuideConfigModel getInstance() {
        return INSTANCE;
    }
}
