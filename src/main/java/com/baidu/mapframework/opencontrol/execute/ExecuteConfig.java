/*
 * Immutable holder pairing a Thread value with a Status value. Neither value is null-checked.
 */
package com.baidu.mapframework.opencontrol.execute;

public class ExecuteConfig {

    public enum Thread {
        MAIN_THREAD,
        ASYNC_THREAD
    }

    public enum Status {
        FORCE_FOREGROUND,
        DEFAULT
    }

    private final Thread thread;
    private final Status status;

    public ExecuteConfig(Thread thread, Status status) {
        this.thread = thread;
        this.status = status;
    }

    public Thread getThread() {
        return thread;
    }

    public Status getStatus() {
        return status;
    }
}
