// Stand-in for the map engine's overlay of recommended POIs for a scene: the map draws no recommendations.
package com.baidu.platform.comapi.map;

public class PoiDynamicMapOverlay extends InnerOverlay {

    public void setIsAddContent(boolean addContent) {
    }

    public void setPoiUid(String poiUid) {
    }

    public void setScene(int scene) {
    }

    public void setShouldClear(boolean shouldClear) {
    }

    public void setShouldDel(boolean shouldDel) {
    }

    /** Level and centre (map units) the recommendation was made for. */
    public void setLevel(float level) {
    }

    public void setX(double x) {
    }

    public void setY(double y) {
    }

    public void setRouteExtData(byte[] data) {
    }

    public void setFocus(int index, boolean focused) {
    }
}
