package com.baidu.baidumaps.common.event;

/**
 * Posted by the user center: type says what happened (0 reload, 2 addresses arrived in data, 3 message text in data).
 */
public class UserCenterEvent {
    public final int type;
    public final Object data;

    public UserCenterEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The city id carried in data, or 0 when data is not a number.
     */
    public int getCityId() {
        return data instanceof Number ? ((Number) data).intValue() : 0;
    }
}
