/*
 * Copies single files or whole directory trees and creates target directories as needed.
 * copyDirectory walks the source recursively and hands each non-directory entry to copyFile.
 * Failures surface as IOException.
 */
package com.baidu.baidumaps.debug.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files and directory trees for the debug backup screen.
 */
public class FileCopyUtil {

    private FileCopyUtil() {
    }

    /**
     * Creates the directory (and its parents) when it is missing.
     */
    public static void prepareDirectory(File dir) throws IOException {
        // An existing directory passes. A plain file at that path makes mkdirs fail, and this
        // throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            prepareDirectory(parent);
        }
        // Copies in 8 KB chunks. An existing target is overwritten, and both streams close even
        // when a read or write throws.
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Copies the directory's files and subdirectories into target.
     */
    public static void copyDirectory(File source, File target) throws IOException {
        prepareDirectory(target);
        File[] children = source.listFiles();
        // listFiles gives null when source is not a listable directory; the target directory then
        // stays empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File dest = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, dest);
            } else {
                copyFile(child, dest);
            }
        }
    }
}
