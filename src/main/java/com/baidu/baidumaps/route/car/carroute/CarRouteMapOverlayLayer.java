package com.baidu.baidumaps.route.car.carroute;

/**
 * The car route overlay on the map. Removing it "without event" means the map listeners are not
 * told; only the given callback hears about it.
 */
public class CarRouteMapOverlayLayer {
    private static final CarRouteMapOverlayLayer INSTANCE = new CarRouteMapOverlayLayer();

    private boolean onMap = false;

    public interface RemoveCallback {
        void onRemoved();
    }

    public static CarRouteMapOverlayLayer getInstance() {
        return INSTANCE;
    }

    public void addToMap() {
        onMap = true;
    }

    public void removeFromMapWithoutEvent(boolean keepSelection, RemoveCallback callback) {
        boolean wasOnMap = onMap;
        onMap = false;
        if (wasOnMap && callback != null) {
            callback.onRemoved();
        }
    }
}
