package com.baidu.mapframework.statistics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Measures tasks made of several steps (start point, passing points, last point) and records
 * each task with its step times and comments when its last point arrives.
 */
public class PerformanceMonitorForMultiSteps extends StatisticsRecorder {
    private static final String TAG = "PerfMultiSteps";
    private static final PerformanceMonitorForMultiSteps INSTANCE = new PerformanceMonitorForMultiSteps();

    /**
     * Where the measured tasks were started from; -1 means no measurement is running.
     */
    public static class ParamStack {
        public static int startUp = -1;
        public static int bigBoxInput = -1;
        public static int routeSearch = -1;
        public static int startNavigation = -1;
        public static int userCenter = -1;

        /**
         * The name of the entry that opened the search box.
         */
        public static String getBigBoxInput(int value) {
            return value == 0 ? "HomePage" : "Other";
        }
    }

    private static class Task {
        final long start;
        final Map<String, Long> points = new LinkedHashMap<>();
        final Map<String, String> comments = new LinkedHashMap<>();

        Task(long start) {
            this.start = start;
        }
    }

    private final Map<String, Task> tasks = new LinkedHashMap<>();

    public static PerformanceMonitorForMultiSteps getInstance() {
        return INSTANCE;
    }

    public synchronized void addStartPoint(String task, String point, long time) {
        Task t = new Task(time);
        t.points.put(point, 0L);
        tasks.put(task, t);
    }

    public synchronized void addPassingPoint(String task, String point, long time) {
        Task t = tasks.get(task);
        if (t != null) {
            t.points.put(point, time - t.start);
        }
    }

    public synchronized void addComment(String task, String key, String value) {
        Task t = tasks.get(task);
        if (t != null) {
            t.comments.put(key, value);
        }
    }

    /**
     * Ends the task and records its steps.
     */
    public synchronized void addLastPoint(String task, String point, long time) {
        Task t = tasks.remove(task);
        if (t != null) {
            t.points.put(point, time - t.start);
            record(task, t.points + " " + t.comments);
        }
    }

    public synchronized void addViewCreateEndPoint() {
    }

    public static void logStart(String task, String point, long time) {
        Log.d(TAG, task + " start " + point + " " + time);
    }

    public static void logComment(String task, String key, String value) {
        Log.d(TAG, task + " " + key + "=" + value);
    }

    public static void logEnd(String task, String point, long time) {
        Log.d(TAG, task + " end " + point + " " + time);
    }
}
