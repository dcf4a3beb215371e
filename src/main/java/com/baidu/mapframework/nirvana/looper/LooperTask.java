package com.baidu.mapframework.nirvana.looper;

/**
 * A piece of work run on the main looper, optionally after a delay. A cancelled task that has not
 * run yet never runs.
 */
public abstract class LooperTask implements Runnable {
    private long delay;
    private volatile boolean cancelled;

    public LooperTask() {
        this(0L);
    }

    public LooperTask(long delayMillis) {
        this.delay = delayMillis < 0 ? 0 : delayMillis;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delayMillis) {
        this.delay = delayMillis < 0 ? 0 : delayMillis;
    }

    /**
     * Cancels the task: removes it from the looper if it is queued, and keeps it from running.
     */
    public void cancel() {
        cancelled = true;
        LooperManager.remove(this);
    }

    public void appendDescription(String text) {
    }

    /**
     * Called by the looper: runs the task unless it was cancelled.
     */
    final void execute() {
        if (!cancelled) {
            run();
        }
    }

    void reset() {
        cancelled = false;
    }
}
