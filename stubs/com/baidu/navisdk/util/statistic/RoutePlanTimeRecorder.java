// Stand-in for the navigation engine's route-plan timer.
package com.baidu.navisdk.util.statistic;

public class RoutePlanTimeRecorder {
    private static final RoutePlanTimeRecorder INSTANCE = new RoutePlanTimeRecorder();

    public static RoutePlanTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void setStartTime(long startTime) {
    }
}
