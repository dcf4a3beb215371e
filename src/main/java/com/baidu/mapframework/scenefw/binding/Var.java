/*
 * Holds one value; it is volatile so other threads read the latest store. set stores the value and
 * then calls every subscriber with it, even when it equals the old one, while setWithoutNotify
 * only stores it. Binder's value connections forward through set, so setWithoutNotify on a source
 * does not reach its targets.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An observable value: set() tells the subscribers, setWithoutNotify() does not.
 */
public class Var<T> {

    public interface ValueCallback<T> {
        void onValue(T value);
    }

    private final List<ValueCallback<T>> callbacks = new CopyOnWriteArrayList<ValueCallback<T>>();
    private volatile T value;

    public T get() {
        return value;
    }

    public void set(T newValue) {
        value = newValue;
        for (ValueCallback<T> callback : callbacks) {
            callback.onValue(newValue);
        }
    }

    public void setWithoutNotify(T newValue) {
        value = newValue;
    }

    public void subscribe(ValueCallback<T> callback) {
        // Null and duplicate callbacks are ignored, so each callback runs once per set.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unsubscribe(ValueCallback<T> callback) {
        callbacks.remove(callback);
    }
}
