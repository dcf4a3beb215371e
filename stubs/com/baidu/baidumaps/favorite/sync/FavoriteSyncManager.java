package com.baidu.baidumaps.favorite.sync;

public class FavoriteSyncManager {
    public static class SyncType {
    }
}
