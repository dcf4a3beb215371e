package com.baidu.baidumaps.common.offlinemap;

/**
 * Posted (sticky) when the user postpones an offline-map download: time says for how long.
 */
public class PostponeEvent {
    public final int time;

    public PostponeEvent(int time) {
        this.time = time;
    }
}
