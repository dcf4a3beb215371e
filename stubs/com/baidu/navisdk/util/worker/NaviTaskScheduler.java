// Stand-in for the navigation engine's task scheduler: a main-thread Handler and a background executor.
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NaviTaskScheduler {
    private static final NaviTaskScheduler INSTANCE = new NaviTaskScheduler();
    private static final int TYPE_BACKGROUND = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NaviTaskScheduler getInstance() {
        return INSTANCE;
    }

    private void post(final NamedTask<?, ?> task, NaviTaskConfig config, long delayMs) {
        if (config != null && config.type == TYPE_BACKGROUND) {
            if (delayMs <= 0) {
                executor.execute(task);
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(task);
                    }
                }, delayMs);
            }
        } else {
            mainHandler.postDelayed(task, Math.max(0, delayMs));
        }
    }

    public void submit(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, config, 0);
    }

    public void submitTask(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, config, 0);
    }

    public void schedule(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, config, 0);
    }

    public void scheduleTask(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, config, 0);
    }

    public void submitDelayed(NamedTask<?, ?> task, NaviTaskConfig config, long delayMs) {
        post(task, config, delayMs);
    }

    public void scheduleDelayed(NamedTask<?, ?> task, NaviTaskConfig config, long delayMs) {
        post(task, config, delayMs);
    }

    public void scheduleTaskDelayed(NamedTask<?, ?> task, NaviTaskConfig config, long delayMs) {
        post(task, config, delayMs);
    }

    public void submitBackgroundTask(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, new NaviTaskConfig(TYPE_BACKGROUND, config == null ? 0 : config.priority), 0);
    }

    public void submitMainThreadTask(NamedTask<?, ?> task, NaviTaskConfig config) {
        post(task, new NaviTaskConfig(0, config == null ? 0 : config.priority), 0);
    }

    /** Removes a task that has not started yet; interrupt is not honoured by this stand-in. */
    public void cancelTask(NamedTask<?, ?> task, boolean interrupt) {
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
    }
}
