/*
 * Keeps the favorites overlay on the map in line with the favorite-layer switch. On state creation
 * it binds the map view, subscribes to FavLayerEvent and queues an initial show or hide based on
 * the saved switch. Each later event saves the new switch value and queues the same kind of
 * update. All updates run on the map view's single-thread pool, so they apply in the order they
 * were submitted. Each one ends in updateLayer, which hands MyMapControl.showFavPois either the
 * favorites list or a request with no data.
 */
package com.baidu.baidumaps.mymap;

import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONArray;

public class FavLayerController implements Stateful, BMEventBus.OnEvent {
    /**
     * Set only in onStateCreate and read by every other method, so onStateCreate must run before
     * any event arrives.
     */
    private MapGLSurfaceView mapView = null;

    @Override
    public void onStateCreate() {
        mapView = MapViewFactory.getInstance().getMapView();

        // Paired with the unregist call in onStateDestroy.
        BMEventBus.getInstance().regist(this, Module.LAYER_ACTION_MODULE, FavLayerEvent.class);

        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                    showFavLayer();
                } else {
                    hideFavLayer();
                }
            }
        });
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof FavLayerEvent) {
            onEventMainThread((FavLayerEvent) event);
        }
    }

    /**
     * The event is handled on whatever thread delivered it, and the work itself is queued. The
     * switch is saved before the overlay update, so even when updateLayer skips the update, the
     * new value is kept for the next initial sync.
     */
    private void onEventMainThread(final FavLayerEvent event) {
        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                if (!event.isShow) {
                    globalConfig.setFavouriteLayerOnOff(false);
                    hideFavLayer();
                } else {
                    globalConfig.setFavouriteLayerOnOff(true);
                    showFavLayer();
                }
            }
        });
    }

    private void showFavLayer() {
        updateLayer(true);
    }

    private void hideFavLayer() {
        updateLayer(false);
    }

    private void updateLayer(boolean isAdd) {
        InnerOverlay caseTagMapOverlay = (InnerOverlay) mapView.getOverlay(MyMapOverlay.class);
        // Does nothing when the overlay is absent or currently hidden. The switch value saved by
        // the caller is not touched here.
        if (caseTagMapOverlay == null || !caseTagMapOverlay.IsOverlayShow()) {
            return;
        }

        JSONArray favInfo;
        if (isAdd) {
            favInfo = FavoritePois.getPoiInstance().getAllFavInfo();

            LogUtil2.log("Marisol", "updateLayer");

            // Only an add with at least one favorite sends the list. A hide, or an add with a null
            // or empty list, falls through to showFavPois(isAdd, false, null), which builds a
            // request with rs_rev 6 and no data.
            if (favInfo != null && favInfo.length() > 0) {
                MyMapControl.getInstance().showFavPois(isAdd, true, favInfo);
                return;
            }
        }

        MyMapControl.getInstance().showFavPois(isAdd, false, null);
    }

}
