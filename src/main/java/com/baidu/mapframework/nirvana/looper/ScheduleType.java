package com.baidu.mapframework.nirvana.looper;

/**
 * Where a scheduled message runs.
 */
public enum ScheduleType {
    LOOPER,
    CONCURRENT
}
