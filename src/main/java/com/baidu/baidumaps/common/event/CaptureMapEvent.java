package com.baidu.baidumaps.common.event;

/**
 * Posted when a map capture finished; captured says whether it succeeded.
 */
public class CaptureMapEvent {
    public final boolean captured;

    public CaptureMapEvent(boolean captured) {
        this.captured = captured;
    }
}
