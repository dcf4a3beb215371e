/*
 * Caches whether the offline-map storage in use is writable and, when load() sees that answer
 * change, hands a StorageEvents.StorageStateEvent to each registered listener. init() also creates
 * the data folder, and isAvailable() stays false until init() or load() has run.
 */
package com.baidu.baidumaps.base.localmap.storage;

import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the storage holding the offline maps can be used. Listeners get a
 * StorageEvents.StorageStateEvent when that changes.
 */
public class LocalMapStorage {
    private static final LocalMapStorage INSTANCE = new LocalMapStorage();

    private final List<BMEventBus.OnEvent> listeners = new ArrayList<>();
    private boolean available;

    public static LocalMapStorage getInstance() {
        return INSTANCE;
    }

    public void init() {
        LocalMapStorageManager.getInstance().init();
        available = MapStorageManager.getInstance().isStorageAvailable();
    }

    /** Checks the storage again and tells the listeners when its state changed. */
    public void load() {
        boolean before = available;
        // init() overwrites available, so the old answer is saved first. The folder is created
        // before the storage is checked again.
        init();
        boolean now = MapStorageManager.getInstance().isStorageAvailable();
        if (now == before) {
            return;
        }
        List<BMEventBus.OnEvent> copy;
        synchronized (this) {
            // The snapshot is taken under the lock so that listeners run outside it and may add or
            // remove themselves while being told.
            copy = new ArrayList<>(listeners);
        }
        StorageEvents.StorageStateEvent event = new StorageEvents.StorageStateEvent(now);
        for (BMEventBus.OnEvent listener : copy) {
            listener.onEvent(event);
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public synchronized void addListener(BMEventBus.OnEvent listener) {
        // Null and duplicate listeners are ignored, so each one is told once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BMEventBus.OnEvent listener) {
        listeners.remove(listener);
    }
}
