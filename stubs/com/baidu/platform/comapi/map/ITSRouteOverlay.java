// Stand-in for the map engine's overlay of one route with traffic colours.
package com.baidu.platform.comapi.map;

public class ITSRouteOverlay extends InnerOverlay {
    public ITSRouteOverlay() {
    }

    ITSRouteOverlay(int index) {
        mLayerID = 100 + index;
    }

    /** Moves the route to another layer id; true when the id changed. */
    public boolean switchLayer(int layerId) {
        if (mLayerID == layerId) {
            return false;
        }
        mLayerID = layerId;
        return true;
    }
}
