// Stand-in for the navigation engine's worker task settings: not acted on.
package com.baidu.navisdk.util.worker;

public class TaskConfig {
    public final int type;

    public TaskConfig(int type, int priority) {
        this.type = type;
    }
}
