// Stand-in for the navigation engine's server addresses: every page lives on a host that cannot be reached.
package com.baidu.navisdk.util.http;

public class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    public String getUrlPrefix() {
        return "https://";
    }

    public String getUrl(String key) {
        return getUrlPrefix() + "maps.example/navi/" + key;
    }
}
