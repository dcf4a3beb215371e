// Stand-in for the navigation engine's named worker task: a Runnable whose execute() runs on the scheduler.
package com.baidu.navisdk.util.worker;

public abstract class NamedTask<K, V> implements Runnable {
    private final String name;
    private final K data;
    private volatile boolean cancelled;
    private V result;

    public NamedTask(String name, K data) {
        this.name = name;
        this.data = data;
    }

    protected abstract V execute();

    @Override
    public void run() {
        if (!cancelled) {
            result = execute();
        }
    }

    public String getName() {
        return name;
    }

    public K getData() {
        return data;
    }

    public V getResult() {
        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
