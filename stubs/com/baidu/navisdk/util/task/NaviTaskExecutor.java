// Stand-in for the navigation engine's task executor: queued tasks run in order on the main thread.
package com.baidu.navisdk.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NaviTaskExecutor {
    private static final NaviTaskExecutor INSTANCE = new NaviTaskExecutor();

    private final List<NaviTask<?, ?>> tasks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NaviTaskExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(NaviTask<?, ?> task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /** Runs and removes every queued task on the main thread. */
    public void runTasks() {
        final List<NaviTask<?, ?>> pending;
        synchronized (this) {
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NaviTask<?, ?> task : pending) {
                    task.execute();
                }
            }
        });
    }
}
