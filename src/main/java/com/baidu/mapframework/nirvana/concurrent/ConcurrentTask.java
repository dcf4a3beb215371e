package com.baidu.mapframework.nirvana.concurrent;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.concurrent.Future;

/**
 * A piece of work run on a worker thread. A task with a queue token runs in that token's queue;
 * a cancelled task that has not started never runs.
 */
public abstract class ConcurrentTask implements Runnable {
    private volatile boolean cancelled;
    private QueueToken queueToken;
    Module module;
    volatile Future<?> future;

    public void setQueueToken(QueueToken token) {
        this.queueToken = token;
    }

    public QueueToken getQueueToken() {
        return queueToken;
    }

    public void cancel() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Module getModule() {
        return module;
    }

    final void execute() {
        if (!cancelled) {
            run();
        }
    }

    void reset() {
        cancelled = false;
    }
}
