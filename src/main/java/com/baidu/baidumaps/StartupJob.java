package com.baidu.baidumaps;

/**
 * Runs the app's start-up task off the main thread. {@link #refresh(boolean)} runs it again, for
 * example after the settings changed.
 */
public class StartupJob {
    private StartupRunner runner;

    public synchronized void start(Runnable task) {
        if (task == null) {
            return;
        }
        runner = new StartupRunner(task);
        runner.trigger(true);
    }

    /**
     * Runs the task again: on a worker thread when async is true, else on the calling thread.
     * Nothing happens before {@link #start(Runnable)} or while the task still runs.
     */
    public synchronized void refresh(boolean async) {
        if (runner != null) {
            runner.trigger(async);
        }
    }
}
