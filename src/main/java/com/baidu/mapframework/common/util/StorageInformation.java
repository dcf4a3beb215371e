package com.baidu.mapframework.common.util;

import android.os.StatFs;

import java.io.File;

/**
 * One storage the app can keep its data on: its root directory, a label for the user, and the
 * space on it.
 */
public class StorageInformation {
    private static final String DATA_DIR = "mapdata";
    private static final String CACHE_DIR = "cache";

    private final String rootPath;
    private final String label;

    public StorageInformation(String rootPath, String label, boolean removable) {
        this.rootPath = rootPath;
        this.label = label;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Where map data is kept on this storage.
     */
    public String getDataPath() {
        return rootPath + File.separator + DATA_DIR;
    }

    public String getPrimaryCachePath() {
        return rootPath + File.separator + CACHE_DIR;
    }

    /**
     * Free bytes, or 0 when the storage cannot be read.
     */
    public long getAvailableBytes() {
        try {
            return new StatFs(rootPath).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public long getTotalBytes() {
        try {
            return new StatFs(rootPath).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageInformation && rootPath != null
                && rootPath.equals(((StorageInformation) o).rootPath);
    }

    @Override
    public int hashCode() {
        return rootPath == null ? 0 : rootPath.hashCode();
    }
}
