// Stand-in for the navigation engine's worker task settings: kept, not acted on.
package com.baidu.navisdk.util.worker;

public class TaskConfig {
    public final int type;
    public final int priority;

    public TaskConfig(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
