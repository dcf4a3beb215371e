/*
 * A single shared instance whose keyword is read and written under the instance lock, so a value
 * set on one thread is seen whole on another. NearbySearchRequest.send writes it before each
 * search.
 */
package com.baidu.navisdk.module.nearbysearch.data.cache;

/** The category keyword of the last nearby search. */
public class NearbySearchCache {
    private static final NearbySearchCache INSTANCE = new NearbySearchCache();
    private String searchKeyword;

    public static NearbySearchCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getSearchKeyword() {
        return searchKeyword;
    }

    public synchronized void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
