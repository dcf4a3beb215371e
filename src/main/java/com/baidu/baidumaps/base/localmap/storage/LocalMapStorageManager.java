package com.baidu.baidumaps.base.localmap.storage;

import com.baidu.baidumaps.base.localmap.storage.event.StorageListChangedEvent;
import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.File;

/**
 * Prepares the folder for offline maps on the storage in use.
 */
public class LocalMapStorageManager {
    private static final LocalMapStorageManager INSTANCE = new LocalMapStorageManager();

    public static LocalMapStorageManager getInstance() {
        return INSTANCE;
    }

    /** Creates the data folder of the storage in use when it is missing. */
    public void init() {
        String dataPath = dataPath();
        if (dataPath != null) {
            File dir = new File(dataPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * After a card came or went: prepares the folder again and tells the storage pages that the
     * list of storages changed.
     */
    public void refresh() {
        init();
        BMEventBus.getInstance().post(new StorageListChangedEvent());
    }

    /** A storage with a data folder is set for the offline maps. */
    public boolean isStoragePathSet() {
        String dataPath = dataPath();
        return dataPath != null && new File(dataPath).isDirectory();
    }

    private String dataPath() {
        StorageModel model = MapStorageManager.getInstance().getCurrentStorage();
        return model == null || model.getStorageInformation() == null ? null
                : model.getStorageInformation().getDataPath();
    }
}
