// Stand-in for the favourite cloud sync controller: no server is reachable, so there is never a sync to cancel.
package com.baidu.mapframework.favorite;

public class FavoriteSyncController {

    private static final FavoriteSyncController INSTANCE = new FavoriteSyncController();

    public static FavoriteSyncController getInstance() {
        return INSTANCE;
    }

    public void cancelSync() {
        // nothing is ever syncing
    }
}
