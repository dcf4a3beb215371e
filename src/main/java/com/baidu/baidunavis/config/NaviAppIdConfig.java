package com.baidu.baidunavis.config;

/**
 * The app id the navigation engine reports itself under.
 */
public class NaviAppIdConfig {
    private static final NaviAppIdConfig INSTANCE = new NaviAppIdConfig();

    private String appId;

    public static NaviAppIdConfig getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
