/*
 * Adds nothing to BaseMessage; only its type marks the text as a failure.
 */
package com.baidu.baidumaps.common.event;

/**
 * A failure message.
 */
public class ErrorMessage extends BaseMessage {
    public ErrorMessage(String message) {
        super(message);
    }
}
