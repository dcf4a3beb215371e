/*
 * Provides two static helpers. One sets the global recommend-switch flag from a byte payload, once
 * per process. The other posts a HideOverlayEvent for the map view's PoiDynamicMapOverlay on
 * BMEventBus.
 */
package com.baidu.baidumaps.poi.overlay;

import com.baidu.mapframework.common.beans.HideOverlayEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;

public class PoiOverlayHelper {

    private static Boolean initialized = false;

    public static void applyRecommendSwitch(byte[] data) {
        // Only the first call has any effect, because initialized stays true afterward and later
        // payloads are ignored.
        if (!initialized) {
            int switchShow = 0;
            // The byte at index 4 decides the flag. A payload shorter than five bytes, or a zero
            // there, turns the switch off. Any nonzero byte turns it on, negative ones included.
            if (data.length > 4) {
                switchShow = data[4];
            }
            if (switchShow == 0) {
                GlobalConfig.getInstance().setRecommandSwitchShow(false);
            } else {
                GlobalConfig.getInstance().setRecommandSwitchShow(true);
            }
            initialized = true;
        }
    }

    public static void hidePoiOverlay() {
        PoiDynamicMapOverlay poiDynamicMapOverlay = (PoiDynamicMapOverlay) (MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class));
        HideOverlayEvent event = new HideOverlayEvent(poiDynamicMapOverlay);
        BMEventBus.getInstance().post(event);

    }

}
