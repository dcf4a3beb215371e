package com.baidu.mapframework.component3.update.task;

import java.util.LinkedList;

/**
 * Runs the queued component tasks one after another and tells its listener when none is left.
 */
public class TaskScheduler {

    public interface OnTaskFinishedListener {
        void onTaskFinished();
    }

    private final OnTaskFinishedListener listener;
    private final LinkedList<ComTask> tasks = new LinkedList<>();
    private ComTask running;

    public TaskScheduler(OnTaskFinishedListener listener) {
        this.listener = listener;
    }

    public void addTask(ComTask task) {
        tasks.add(task);
    }

    /**
     * Starts the next task unless one runs; with nothing left the listener is told.
     */
    public void execute() {
        if (running != null) {
            return;
        }
        running = tasks.poll();
        if (running == null) {
            if (listener != null) {
                listener.onTaskFinished();
            }
            return;
        }
        running.run();
    }

    void onTaskDone(ComTask task) {
        if (task == running) {
            running = null;
            execute();
        }
    }
}
