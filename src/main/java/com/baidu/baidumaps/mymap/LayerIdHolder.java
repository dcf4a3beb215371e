/*
 * Package-visible int layer id, 0 until assigned, read through getLayerId.
 */
package com.baidu.baidumaps.mymap;

public class LayerIdHolder {
    int layerId;

    public LayerIdHolder() {

    }

    public int getLayerId() {
        return layerId;
    }
}
