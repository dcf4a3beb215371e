package com.baidu.baidumaps.base.localmap.storage.list;

/**
 * Data behind one row of the storage picker.
 */
public interface ListDataModel {
}
