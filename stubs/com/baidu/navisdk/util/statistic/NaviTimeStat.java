// Stand-in for the navigation engine's route time statistics: the planned time and distance and whether timing runs.
package com.baidu.navisdk.util.statistic;

public class NaviTimeStat {
    private static final NaviTimeStat INSTANCE = new NaviTimeStat();

    public static NaviTimeStat getInstance() {
        return INSTANCE;
    }

    public void recordTimes(int time, int distance) {
    }

    public void stop() {
    }
}
