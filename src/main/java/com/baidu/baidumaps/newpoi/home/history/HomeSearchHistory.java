/*
 * Keeps at most ten entries in memory, with no two sharing a generateKey. The static methods are
 * synchronized because they share one list.
 */
package com.baidu.baidumaps.newpoi.home.history;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest searches made in this run, newest first, for the home screen's history row.
 */
public class HomeSearchHistory {
    private static final int MAX_COUNT = 10;
    private static final List<FavHistoryInfo> recent = new ArrayList<>();

    public static synchronized void onAddHistory(FavHistoryInfo info) {
        if (info == null) {
            return;
        }
        // Walks backwards so that removals don't shift the unvisited indices. Every entry with the
        // same key goes, so repeating a search moves it to the front.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).generateKey().equals(info.generateKey())) {
                recent.remove(i);
            }
        }
        recent.add(0, info);
        // Drops the oldest entries; with ten held, adding a new one removes the last.
        while (recent.size() > MAX_COUNT) {
            recent.remove(recent.size() - 1);
        }
    }
}
