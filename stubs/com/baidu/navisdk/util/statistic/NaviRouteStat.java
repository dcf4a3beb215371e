// Stand-in for the navigation engine's route page statistics: one record of the shown route, kept until released.
package com.baidu.navisdk.util.statistic;

public class NaviRouteStat {
    private static final NaviRouteStat INSTANCE = new NaviRouteStat();

    public long pageCreateTime;
    public long startTime;
    public boolean startNavi;
    public int routeIndex;
    public int routeCount;
    public int tapCount;
    private boolean busy;

    public static NaviRouteStat getInstance() {
        return INSTANCE;
    }

    /** True while a record is being written. */
    public boolean isBusy() {
        return busy;
    }

    public void recordRoute(int time, int distance) {
        busy = true;
        busy = false;
    }

    public void release() {
        pageCreateTime = 0;
        startTime = 0;
        startNavi = false;
        routeIndex = 0;
        routeCount = 0;
        tapCount = 0;
    }
}
