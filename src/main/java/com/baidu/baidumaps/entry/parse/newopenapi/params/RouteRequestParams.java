package com.baidu.baidumaps.entry.parse.newopenapi.params;

import android.os.Bundle;

import com.baidu.baidumaps.entry.EntryUtils;

import java.util.Map;

/**
 * The parameters of a route request URL: {@code type} (car, bus, walk, ride) and the
 * destination, {@code location} as "x,y" in map coordinates and its name {@code query}.
 */
public class RouteRequestParams {
    private final Map<String, Object> params;

    public RouteRequestParams(String url) {
        params = EntryUtils.parseParams(url, true);
    }

    public String getType() {
        return (String) params.get("type");
    }

    /** The destination under the keys PageRedirector reads: "location" and "query". */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("location", (String) params.get("location"));
        bundle.putString("query", (String) params.get("query"));
        return bundle;
    }
}
