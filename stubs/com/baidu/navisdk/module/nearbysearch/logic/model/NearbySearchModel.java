// Stand-in for the navigation engine's along-route search state: the running search, its keyword and the result page.
package com.baidu.navisdk.module.nearbysearch.logic.model;

import com.baidu.navisdk.model.datastruct.SearchPoiPager;

public class NearbySearchModel {
    private static final NearbySearchModel INSTANCE = new NearbySearchModel();

    public boolean isSearching;
    public SearchPoiPager searchPoiPager;
    private String prefKey;
    private String prefValue;

    public static NearbySearchModel getInstance() {
        return INSTANCE;
    }

    /** Remembers the search's preference key (the category) and value (the keyword). */
    public void setSearch(String key, String value) {
        prefKey = key;
        prefValue = value;
    }

    public String getPrefKey() {
        return prefKey;
    }

    public String getPrefValue() {
        return prefValue;
    }

    /** Forgets the search: keyword, category and result. */
    public void reset() {
        prefKey = null;
        prefValue = null;
        clearSearchResult();
    }

    public void clearSearchResult() {
        searchPoiPager = null;
        isSearching = false;
    }
}
