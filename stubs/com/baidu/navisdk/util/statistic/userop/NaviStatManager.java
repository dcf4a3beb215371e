// Stand-in for the navigation engine's usage statistics: every op, event and stat is recorded in memory only.
package com.baidu.navisdk.util.statistic.userop;

import java.util.ArrayList;
import java.util.List;

public class NaviStatManager {
    private static final NaviStatManager INSTANCE = new NaviStatManager();

    private final List<String[]> records = new ArrayList<>();

    public static NaviStatManager getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String id, String... args) {
        String[] r = new String[args.length + 1];
        r[0] = id;
        System.arraycopy(args, 0, r, 1, args.length);
        records.add(r);
    }

    public void addOp(String id, String... args) {
        add(id, args);
    }

    public void addOpWithParams(String id, String... args) {
        add(id, args);
    }

    public void addOpStat(String id, String... args) {
        add(id, args);
    }

    public void addOperation(String id, String... args) {
        add(id, args);
    }

    public void addEvent(String id, String... args) {
        add(id, args);
    }

    public void addEventWithArgs(String id, String... args) {
        add(id, args);
    }

    public void addStat(String id, String... args) {
        add(id, args);
    }

    public void addStatItem(String id, String... args) {
        add(id, args);
    }

    public void addUserOp(String id, String... args) {
        add(id, args);
    }

    public void record(String id, String... args) {
        add(id, args);
    }

    public void recordEvent(String id, String... args) {
        add(id, args);
    }

    /** True when the op was recorded before. */
    public synchronized boolean hasOpStat(String id) {
        for (String[] r : records) {
            if (r[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void onEvent(String id, String... args) {
        add(id, args);
    }
}
