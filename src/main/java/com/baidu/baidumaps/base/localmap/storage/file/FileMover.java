/*
 * Copies a file or folder tree depth first in 64 KiB chunks and adds each chunk to a running byte
 * total that the listener receives. It also deletes trees recursively. copy() resets the cancel
 * flag and the total, so an instance serves one copy at a time. A cancel() from another thread is
 * seen before the next chunk is written, and the copy then returns false.
 */
package com.baidu.baidumaps.base.localmap.storage.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file or folder tree to another place, reporting the bytes copied so far; a copy can
 * be cancelled from another thread.
 */
public class FileMover {
    public interface ProgressListener {
        /** Total bytes copied so far. */
        void onProgress(long alreadyCount);
    }

    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Volatile so that the copying thread sees a cancel() made on another thread.
     */
    private volatile boolean cancelled;
    private long copied;

    /** False when the copy failed or was cancelled. */
    public boolean copy(File source, File target, ProgressListener listener) {
        // Reset on every call, so a cancel() made before copy() starts has no effect.
        cancelled = false;
        copied = 0;
        try {
            return copyTree(source, target, listener);
        } catch (IOException e) {
            // Any open, read or write error ends the copy with false. Files copied before the
            // error stay where they are.
            return false;
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Deletes the file or the whole folder; true when nothing is left. */
    public boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child that fails to delete is not reported here. Its parent then stays
                // non-empty, so the parent's own delete() returns false.
                delete(child);
            }
        }
        return file.delete();
    }

    private boolean copyTree(File source, File target, ProgressListener listener) throws IOException {
        if (cancelled || source == null || !source.exists()) {
            return false;
        }
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                return false;
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The first child that fails stops the walk, and its later siblings are not
                    // copied.
                    if (!copyTree(child, new File(target, child.getName()), listener)) {
                        return false;
                    }
                }
            }
            return true;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                // The cancel check comes before each write, so after cancel() at most one more
                // chunk is read, and it is not written.
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    // For example, with full reads, a 150 KiB file following 100 KiB already
                    // copied reports 164, 228 and then 250 KiB.
                    copied += n;
                    if (listener != null) {
                        listener.onProgress(copied);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }
}
