package com.baidu.baidumaps.common.mapview;

/**
 * Told once the base map has finished initialising (see {@link MapContainerManager}).
 */
public abstract class BaseMapInitCallback {

    public abstract void onBaseMapInit();
}
