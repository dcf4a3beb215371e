package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapViewListener;

import java.util.List;

/**
 * Base of the map page listeners. Between onStateCreate and onStateDestroy it receives the map
 * view's taps; a tap on map objects is sorted by object type into the protected hooks, which do
 * nothing here.
 */
public class BaseMapViewListener implements MapViewListener, Stateful {
    protected MapGLSurfaceView mMapView;
    protected MapController mMapController;

    @Override
    public void onStateCreate() {
        mMapView = MapViewFactory.getInstance().getMapView();
        mMapController = mMapView.getController();
        mMapView.addMapViewListener(this);
    }

    @Override
    public void onStateDestroy() {
        if (mMapView != null) {
            mMapView.removeMapViewListener(this);
        }
    }

    /**
     * Only the first object decides: compass, location point, favourite and marker go to their
     * hook, base-map POIs to onClickedPoiObj with the whole list.
     */
    @Override
    public void onClickedMapObj(List<MapObj> objs) {
        if (objs == null || objs.isEmpty()) {
            return;
        }
        MapObj obj = objs.get(0);
        switch (obj.nType) {
            case MapObj.TYPE_COMPASS:
                onCompassClick(obj);
                break;
            case MapObj.TYPE_LOCATION:
                onLocationPointClick(obj);
                break;
            case MapObj.TYPE_FAVOURITE:
                onFavouritePoiClick(obj);
                break;
            case MapObj.TYPE_POI_MARKER:
                onPoiMarkerClick(obj);
                break;
            default:
                onClickedPoiObj(objs);
                break;
        }
    }

    /**
     * A tap on empty map. Unless an onTap overload handles it, the point goes to both geo point
     * hooks.
     */
    @Override
    public boolean onTap(int x, int y, GeoPoint pt) {
        if (onTap(pt, mMapView)) {
            return true;
        }
        onClickedGeoPoint(pt);
        onGeoPointClick(pt);
        return false;
    }

    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
        return false;
    }

    @Override
    public void onClickedBackground(int x, int y) {
    }

    @Override
    public void onClickedPopup(int index) {
    }

    @Override
    public void onClickedItem(int layer, GeoPoint pt, int index) {
    }

    @Override
    public void onClickedPoiObj(List<MapObj> objs) {
    }

    @Override
    public void onClickedItsMapObj(List<ItsMapObj> objs) {
    }

    @Override
    public void onClickedRouteObj(List<MapObj> objs) {
    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> objs) {
    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> objs) {
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj obj, boolean checked) {
    }

    @Override
    public void onMapAnimationFinish() {
    }

    protected void onCompassClick(MapObj obj) {
    }

    protected void onLocationPointClick(MapObj obj) {
    }

    protected void onFavouritePoiClick(MapObj obj) {
    }

    protected void onPoiMarkerClick(MapObj obj) {
    }

    protected void onClickedGeoPoint(GeoPoint pt) {
    }

    protected void onGeoPointClick(GeoPoint pt) {
    }
}
