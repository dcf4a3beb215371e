/*
 * Keeps two maps: each listener with the event classes it asked for, and one stored event per
 * exact runtime class for sticky delivery. post tests the event against every listener's classes
 * with isInstance while holding the subscriptions lock, copies the matching listeners out, then
 * delivers after the lock is released. Delivery runs directly when the caller is on the main
 * thread; from any other thread it is queued on one lazily made main-thread Handler and skipped if
 * the listener has been unregistered by the time it runs. The delayed variants queue post or
 * postSticky on that same Handler.
 */
package com.baidu.platform.comapi.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event bus. Listeners register for event classes and receive every posted event of
 * those classes (or subclasses) through {@link OnEvent#onEvent(Object)}, always on the main
 * thread. A sticky event is kept after posting and handed to listeners that register sticky for
 * its class later, until it is removed.
 */
public class BMEventBus {

    /**
     * Receives the events its owner registered for.
     */
    public interface OnEvent {
        void onEvent(Object event);
    }

    private static final BMEventBus INSTANCE = new BMEventBus();

    /**
     * LinkedHashMap keeps listeners in the order they first registered, which is the order post
     * delivers in; every access is made under synchronized (subscriptions).
     */
    private final Map<OnEvent, Set<Class<?>>> subscriptions = new LinkedHashMap<>();
    /**
     * Keyed by the exact class of the event, so a later sticky of the same class replaces the
     * earlier one; a concurrent map because registSticky and the sticky getters read it without
     * the subscriptions lock.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    /**
     * Created on first use by handler().
     */
    private Handler mainHandler;

    public static BMEventBus getInstance() {
        return INSTANCE;
    }

    public void regist(OnEvent listener, Class<?>... eventClasses) {
        regist(listener, null, eventClasses);
    }

    /**
     * Adds the classes to those the listener already has; the set keeps one entry for a class
     * registered twice. A null listener or null class array does nothing.
     */
    public void regist(OnEvent listener, Module module, Class<?>... eventClasses) {
        if (listener == null || eventClasses == null) {
            return;
        }
        synchronized (subscriptions) {
            Set<Class<?>> classes = subscriptions.get(listener);
            if (classes == null) {
                classes = new HashSet<>();
                subscriptions.put(listener, classes);
            }
            classes.addAll(Arrays.asList(eventClasses));
        }
    }

    /**
     * Registration comes first so that off-main-thread deliveries below pass their isRegistered
     * check. Each stored sticky event is handed over once, even when several requested classes
     * match it, because of the break. Example: registering for Object receives every stored sticky
     * event.
     */
    public void registSticky(final OnEvent listener, Module module, Class<?>... eventClasses) {
        regist(listener, module, eventClasses);
        if (listener == null || eventClasses == null) {
            return;
        }
        for (Object sticky : stickyEvents.values()) {
            for (Class<?> cls : eventClasses) {
                if (cls.isInstance(sticky)) {
                    deliver(listener, sticky);
                    break;
                }
            }
        }
    }

    /**
     * Deliveries already queued for this listener are then dropped, since deliver checks
     * registration again before calling it.
     */
    public void unregist(OnEvent listener) {
        synchronized (subscriptions) {
            subscriptions.remove(listener);
        }
    }

    public boolean isRegistered(OnEvent listener) {
        synchronized (subscriptions) {
            return subscriptions.containsKey(listener);
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        // Matches are copied out under the lock and delivered after it, so a listener that
        // registers or unregisters inside onEvent does not change the map while it is being
        // iterated, and no callback runs while the lock is held.
        List<OnEvent> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Map.Entry<OnEvent, Set<Class<?>>> entry : subscriptions.entrySet()) {
                for (Class<?> cls : entry.getValue()) {
                    if (cls.isInstance(event)) {
                        targets.add(entry.getKey());
                        // Stops at the first matching class so a listener registered for both a
                        // class and its superclass gets the event once.
                        break;
                    }
                }
            }
        }
        for (OnEvent target : targets) {
            deliver(target, event);
        }
    }

    /**
     * The event is matched against listeners when the delay ends, so only those registered at that
     * moment receive it.
     */
    public void postDelay(final Object event, long delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMillis);
    }

    /**
     * Keeps the event as the sticky event of its class, then posts it.
     */
    public void postSticky(Object event) {
        if (event == null) {
            return;
        }
        // Stored under its own runtime class: posting a subclass instance does not replace the
        // sticky event kept for its superclass.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public void postStickyDelay(final Object event, long delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postSticky(event);
            }
        }, delayMillis);
    }

    @SuppressWarnings("unchecked")
    public <T> T getStickyEvent(Class<T> eventClass) {
        // Exact-class lookup: asking for a superclass does not find a stored subclass instance.
        return (T) stickyEvents.get(eventClass);
    }

    @SuppressWarnings("unchecked")
    public <T> T removeStickyEvent(Class<T> eventClass) {
        return (T) stickyEvents.remove(eventClass);
    }

    /**
     * Removes the event if it is still the sticky event of its class.
     */
    public boolean removeStickyEvent(Object event) {
        if (event == null) {
            return false;
        }
        // The two-argument remove succeeds only while this very event is still mapped, so a newer
        // sticky of the same class stays in place.
        return stickyEvents.remove(event.getClass(), event);
    }

    /**
     * Drops the listeners that are destroyed activities, so the bus does not keep screens that
     * are gone. Sticky events stay.
     */
    public void release() {
        synchronized (subscriptions) {
            Iterator<OnEvent> it = subscriptions.keySet().iterator();
            while (it.hasNext()) {
                OnEvent listener = it.next();
                // Only listeners that are Activity instances and report isDestroyed are removed;
                // all other listeners stay registered.
                if (listener instanceof Activity && ((Activity) listener).isDestroyed()) {
                    it.remove();
                }
            }
        }
    }

    private void deliver(final OnEvent listener, final Object event) {
        // On the main thread the listener runs synchronously, inside the caller's post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onEvent(event);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    // The listener may have been unregistered between queueing and running; in
                    // that case the event is dropped.
                    if (isRegistered(listener)) {
                        listener.onEvent(event);
                    }
                }
            });
        }
    }

    /**
     * Synchronized so that threads calling it for the first time at once still share a single
     * Handler.
     */
    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
