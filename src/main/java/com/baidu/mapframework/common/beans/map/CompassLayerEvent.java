package com.baidu.mapframework.common.beans.map;

/**
 * Asks to move the compass to the given padding from the map's left and bottom edges.
 */
public class CompassLayerEvent {
    public final int paddingLeft;
    public final int paddingBottom;

    public CompassLayerEvent(int paddingLeft, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingBottom = paddingBottom;
    }
}
