package com.baidu.baidumaps.common.event;

/**
 * Posted (sticky) once the app has started and is in the foreground.
 */
public class ForegroundEvent {
}
