// Stand-in for the navigation engine's worker task: a named unit of work whose execute() the worker centre runs.
package com.baidu.navisdk.util.worker;

public abstract class WorkerTask<K, R> {
    private final String name;
    private final K data;

    public WorkerTask(String name, K data) {
        this.name = name;
        this.data = data;
    }

    protected abstract R execute();

    public String getName() {
        return name;
    }

    public K getData() {
        return data;
    }
}
