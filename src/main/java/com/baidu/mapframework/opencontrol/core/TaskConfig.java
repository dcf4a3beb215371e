package com.baidu.mapframework.opencontrol.core;

/**
 * Where a control task runs and whether the app must be in the foreground for it.
 */
public class TaskConfig {

    public enum ThreadMode {
        MAIN_THREAD,
        ASYNC_THREAD
    }

    public enum ForegroundMode {
        FORCE_FOREGROUND,
        DEFAULT
    }

    private final ThreadMode threadMode;
    private final ForegroundMode foregroundMode;

    public TaskConfig(ThreadMode threadMode, ForegroundMode foregroundMode) {
        this.threadMode = threadMode;
        this.foregroundMode = foregroundMode;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public ForegroundMode getForegroundMode() {
        return foregroundMode;
    }
}
