// Stand-in for the account data sync: no server can be reached, so a sync never runs.
package com.baidu.mapframework.sync;

public class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void startSync() {
    }

    public void reset() {
    }
}
