package com.baidu.mapframework.nirvana.schedule;

/**
 * A tag that groups scheduled tasks. NULL means no group.
 */
public class ScheduleTag {
    public static final ScheduleTag NULL = new ScheduleTag("");

    private final String name;

    public ScheduleTag(String name) {
        this.name = name;
    }
}
