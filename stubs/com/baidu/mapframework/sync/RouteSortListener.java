// Stand-in for the sync of the account's route-sort choice: no sync runs, so there is no synced copy to drop.
package com.baidu.mapframework.sync;

public class RouteSortListener {

    private static final RouteSortListener INSTANCE = new RouteSortListener();

    public static RouteSortListener getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
