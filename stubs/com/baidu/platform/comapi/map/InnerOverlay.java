// Stand-in for the map engine's data overlay: a layer drawn from JSON data, shown or hidden, with a version that counts updates.
package com.baidu.platform.comapi.map;

public class InnerOverlay extends Overlay {
    private boolean show;
    private String data = "";
    private byte[] extData;
    private int updateCount;

    public boolean IsOverlayShow() {
        return show;
    }

    public void SetOverlayShow(boolean show) {
        this.show = show;
    }

    /** Applies the data and visibility set since the last call. */
    public void UpdateOverlay() {
        updateCount++;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setData(String data) {
        this.data = data != null ? data : "";
    }

    public String getData() {
        return data;
    }

    public void setExtData(byte[] extData) {
        this.extData = extData;
    }

    public byte[] getExtData() {
        return extData;
    }

    public void clear() {
        data = "";
        extData = null;
    }
}
