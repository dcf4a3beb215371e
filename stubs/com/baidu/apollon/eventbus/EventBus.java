// Stand-in for the wallet SDK's event bus: it keeps who listens to which event.
package com.baidu.apollon.eventbus;

import java.util.HashMap;
import java.util.Map;

public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<Object, String> subscribers = new HashMap<Object, String>();

    public enum ThreadMode {
        PostThread, MainThread, Async
    }

    public static class Event {
        public Object mEventObj;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber, String eventKey, int priority, ThreadMode mode) {
        subscribers.put(subscriber, eventKey);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
