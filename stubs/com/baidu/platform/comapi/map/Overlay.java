// Stand-in for the map engine's base overlay: one drawable layer of the map view.
package com.baidu.platform.comapi.map;

public class Overlay {
    public int mLayerID;
}
