package com.baidu.mapframework.common.beans.map;

/**
 * Asks to show or hide the favourites layer.
 */
public class FavLayerEvent {
    public final boolean isShow;
    public final boolean saveConfig;

    public FavLayerEvent(boolean isShow, boolean saveConfig) {
        this.isShow = isShow;
        this.saveConfig = saveConfig;
    }
}
