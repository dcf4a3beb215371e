package com.baidu.baidumaps.common.app;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs the app's lifecycle work on the main thread, one task per looper message, in the order it
 * was handed in. After {@link #shutdown()} new work is dropped and queued work is discarded.
 */
public class AppExecutor {
    private static Handler handler;
    private static volatile boolean shutdown;

    private AppExecutor() {
    }

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        shutdown = false;
    }

    public static void execute(Runnable task) {
        if (task == null || shutdown) {
            return;
        }
        synchronized (AppExecutor.class) {
            if (shutdown) {
                return;
            }
            if (handler == null) {
                init();
            }
            handler.post(task);
        }
    }

    public static void execute(Module module, ScheduleConfig config, LooperTask task) {
        if (task == null || shutdown) {
            return;
        }
        LooperManager.executeTask(module, task, config);
    }

    public static synchronized void shutdown() {
        shutdown = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
