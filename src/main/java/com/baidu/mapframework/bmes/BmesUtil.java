package com.baidu.mapframework.bmes;

import android.content.Context;

import java.io.File;

/**
 * File locations of the local message store.
 */
public class BmesUtil {

    /**
     * A directory under the app cache, created if missing.
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getFilePath(File dir, String key) {
        return new File(dir, key).getAbsolutePath();
    }
}
