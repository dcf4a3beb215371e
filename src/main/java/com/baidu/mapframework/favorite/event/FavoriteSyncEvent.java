package com.baidu.mapframework.favorite.event;

/**
 * Posted when a favourite sync ends: what was synced, whether it ran by itself, and the result code.
 */
public class FavoriteSyncEvent {

    public int type;
    public boolean isAuto;
    public int code;

    public FavoriteSyncEvent(int type, boolean isAuto, int code) {
        this.type = type;
        this.isAuto = isAuto;
        this.code = code;
    }
}
