// Stand-in for the navigation engine's statistics upload: events are counted in memory, nothing is sent.
package com.baidu.navisdk.comapi.statistics;

import android.content.Context;

public class StatisticsService {
    private static final StatisticsService INSTANCE = new StatisticsService();

    private int events;

    public static StatisticsService getInstance() {
        return INSTANCE;
    }

    public synchronized void onEvent(Context context, String eventId, String label) {
        events++;
    }
}
