// Stand-in for the navigation engine's light-navigation manager: the engine's light-navigation screens, which would call
// the app's page-jump listener, are not there, so the listener is not kept.
package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.module.lightnav.listener.PageJumpListener;

public class LightNaviManager {
    private static final LightNaviManager INSTANCE = new LightNaviManager();

    public static LightNaviManager getInstance() {
        return INSTANCE;
    }

    public void setPageJumpListener(PageJumpListener listener) {
    }

    public void removePageJumpListener() {
    }
}
