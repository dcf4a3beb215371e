package com.baidu.platform.comapi.cleanup;

import java.util.ArrayList;
import java.util.List;

/**
 * Clean-up work to do when the app exits: parts of the app register it, {@link #release()} runs
 * it once, in registration order.
 */
public class ExitCleaner {
    private static final List<Runnable> TASKS = new ArrayList<>();

    private ExitCleaner() {
    }

    public static void release() {
        List<Runnable> copy;
        synchronized (ExitCleaner.class) {
            copy = new ArrayList<>(TASKS);
            TASKS.clear();
        }
        for (Runnable task : copy) {
            task.run();
        }
    }
}
