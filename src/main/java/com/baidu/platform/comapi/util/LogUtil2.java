/*
 * Every call writes to logcat at once. While enabled is true, each line is also stamped with the
 * time, level and tag and added to an in-memory buffer that keeps only the newest 500 lines. init
 * picks the file path once and switches keeping on; flush takes the buffer out under the class
 * lock and appends it to the file after the lock is released. d and its aliases log only while
 * debugEnabled is set, whereas info, warn and e always log.
 */
package com.baidu.platform.comapi.util;

import android.util.Log;

import com.baidu.platform.comapi.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's log. Lines go to logcat; after {@link #init()} they are also buffered and written to
 * a file under the app's files directory by {@link #flush()}.
 */
public class LogUtil2 {
    private static final String DEFAULT_TAG = "Map";
    private static final int MAX_BUFFER = 500;

    public static boolean debugEnabled = true;
    /**
     * Set by init to whether a path exists; keep reads it without a lock. If it is set true with
     * no path, lines are buffered but flush writes nothing.
     */
    public static boolean enabled = false;

    private static final List<String> BUFFER = new ArrayList<>();
    private static String logPath;

    private LogUtil2() {
    }

    /**
     * Starts keeping lines for the log file.
     */
    public static synchronized void init() {
        // The path is chosen only once; with no context yet it stays null, keeping stays off, and
        // a later init can try again.
        if (logPath == null && AppContext.getContext() != null) {
            File dir = new File(AppContext.getContext().getFilesDir(), "log");
            dir.mkdirs();
            logPath = new File(dir, "map.log").getAbsolutePath();
        }
        enabled = logPath != null;
    }

    /**
     * Appends the buffered lines to the log file.
     */
    public static void flush() {
        List<String> lines;
        String path;
        synchronized (LogUtil2.class) {
            if (logPath == null || BUFFER.isEmpty()) {
                return;
            }
            // The buffer is copied and cleared under the lock so other threads can keep logging
            // during the file write; lines added meanwhile wait for the next flush.
            lines = new ArrayList<>(BUFFER);
            BUFFER.clear();
            path = logPath;
        }
        FileWriter writer = null;
        try {
            // Opened in append mode, so the file grows across flushes and across launches.
            writer = new FileWriter(path, true);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            // The lines taken for this flush were already cleared from the buffer and are not put
            // back.
            Log.w(DEFAULT_TAG, "log flush failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void keep(String level, String tag, String msg) {
        if (!enabled) {
            return;
        }
        // A fresh formatter per call avoids sharing a SimpleDateFormat between threads; the stamp
        // has month, day and milliseconds but no year.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (LogUtil2.class) {
            // The line reads "<time> E/Map: message" for an error with the default tag.
            BUFFER.add(time + " " + level + "/" + tag + ": " + msg);
            if (BUFFER.size() > MAX_BUFFER) {
                // Drops the oldest line, so at 501 lines index 0 goes and 500 remain.
                BUFFER.remove(0);
            }
        }
    }

    /**
     * Null messages become "null" before they reach Log or the buffer.
     */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, text(msg));
            keep("D", tag, text(msg));
        }
    }

    public static void b(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
        keep("I", tag, text(msg));
    }

    public static void log(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg, Exception e) {
        e(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
        keep("W", tag, text(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
        keep("E", tag, text(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
        // Only the throwable's toString goes into the buffer; the full stack trace reaches only
        // logcat.
        keep("E", tag, text(msg) + " " + t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
