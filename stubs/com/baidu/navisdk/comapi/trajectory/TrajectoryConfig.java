// Stand-in for the navigation engine's trajectory recording switches.
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryConfig {
    private static final TrajectoryConfig INSTANCE = new TrajectoryConfig();

    public boolean isStopped = true;
    public boolean isEnabled = false;

    public static TrajectoryConfig getInstance() {
        return INSTANCE;
    }
}
