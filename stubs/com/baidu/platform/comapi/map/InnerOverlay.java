// Stand-in for the map engine's data overlay: a layer drawn from JSON data, shown or hidden; the plain map draws no data.
package com.baidu.platform.comapi.map;

public class InnerOverlay extends Overlay {
    private boolean show;

    public boolean IsOverlayShow() {
        return show;
    }

    public void SetOverlayShow(boolean show) {
        this.show = show;
    }

    public void UpdateOverlay() {
    }

    public void setData(String data) {
    }

    public void setExtData(byte[] extData) {
    }

    public void clear() {
    }
}
