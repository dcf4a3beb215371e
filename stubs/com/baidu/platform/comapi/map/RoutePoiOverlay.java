// Stand-in for the map engine's overlay of the start, end and via points of a route.
package com.baidu.platform.comapi.map;

public class RoutePoiOverlay extends InnerOverlay {
    private int focusIndex = -1;

    /** The route result, as protobuf bytes, whose points the overlay shows. */
    public void setPbData(byte[] data) {
    }

    public void setFocus(int index, boolean focus) {
        if (focus) {
            focusIndex = index;
        } else if (focusIndex == index) {
            focusIndex = -1;
        }
    }
}
