package com.baidu.baidumaps.base.localmap.storage.list;

/**
 * One row of the storage picker.
 */
public class ListItem {
    private final ListDataModel dataModel;

    public ListItem(ListDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public ListDataModel getDataModel() {
        return dataModel;
    }
}
