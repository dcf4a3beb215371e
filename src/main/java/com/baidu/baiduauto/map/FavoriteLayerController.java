/*
 * Keeps the favourites layer on the map in step with an on/off setting stored in GlobalConfig.
 * onStateCreate takes the map view, registers for FavLayerEvent and applies the stored setting.
 * Each event first stores the new value and then redraws the layer. All layer work is submitted to
 * the map view's single-thread pool instead of running on the caller's thread.
 */
package com.baidu.baiduauto.map;

import com.baidu.baidumaps.mymap.MyMapControl;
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

public class FavoriteLayerController implements Stateful,BMEventBus.OnEvent {
    private MapGLSurfaceView mapView = null;

    @Override
    public void onStateCreate() {
        mapView = MapViewFactory.getInstance().getMapView();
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
        // Only the event registration is undone; the map view reference stays set.
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof FavLayerEvent) {
            onEventMainThread((FavLayerEvent) obj);
        }
    }

    /**
     * The flag is saved in GlobalConfig before the redraw, so a later onStateCreate applies the
     * same state.
     */
    private void onEventMainThread(FavLayerEvent event) {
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

    /**
     * Does nothing unless the MyMapOverlay exists and is shown. Showing passes every favourite
     * when there is at least one; an empty or null list, or hiding, passes null data with the show
     * flag.
     */
    private void updateLayer(boolean showPoi) {
        InnerOverlay myMapOverlay = (InnerOverlay) mapView.getOverlay(MyMapOverlay.class);
        if (myMapOverlay != null && myMapOverlay.IsOverlayShow()) {
            JSONArray data = null;
            if (showPoi) {
                data = FavoritePois.getPoiInstance().getAllFavInfo();
                LogUtil2.debugWithTag("Morgan", "updateLayer");
                if (data != null && data.length() > 0) {
                    MyMapControl.getInstance().showFavPois(true, showPoi, data);
                    return;
                }

            }
            MyMapControl.getInstance().showFavPois(true, showPoi, null);
        }
    }
}
