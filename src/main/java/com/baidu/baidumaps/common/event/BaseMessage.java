package com.baidu.baidumaps.common.event;

/**
 * A result message passed to an action callback.
 */
public class BaseMessage {
    private final String message;

    public BaseMessage(String message) {
        this.message = message;
    }
}
