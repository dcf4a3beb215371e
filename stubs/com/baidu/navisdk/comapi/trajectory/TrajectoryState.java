// Stand-in for the navigation engine's trajectory state flags.
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryState {
    private static final TrajectoryState INSTANCE = new TrajectoryState();

    public boolean canRecord;
    public boolean inRoutePage;

    public static TrajectoryState getInstance() {
        return INSTANCE;
    }
}
