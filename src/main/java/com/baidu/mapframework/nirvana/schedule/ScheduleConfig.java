/*
 * Scheduling settings passed along with a task; each factory pairs a task type with the NULL tag.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * How a task is scheduled: its task type and its tag.
 */
public class ScheduleConfig {
    private final ScheduleTag tag;

    public ScheduleConfig(TaskType taskType, ScheduleTag tag) {
        // A null tag is replaced by ScheduleTag.NULL, so the stored tag is never null.
        this.tag = tag == null ? ScheduleTag.NULL : tag;
    }

    public static ScheduleConfig forData() {
        return new ScheduleConfig(DataTaskType.forData(), ScheduleTag.NULL);
    }

    public static ScheduleConfig forSetupData() {
        return new ScheduleConfig(DataTaskType.forSetupData(), ScheduleTag.NULL);
    }

    public static ScheduleConfig uiPage(String page) {
        return new ScheduleConfig(UITaskType.forPage(page), ScheduleTag.NULL);
    }
}
