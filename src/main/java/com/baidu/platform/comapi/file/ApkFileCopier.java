package com.baidu.platform.comapi.file;

import android.content.Context;

import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an installed package file to another place on the device (for example to keep the
 * current version next to a downloaded one).
 */
public class ApkFileCopier {
    private static final ApkFileCopier INSTANCE = new ApkFileCopier();

    public static ApkFileCopier getInstance() {
        return INSTANCE;
    }

    /**
     * Copies source to target, creating the target's directory. Returns false when the copy
     * failed; a partly written target is removed.
     */
    public boolean copy(Context context, String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil2.e("ApkFileCopier", "copy failed: " + e);
            target.delete();
            return false;
        }
    }
}
