package com.baidu.baidumaps.route.car.carroute;

/**
 * The car route overlay on the map. Removing it "without event" means the map listeners are not
 * told; only the given callback hears about it.
 */
public class CarRouteMapOverlayLayer {
    private static final CarRouteMapOverlayLayer INSTANCE = new CarRouteMapOverlayLayer();

    private boolean onMap = false;
    private boolean keepSelection = false;

    public interface RemoveCallback {
        void onRemoved();
    }

    public static CarRouteMapOverlayLayer getInstance() {
        return INSTANCE;
    }

    public void addToMap() {
        onMap = true;
    }

    public boolean isOnMap() {
        return onMap;
    }

    /**
     * @param keepSelection whether the selected route stays selected for the next add
     */
    public void removeFromMapWithoutEvent(boolean keepSelection, RemoveCallback callback) {
        this.keepSelection = keepSelection;
        boolean wasOnMap = onMap;
        onMap = false;
        if (wasOnMap && callback != null) {
            callback.onRemoved();
        }
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }
}
