// Stand-in for the navigation engine's user-op statistics: delegates to the one stat recorder.
package com.baidu.navisdk.util.statistics.userop;

import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

public class UserOpStatistics {
    private static final UserOpStatistics INSTANCE = new UserOpStatistics();

    public static UserOpStatistics getInstance() {
        return INSTANCE;
    }

    public void add(String id) {
        NaviStatManager.getInstance().addOp(id);
    }

    public void addWithValues(String id, String a, String b, String c) {
        NaviStatManager.getInstance().addOp(id, a, b, c);
    }
}
