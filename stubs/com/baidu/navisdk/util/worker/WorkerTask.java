// Stand-in for the navigation engine's worker task: a named unit of work whose execute() the worker centre runs.
package com.baidu.navisdk.util.worker;

public abstract class WorkerTask<K, R> {
    public WorkerTask(String name, K data) {
    }

    protected abstract R execute();
}
