package com.baidu.mapframework.sandbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks of the requests sent to the sandbox, kept under the callback id that goes with the
 * request until the dispatcher that delivers the last result removes them.
 */
public class CallbackRegistry {

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final Map<Long, Object> callbacks = new HashMap<Long, Object>();

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Object getCallback(long callbackId) {
        return callbacks.get(callbackId);
    }

    public synchronized void removeCallback(long callbackId) {
        callbacks.remove(callbackId);
    }
}
