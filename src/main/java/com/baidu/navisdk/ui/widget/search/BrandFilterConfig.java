package com.baidu.navisdk.ui.widget.search;

import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfo;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfoFactory;

/** Which nearby-search categories offer the brand filter: those that have brands. */
public enum BrandFilterConfig {
    INSTANCE;

    public boolean isBrandFilterEnabled(String keyword) {
        NearbySearchInfo info = NearbySearchInfoFactory.create(keyword, null);
        return info != null && !info.getBrandList().isEmpty();
    }
}
