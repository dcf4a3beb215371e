// Stand-in for the navigation engine's queued task: a named unit of work run by NaviTaskExecutor.
package com.baidu.navisdk.util.task;

public abstract class NaviTask<K, V> {
    public NaviTask(String name, K data, int priority) {
    }

    public abstract void execute();
}
