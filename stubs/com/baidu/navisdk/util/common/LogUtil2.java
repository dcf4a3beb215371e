// Stand-in for the navigation engine's logger: writes to android.util.Log and remembers the lines in memory for flush().
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil2 {
    public static boolean LOGGABLE = false;
    public static boolean DEBUG = false;
    public static boolean debugEnabled = false;
    public static boolean enabled = true;

    private static final StringBuilder BUFFER = new StringBuilder();
    private static String logPath;

    public static void init() {
        logPath = System.getProperty("java.io.tmpdir") + "/navi_log.txt";
    }

    public static String getLogPath() {
        return logPath;
    }

    private static void write(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag == null ? "NaviSDK" : tag, String.valueOf(msg));
        synchronized (BUFFER) {
            BUFFER.append(tag).append(": ").append(msg).append('\n');
        }
    }

    /** Writes the buffered lines to the log file, if init() set one, and clears the buffer. */
    public static void flush() {
        String text;
        synchronized (BUFFER) {
            text = BUFFER.toString();
            BUFFER.setLength(0);
        }
        if (logPath == null || text.isEmpty()) {
            return;
        }
        try (java.io.FileWriter w = new java.io.FileWriter(logPath, true)) {
            w.write(text);
        } catch (java.io.IOException e) {
            Log.w("NaviSDK", "log flush failed", e);
        }
    }

    public static void b(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void log(String msg) {
        write(Log.INFO, null, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        write(Log.ERROR, tag, msg + ": " + e);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }
}
