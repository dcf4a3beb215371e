/*
 * Keeps one shared helper that forwards favorite sync requests (start, cancel, add, remove,
 * update, auto-sync, reset and status) to the FavoriteSyncManager singleton. It first converts its
 * own two-value FavoriteType into the platform favorite type. Only the add, remove and update
 * forwards are synchronized on the helper, so those three never overlap each other while the rest
 * run unguarded.
 */
package com.baidu.baidumaps.account.model;

import com.baidu.baidumaps.ugc.favorite.sync.FavoriteSyncManager;

/**
 * 收藏夹同步辅助类。
 */
public class FavoriteSyncHelper {
    private Callback callback;

    /**
     * The holder class is initialized on the first call, so the instance is built lazily and the
     * JVM's class-initialization rules yield a single instance across threads.
     */
    public static FavoriteSyncHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void cancelSync() {
        FavoriteSyncManager.getInstance().cancelSync();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startSync(FavoriteType type) {
        FavoriteSyncManager.getInstance().startSync(toPlatformType(type));
    }

    private com.baidu.platform.comapi.favorite.FavoriteType toPlatformType(
            FavoriteType type) {
        // Anything that is not POI, null included, maps to ROUTE.
        return type == FavoriteType.POI ? com.baidu.platform.comapi.favorite.FavoriteType.POI
                : com.baidu.platform.comapi.favorite.FavoriteType.ROUTE;
    }

    public synchronized void addFavorite(FavoriteType type) {
        FavoriteSyncManager.getInstance().addFavorite(toPlatformType(type));
    }

    public synchronized void removeFavorite(FavoriteType type) {
        FavoriteSyncManager.getInstance().removeFavorite(toPlatformType(type));
    }

    public synchronized void updateFavorite(FavoriteType type) {
        FavoriteSyncManager.getInstance().updateFavorite(toPlatformType(type));
    }

    public void setAutoSync(boolean flag) {
        FavoriteSyncManager.getInstance().setAutoSync(flag);
    }

    public boolean isSyncing() {
        return FavoriteSyncManager.getInstance().isSyncing();
    }

    public void reset() {
        FavoriteSyncManager.getInstance().reset();
    }

    public static interface Callback {
        public void onFavoriteChanged(FavoriteType type);
    }

    public static enum FavoriteType {
        POI, ROUTE
    }

    private static class InstanceHolder {
        static final FavoriteSyncHelper instance = new FavoriteSyncHelper();
    }
}
