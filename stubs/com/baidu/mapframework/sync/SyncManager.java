// Stand-in for the account data sync: no server can be reached, so a sync never runs; only the request is kept.
package com.baidu.mapframework.sync;

public class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();

    private boolean syncRequested;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startSync() {
        syncRequested = true;
    }

    public synchronized void reset() {
        syncRequested = false;
    }
}
