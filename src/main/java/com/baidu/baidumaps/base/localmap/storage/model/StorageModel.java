package com.baidu.baidumaps.base.localmap.storage.model;

import com.baidu.baidumaps.base.localmap.storage.list.ListItem;
import com.baidu.baidumaps.base.localmap.storage.list.data.ItemDataModel;
import com.baidu.mapframework.common.util.StorageInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage that can hold the offline maps, with its picker row.
 */
public class StorageModel {
    private final StorageInformation storageInformation;
    private final List<ListItem> items = new ArrayList<>();

    /** {@code id} identifies the storage's row in the picker. */
    public StorageModel(StorageInformation storageInformation, int id) {
        this.storageInformation = storageInformation;
        items.add(new ListItem(new ItemDataModel(id)));
    }

    public StorageInformation getStorageInformation() {
        return storageInformation;
    }

    public StorageInformation getStorageInfo() {
        return storageInformation;
    }

    public List<ListItem> getItems() {
        return items;
    }

    /** Index of the row in use within getItems(); -1 when none. */
    public int getCurrentIndex() {
        return items.isEmpty() ? -1 : 0;
    }
}
