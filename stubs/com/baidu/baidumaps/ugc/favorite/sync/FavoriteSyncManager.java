// Stand-in for the favourite cloud sync: the server cannot be reached, so every sync ends at once
// with a failed FavoriteSyncEvent (type -1) on the event bus; nothing is ever syncing.
package com.baidu.baidumaps.ugc.favorite.sync;

import com.baidu.mapframework.favorite.event.FavoriteSyncEvent;
import com.baidu.platform.comapi.favorite.FavoriteType;
import com.baidu.platform.comapi.util.BMEventBus;

public class FavoriteSyncManager {

    /** What to sync. */
    public enum SyncType {
        POI,
        ROUTE
    }

    /** Result type of a failed sync, and the code of an unreachable server. */
    public static final int RESULT_FAILED = -1;
    public static final int CODE_NETWORK = -1;

    private static final FavoriteSyncManager INSTANCE = new FavoriteSyncManager();

    public static FavoriteSyncManager getInstance() {
        return INSTANCE;
    }

    public boolean isSyncing() {
        return false;
    }

    public void syncAll() {
        fail(false);
    }

    public void sync(SyncType type) {
        fail(false);
    }

    public void autoSync(SyncType type) {
        fail(true);
    }

    private static void fail(boolean isAuto) {
        BMEventBus.getInstance().post(new FavoriteSyncEvent(RESULT_FAILED, isAuto, CODE_NETWORK));
    }

    public void startSync(FavoriteType type) {
        fail(false);
    }

    public void addFavorite(FavoriteType type) {
    }

    public void removeFavorite(FavoriteType type) {
    }

    public void updateFavorite(FavoriteType type) {
    }

    public void cancelSync() {
    }

    public void setAutoSync(boolean autoSync) {
    }

    public void reset() {
    }
}
