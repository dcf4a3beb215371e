// Stand-in for the navigation engine's control log: delegates to the one stat recorder.
package com.baidu.navisdk.util.statistics.control;

import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

public class ControlLogStatistics {
    private static final ControlLogStatistics INSTANCE = new ControlLogStatistics();

    public static ControlLogStatistics getInstance() {
        return INSTANCE;
    }

    public void addEvent(String id, String a, String b, String c) {
        NaviStatManager.getInstance().addEvent(id, a, b, c);
    }
}
