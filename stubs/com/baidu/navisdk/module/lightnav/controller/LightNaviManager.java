// Stand-in for the navigation engine's light-navigation manager: it keeps the app's page-jump listener, which the
// engine's light-navigation screens would call.
package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.module.lightnav.listener.PageJumpListener;

public class LightNaviManager {
    private static final LightNaviManager INSTANCE = new LightNaviManager();
    private PageJumpListener pageJumpListener;

    public static LightNaviManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPageJumpListener(PageJumpListener listener) {
        pageJumpListener = listener;
    }

    public synchronized void removePageJumpListener() {
        pageJumpListener = null;
    }
}
