package com.baidu.baidumaps.common.event;

/**
 * Posted when a map capture finished.
 */
public class CaptureMapEvent {
    public CaptureMapEvent(boolean captured) {
    }
}
