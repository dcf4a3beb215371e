package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import java.io.File;

/**
 * One job of the update service; it tells its scheduler when it is done.
 */
public abstract class ComTask {

    private static final String COM_DIR = "components";

    protected final Context context;
    private final TaskScheduler scheduler;

    protected ComTask(Context context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    public abstract void run();

    protected void finish() {
        scheduler.onTaskDone(this);
    }

    /**
     * The folder the installed component files are kept in.
     */
    public static File getComDir(Context context) {
        return context.getDir(COM_DIR, Context.MODE_PRIVATE);
    }
}
