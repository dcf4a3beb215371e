/*
 * Map view listener for route pages that reacts only to POI clicks, passing the first clicked
 * POI's uid, text and point to a callback given at construction. Every other tap and click
 * override here either returns false or does nothing.
 */
package com.baidu.baidumaps.route.car;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;

import java.util.List;

public class RouteMapClickListener extends BaseMapViewListener {

    /**
     * Receives the clicked object's strUid, strText and geoPt, in that order.
     */
    public interface PoiClickCallback {
        void onPoiClicked(String uid, String name, Point ptGeo);
    }

    private PoiClickCallback poiCallback;

    public RouteMapClickListener(PoiClickCallback poiCallback) {
        this.poiCallback = poiCallback;
    }


    @Override
    public boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapGLSurfaceView view) {
        return false;
    }

    @Override
    public boolean onTap(int x, int y, GeoPoint pt) {
        return false;
    }

    @Override
    public void onClickedBackground(int layer, int indeex) {

    }

    @Override
    public void onClickedPopup(int indeex) {

    }

    @Override
    public void onClickedItem(int layer, GeoPoint pt, int indeex) {

    }

    @Override
    public void onClickedItsMapObj(List<ItsMapObj> objArray) {

    }

    @Override
    public void onClickedRouteObj(List<MapObj> objArray) {

    }

    /**
     * A null or empty list is ignored; when several objects are hit, only the one at index 0 is
     * reported.
     */
    @Override
    public void onClickedPoiObj(List<MapObj> objArray) {
        if (objArray != null && objArray.size() > 0) {
            MapObj item = objArray.get(0);
            poiCallback.onPoiClicked(item.strUid, item.strText, item.geoPt);
        }
    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> routeObjArray) {
    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> particleObjArray) {
    }

    @Override
    protected void onPoiMarkerClick(MapObj obj) {
    }

    @Override
    protected void onFavouritePoiClick(MapObj obj) {
    }

    @Override
    protected void onGeoPointClick(GeoPoint geoPt) {
    }
}
