package com.baidu.mapframework.common.beans.map;

/**
 * Posted when traffic is switched on or off by voice or by the widget.
 */
public class RoadConditionVoiceEvent {
    private final boolean status;

    public RoadConditionVoiceEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
