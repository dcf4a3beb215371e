// Stand-in for the navigation engine's event bus: subscribers by event class; post() delivers to them.
package com.baidu.navisdk.framework.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenter {
    /** Receives the events it subscribed to. */
    public interface Subscriber {
        void onEvent(Object event);
    }

    private final Map<Class<?>, List<Subscriber>> subscribers = new HashMap<>();

    public synchronized void register(Subscriber subscriber, Class<?> type, Class<?>[] moreTypes) {
        add(subscriber, type);
        if (moreTypes != null) {
            for (Class<?> t : moreTypes) {
                add(subscriber, t);
            }
        }
    }

    private void add(Subscriber subscriber, Class<?> type) {
        if (subscriber == null || type == null) {
            return;
        }
        List<Subscriber> list = subscribers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(type, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unregister(Subscriber subscriber) {
        for (List<Subscriber> list : subscribers.values()) {
            list.remove(subscriber);
        }
    }

    public void post(Object event) {
        List<Subscriber> list;
        synchronized (this) {
            List<Subscriber> l = subscribers.get(event.getClass());
            list = l == null ? new ArrayList<Subscriber>() : new ArrayList<>(l);
        }
        for (Subscriber s : list) {
            s.onEvent(event);
        }
    }
}
