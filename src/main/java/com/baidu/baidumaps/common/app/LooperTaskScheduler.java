package com.baidu.baidumaps.common.app;

import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs a looper task on the main looper through {@link AppExecutor}.
 */
public class LooperTaskScheduler {
    private LooperTaskScheduler() {
    }

    public static void schedule(Module module, ScheduleConfig config, LooperTask task) {
        AppExecutor.execute(module, config, task);
    }
}
