package com.baidu.mapframework.nirvana.assets;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Opens assets; the stream is ready in the task when open returns.
 */
public class AssetsManager {

    private AssetsManager() {
    }

    public static void open(Module module, AssetsTask task, ScheduleConfig config) {
        if (task != null) {
            task.open();
        }
    }
}
