// Stand-in for the map engine's overlay of the start, end and via points of a route.
package com.baidu.platform.comapi.map;

public class RoutePoiOverlay extends InnerOverlay {
    private int focusIndex = -1;
    private byte[] pbData;

    /** The route result, as protobuf bytes, whose points the overlay shows. */
    public void setPbData(byte[] data) {
        pbData = data;
    }

    public byte[] getPbData() {
        return pbData;
    }

    public void setFocus(int index, boolean focus) {
        if (focus) {
            focusIndex = index;
        } else if (focusIndex == index) {
            focusIndex = -1;
        }
    }

    public int getFocus() {
        return focusIndex;
    }
}
