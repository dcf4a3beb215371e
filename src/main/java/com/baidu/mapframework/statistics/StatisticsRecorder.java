package com.baidu.mapframework.statistics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps usage records on the device, in memory: arguments added with addArg are attached to the
 * next record and then cleared. Nothing is sent anywhere.
 */
public class StatisticsRecorder {
    private static final int MAX_RECORDS = 1000;

    /** One record: a name, its arguments as JSON, and when it was made. */
    public static class Record {
        public final String name;
        public final String args;
        public final long time;

        Record(String name, String args, long time) {
            this.name = name;
            this.args = args;
            this.time = time;
        }

        @Override
        public String toString() {
            return name + (args == null ? "" : " " + args);
        }
    }

    private final List<Record> records = new ArrayList<>();
    private JSONObject pendingArgs = new JSONObject();

    private synchronized StatisticsRecorder put(String key, Object value) {
        try {
            pendingArgs.put(key == null ? "" : key, value);
        } catch (JSONException ignored) {
            // only a NaN or infinite number ends here; it is not kept
        }
        return this;
    }

    public StatisticsRecorder addArg(String key, int value) {
        return put(key, value);
    }

    public StatisticsRecorder addArg(String key, long value) {
        return put(key, value);
    }

    public StatisticsRecorder addArg(String key, String value) {
        return put(key, value == null ? JSONObject.NULL : value);
    }

    /**
     * Records the name with the arguments added since the last record.
     */
    public synchronized void addLog(String name) {
        JSONObject args = pendingArgs;
        pendingArgs = new JSONObject();
        record(name, args.length() == 0 ? null : args.toString());
    }

    /**
     * Records the name with the given arguments (the pending ones are left for the next record).
     */
    public synchronized void addLogWithArgs(String name, JSONObject args) {
        record(name, args == null ? null : args.toString());
    }

    protected synchronized void record(String name, String args) {
        records.add(new Record(name, args, System.currentTimeMillis()));
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    public synchronized void clear() {
        records.clear();
        pendingArgs = new JSONObject();
    }
}
