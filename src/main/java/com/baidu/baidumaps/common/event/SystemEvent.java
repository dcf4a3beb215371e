package com.baidu.baidumaps.common.event;

/**
 * A system-level event (for example from the head unit).
 */
public class SystemEvent extends CommonEvent {
}
