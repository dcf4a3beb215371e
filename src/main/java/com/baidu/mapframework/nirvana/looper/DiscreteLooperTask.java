package com.baidu.mapframework.nirvana.looper;

/**
 * A looper task that is queued behind the other tasks of its discrete queue, so a burst of such
 * tasks runs one per looper message rather than all in one go.
 */
public abstract class DiscreteLooperTask extends LooperTask {

    public DiscreteLooperTask() {
        super();
    }

    public DiscreteLooperTask(long delayMillis) {
        super(delayMillis);
    }
}
