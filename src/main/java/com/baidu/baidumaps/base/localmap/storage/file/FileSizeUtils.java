package com.baidu.baidumaps.base.localmap.storage.file;

import java.io.File;

/**
 * Size of a file or of everything under a folder.
 */
public class FileSizeUtils {
    /** Bytes in the file, or in all files below the folder; 0 when it does not exist. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getSize(child);
            }
        }
        return total;
    }
}
