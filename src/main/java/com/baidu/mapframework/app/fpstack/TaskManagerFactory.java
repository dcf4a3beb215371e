package com.baidu.mapframework.app.fpstack;

/**
 * Holds the one task manager of the process.
 */
public class TaskManagerFactory {

    private static final TaskManager TASK_MANAGER = new TaskManager();

    private TaskManagerFactory() {
    }

    public static TaskManager getTaskManager() {
        return TASK_MANAGER;
    }
}
