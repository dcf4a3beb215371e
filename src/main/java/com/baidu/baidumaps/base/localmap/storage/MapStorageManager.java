package com.baidu.baidumaps.base.localmap.storage;

import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The storages the offline maps can live on and which one is in use. The device offers the
 * storages StorageSettings lists; the one in use is the one it reports as current.
 */
public class MapStorageManager {
    private static final MapStorageManager INSTANCE = new MapStorageManager();

    public static MapStorageManager getInstance() {
        return INSTANCE;
    }

    /** Every storage the device offers, in StorageSettings' order; a storage's picker id is its position. */
    public Collection<StorageModel> getStorageList() {
        List<StorageModel> list = new ArrayList<>();
        for (StorageInformation storage : StorageSettings.getInstance().getAllStorages()) {
            list.add(new StorageModel(storage, list.size()));
        }
        return list;
    }

    /** Position of the storage in use within getStorageList(); -1 when there is none. */
    public int getCurrentIndex() {
        return StorageSettings.getInstance().getAllStorages()
                .indexOf(StorageSettings.getInstance().getCurrentStorage());
    }

    /** Picker id of the storage in use; -1 when there is none. */
    public int getCurrentItemId() {
        return getCurrentIndex();
    }

    public StorageModel getCurrentStorage() {
        List<StorageModel> list = new ArrayList<>(getStorageList());
        int index = getCurrentIndex();
        return index < 0 ? null : list.get(index);
    }

    /** Makes the storage at this position the one in use; false for an unknown position. */
    public boolean setCurrentStorage(int position) {
        List<StorageModel> list = new ArrayList<>(getStorageList());
        if (position < 0 || position >= list.size()) {
            return false;
        }
        StorageSettings.getInstance().setPreferredStorage(AppContext.getContext(),
                list.get(position).getStorageInformation());
        BMEventBus.getInstance().post(new StorageEvents.StorageChangedEvent());
        return true;
    }

    /** The storage in use exists and can be written. */
    public boolean isStorageAvailable() {
        StorageModel model = getCurrentStorage();
        if (model == null || model.getStorageInformation() == null) {
            return false;
        }
        String root = model.getStorageInformation().getRootPath();
        return root != null && new File(root).canWrite();
    }
}
