package com.baidu.baidunavis.config;

/**
 * Told the app id the navigation engine reports itself under.
 */
public class NaviAppIdConfig {
    private static final NaviAppIdConfig INSTANCE = new NaviAppIdConfig();

    public static NaviAppIdConfig getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
    }
}
