package com.baidu.baiduauto.wifi;

import com.baidu.mapframework.common.util.StorageSettings;

import java.io.File;

/**
 * Where offline map files from the phone are written: under "import" in the current data path,
 * first with a ".part" suffix, renamed to the plain name once complete.
 */
public class LocalMapPaths {

    private static final String IMPORT_DIR = "import";
    private static final String PART_SUFFIX = ".part";

    private static File importDir() {
        File dir = new File(StorageSettings.getInstance().getCurrentStorage().getDataPath(), IMPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getFilePath(String fileName) {
        return new File(importDir(), fileName + PART_SUFFIX).getAbsolutePath();
    }

    public static String getRenamedFilePath(String fileName) {
        return new File(importDir(), fileName).getAbsolutePath();
    }
}
