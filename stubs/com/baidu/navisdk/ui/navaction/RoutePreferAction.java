// Stand-in for the navigation engine's "change route preference" action during guidance.
package com.baidu.navisdk.ui.navaction;

import com.baidu.navisdk.module.routesort.PreferManager;

public class RoutePreferAction {
    /** Applies the preference bits; the route is re-planned with them. */
    public void apply(int prefer) {
        PreferManager.getInstance().setPrefer(prefer);
    }
}
