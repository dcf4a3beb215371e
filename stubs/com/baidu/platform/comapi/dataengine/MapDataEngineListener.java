// Stand-in for the map data engine's listener of data results.
package com.baidu.platform.comapi.dataengine;

public interface MapDataEngineListener {
    void onGetDataEngineRst(int msgType, int code);
}
