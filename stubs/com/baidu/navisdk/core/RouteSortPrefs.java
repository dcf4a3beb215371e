// Stand-in for the navigation engine's per-trip route preference: reset puts the default preference back.
package com.baidu.navisdk.core;

import com.baidu.navisdk.module.routesort.PreferManager;

public class RouteSortPrefs {
    public static void reset() {
        PreferManager.getInstance().setPrefer(1);
    }
}
