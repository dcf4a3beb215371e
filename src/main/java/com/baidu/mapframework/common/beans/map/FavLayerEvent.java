package com.baidu.mapframework.common.beans.map;

/**
 * Asks to show or hide the favourites layer.
 */
public class FavLayerEvent {
    public final boolean isShow;

    public FavLayerEvent(boolean isShow, boolean saveConfig) {
        this.isShow = isShow;
    }
}
