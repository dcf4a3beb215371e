/*
 * send searches along the route for the category name, capped at MAX_COUNT results. The brand
 * keyword is added as a sub-key only when it is non-empty. The category is recorded in
 * NearbySearchCache before the search call, and the callback then learns whether the search could
 * start.
 */
package com.baidu.navisdk.module.nearbysearch.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.module.nearbysearch.callback.NearbySearchResultCallback;
import com.baidu.navisdk.module.nearbysearch.controller.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.data.cache.NearbySearchCache;

import java.util.ArrayList;
import java.util.List;

/** A nearby search along the route for a category, narrowed to its chosen brand when there is one. */
public class NearbySearchRequest {
    private static final int MAX_COUNT = 20;
    private final int source;
    private final NearbySearchInfo searchInfo;
    private final NearbySearchResultCallback callback;

    public NearbySearchRequest(int source, NearbySearchInfo searchInfo, NearbySearchResultCallback callback) {
        this.source = source;
        this.searchInfo = searchInfo;
        this.callback = callback;
    }

    public boolean send(Context context) {
        List<String> keys = new ArrayList<String>();
        keys.add(searchInfo.getName());
        List<String> subKeys = new ArrayList<String>();
        if (!TextUtils.isEmpty(searchInfo.getBrandKeyword())) {
            subKeys.add(searchInfo.getBrandKeyword());
        }
        NearbySearchCache.getInstance().setSearchKeyword(searchInfo.getName());
        boolean started = NearbySearchController.getInstance().search(context, keys, subKeys, MAX_COUNT, false, null);
        // A null callback is allowed; the outcome is then only returned.
        if (callback != null) {
            callback.onSearchResult(started, searchInfo.getName(), searchInfo.getBrandKeyword());
        }
        // The callback receives the same flag that is returned here, so a caller may rely on
        // either one.
        return started;
    }
}
