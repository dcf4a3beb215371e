package com.baidu.navisdk.module.pronavi;

import com.baidu.baidunavis.NavisManager;

/**
 * Holds the running guidance's manager: there is one only while guidance runs.
 */
public class ProNaviManagerHolder {
    private static final ProNaviManagerHolder INSTANCE = new ProNaviManagerHolder();

    private final ProNaviManager proNaviManager = new ProNaviManager();

    public static ProNaviManagerHolder getInstance() {
        return INSTANCE;
    }

    public ProNaviManager getProNaviManager() {
        return NavisManager.getInstance().isInNavi() ? proNaviManager : null;
    }
}
