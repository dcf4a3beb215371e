// Stand-in for the navigation engine's trajectory controller.
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryController {
    private static final TrajectoryController INSTANCE = new TrajectoryController();

    public boolean recordEnabled;

    public static TrajectoryController getInstance() {
        return INSTANCE;
    }
}
