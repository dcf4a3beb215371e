// Stand-in for the navigation engine's statistic key of a search keyword.
package com.baidu.navisdk.module.nearbysearch.util;

import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUtils;

public class NearbySearchKeyHelper {
    /** "1" plus the category index, "0" for other keywords. */
    public static String getStatKey(String keyword) {
        int type = NearbySearchUtils.getSearchType(keyword);
        return type < 0 ? "0" : String.valueOf(type + 1);
    }
}
