// Stand-in for the map engine's overlay of recommended POIs for a scene.
package com.baidu.platform.comapi.map;

public class PoiDynamicMapOverlay extends InnerOverlay {
    private boolean addContent;
    private String poiUid;
    private int scene;
    private boolean shouldClear;
    private boolean shouldDel;
    private float level;
    private double x;
    private double y;

    public void setIsAddContent(boolean addContent) {
        this.addContent = addContent;
    }

    public boolean isAddContent() {
        return addContent;
    }

    public void setPoiUid(String poiUid) {
        this.poiUid = poiUid;
    }

    public String getPoiUid() {
        return poiUid;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public void setShouldClear(boolean shouldClear) {
        this.shouldClear = shouldClear;
    }

    public boolean isShouldClear() {
        return shouldClear;
    }

    public void setShouldDel(boolean shouldDel) {
        this.shouldDel = shouldDel;
    }

    public boolean isShouldDel() {
        return shouldDel;
    }

    /** Level and centre (map units) the recommendation was made for. */
    public void setLevel(float level) {
        this.level = level;
    }

    public float getLevel() {
        return level;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getX() {
        return x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getY() {
        return y;
    }

    private byte[] routeExtData;
    private int focusIndex = -1;

    public void setRouteExtData(byte[] data) {
        routeExtData = data;
    }

    public byte[] getRouteExtData() {
        return routeExtData;
    }

    /** Focuses the item at index, or clears the focus from it. */
    public void setFocus(int index, boolean focused) {
        if (focused) {
            focusIndex = index;
        } else if (focusIndex == index) {
            focusIndex = -1;
        }
    }

    public int getFocusIndex() {
        return focusIndex;
    }
}
