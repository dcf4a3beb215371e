package com.baidu.navisdk.module.nearbysearch.model;

import android.content.Context;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUtils;

import java.util.HashMap;
import java.util.Map;

/** The nearby-search category of a keyword, with the brands it can be narrowed to. */
public class NearbySearchInfoFactory {
    /** Brands per category: category, then brand keyword and its label resource pairs. */
    private static final Object[][] BRANDS = {
            {"加油站", "中国石化", R.string.nsdk_string_brand_sinopec, "中国石油", R.string.nsdk_string_brand_petrochina,
                    "壳牌", R.string.nsdk_string_brand_shell},
            {"充电站", "国家电网", R.string.nsdk_string_brand_state_grid, "特来电", R.string.nsdk_string_brand_teld},
    };

    /** One info per category, so a chosen brand stays with its category. */
    private static final Map<String, NearbySearchInfo> INFOS = new HashMap<String, NearbySearchInfo>();

    /** Null for a keyword that is no nearby-search category. */
    public static synchronized NearbySearchInfo create(String keyword, Context context) {
        int type = NearbySearchUtils.getSearchType(keyword);
        if (type < 0) {
            return null;
        }
        if (INFOS.containsKey(keyword)) {
            return INFOS.get(keyword);
        }
        NearbySearchInfo info = new NearbySearchInfo(type, keyword, 0);
        INFOS.put(keyword, info);
        for (Object[] row : BRANDS) {
            if (row[0].equals(keyword)) {
                for (int i = 1; i + 1 < row.length; i += 2) {
                    info.getBrandList().add((String) row[i]);
                    info.getBrandNameMap().put((String) row[i], (Integer) row[i + 1]);
                }
            }
        }
        return info;
    }
}
