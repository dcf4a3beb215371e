// Stand-in for the navigation engine's statistics item: counts events locally.
package com.baidu.navisdk.util.statistic.item;

import java.util.HashMap;
import java.util.Map;

public class NaviStatItem {
    private static final NaviStatItem INSTANCE = new NaviStatItem();
    private final Map<String, Integer> counts = new HashMap<>();

    public static NaviStatItem Instance() {
        return INSTANCE;
    }

    public void onEvent(String id) {
        Integer n = counts.get(id);
        counts.put(id, n == null ? 1 : n + 1);
    }
}
