package com.baidu.baidumaps.base.localmap.storage.list.data;

import com.baidu.baidumaps.base.localmap.storage.list.ListDataModel;

/**
 * A picker row that stands for one storage, identified by its id.
 */
public class ItemDataModel implements ListDataModel {
    private final int id;

    public ItemDataModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
