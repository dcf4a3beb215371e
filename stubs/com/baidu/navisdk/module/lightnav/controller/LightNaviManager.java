// Stand-in for the navigation engine's light navigation: holds the page jump listener it reports to.
package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.module.lightnav.listener.PageJumpListener;

public class LightNaviManager {
    private static final LightNaviManager INSTANCE = new LightNaviManager();

    private PageJumpListener pageJumpListener;

    public static LightNaviManager getInstance() {
        return INSTANCE;
    }

    public void setPageJumpListener(PageJumpListener listener) {
        pageJumpListener = listener;
    }

    public void removePageJumpListener() {
        pageJumpListener = null;
    }
}
