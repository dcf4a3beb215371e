package com.baidu.mapframework.nirvana.concurrent;

/**
 * A concurrent task that starts after a delay.
 */
public abstract class ScheduleTask extends ConcurrentTask {
    private final long delay;

    public ScheduleTask(long delayMillis) {
        this.delay = delayMillis < 0 ? 0 : delayMillis;
    }

    public long getDelay() {
        return delay;
    }
}
