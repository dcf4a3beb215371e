package com.baidu.mapframework.component3;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Where the component files are kept on the device.
 */
public class ComStorage {

    private static final String DOWNLOAD_DIR = "com_download";

    private ComStorage() {
    }

    /**
     * The folder downloaded component files go to; it is made if missing.
     */
    public static File getDownloadDir(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return dir;
    }
}
