package com.baidu.baidumaps;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs a piece of startup work each time it is triggered, on a worker thread or at once. A
 * trigger while the work is still running is dropped.
 */
public class StartupRunner {
    private final Runnable work;
    private volatile boolean running;

    public StartupRunner(Runnable work) {
        this.work = work;
    }

    public void trigger(boolean async) {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        if (async) {
            ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    runWork();
                }
            }, ScheduleConfig.forSetupData());
        } else {
            runWork();
        }
    }

    private void runWork() {
        try {
            work.run();
        } finally {
            running = false;
        }
    }
}
