// Stand-in for the navigation engine's worker centre: main-thread tasks run in order on the main looper.
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

public class WorkerCenter {
    private static final WorkerCenter INSTANCE = new WorkerCenter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WorkerCenter getInstance() {
        return INSTANCE;
    }

    public <K, R> void submitMainThreadTask(final WorkerTask<K, R> task, TaskConfig config) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
