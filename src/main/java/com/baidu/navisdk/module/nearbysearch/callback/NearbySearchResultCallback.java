package com.baidu.navisdk.module.nearbysearch.callback;

/** Told whether a nearby search for a category (and brand) could be started. */
public interface NearbySearchResultCallback {
    void onSearchResult(boolean started, String keyword, String brandKeyword);
}
