// Stand-in for the navigation engine's named worker task: a Runnable whose execute() runs on the scheduler.
package com.baidu.navisdk.util.worker;

public abstract class NamedTask<K, V> implements Runnable {
    private volatile boolean cancelled;

    public NamedTask(String name, K data) {
    }

    protected abstract V execute();

    @Override
    public void run() {
        if (!cancelled) {
            execute();
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
