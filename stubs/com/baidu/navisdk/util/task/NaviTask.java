// Stand-in for the navigation engine's queued task: a named unit of work run by NaviTaskExecutor.
package com.baidu.navisdk.util.task;

public abstract class NaviTask<K, V> {
    private final String name;
    private final K data;
    private final int priority;

    public NaviTask(String name, K data, int priority) {
        this.name = name;
        this.data = data;
        this.priority = priority;
    }

    public abstract void execute();

    public String getName() {
        return name;
    }

    public K getData() {
        return data;
    }

    public int getPriority() {
        return priority;
    }
}
