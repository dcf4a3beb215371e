package com.baidu.baidumaps.common.event;

/**
 * Asks to check whether the user is in another city; an immediate check skips the throttle.
 */
public class RoamCheckEvent {
    private final boolean immediate;

    public RoamCheckEvent() {
        this(false);
    }

    public RoamCheckEvent(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isImmediate() {
        return immediate;
    }
}
