package com.baidu.baiduauto.ugc.model;

/**
 * One storage location in the storage list.
 */
public class StorageItem {

    public String title;
    public String rootPath;
    public boolean isSelected;
}
