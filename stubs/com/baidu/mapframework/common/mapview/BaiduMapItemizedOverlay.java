// Stand-in for the map engine's shared marker overlay of the map view, shown and hidden by callers.
package com.baidu.mapframework.common.mapview;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;

public class BaiduMapItemizedOverlay extends ItemizedOverlay<OverlayItem> {
    private static BaiduMapItemizedOverlay instance;
    private OnTapListener onTapListener;

    /** Told of taps on the overlay's items; returning true consumes the tap. */
    public interface OnTapListener {
        boolean onTap(int index);

        boolean onTap(GeoPoint pt, MapGLSurfaceView mapView);

        boolean onTap(int index, int layerId, GeoPoint pt);
    }

    private BaiduMapItemizedOverlay() {
        super(null, MapViewFactory.getInstance().getMapView());
    }

    public static synchronized BaiduMapItemizedOverlay getInstance() {
        if (instance == null) {
            instance = new BaiduMapItemizedOverlay();
        }
        return instance;
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public void show() {
        mMapView.addOverlay(this);
    }

    public void hide() {
        mMapView.removeOverlay(this);
    }

    @Override
    public boolean onTap(int index) {
        return onTapListener != null && onTapListener.onTap(index);
    }

    @Override
    public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
        return onTapListener != null && onTapListener.onTap(pt, mapView);
    }

    @Override
    public boolean onTap(int index, int layerId, GeoPoint pt) {
        return onTapListener != null && onTapListener.onTap(index, layerId, pt);
    }
}
