// Stand-in for the navigation engine's task config: a task type and a priority.
package com.baidu.navisdk.util.worker;

public class NaviTaskConfig {
    /** 2 runs in the background; any other type on the main thread. */
    public final int type;
    public final int priority;

    public NaviTaskConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
