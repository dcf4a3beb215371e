// Stand-in for the wallet SDK's event bus: no wallet event is ever posted, so it keeps no listeners.
package com.baidu.apollon.eventbus;

public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public enum ThreadMode {
        PostThread, MainThread, Async
    }

    public static class Event {
        public Object mEventObj;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber, String eventKey, int priority, ThreadMode mode) {
    }

    public void unregister(Object subscriber) {
    }
}
