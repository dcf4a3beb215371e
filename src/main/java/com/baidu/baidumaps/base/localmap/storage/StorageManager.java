package com.baidu.baidumaps.base.localmap.storage;

import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;

/**
 * The storage offered by default for the offline maps.
 */
public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    /** The storage the user picked for the offline maps, or null. */
    public StorageModel getCurrentStorage() {
        return MapStorageManager.getInstance().getCurrentStorage();
    }

    /** A storage for the offline maps is set and can be used. */
    public boolean isPathSelected() {
        return MapStorageManager.getInstance().isStorageAvailable();
    }
}
