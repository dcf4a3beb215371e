// Stand-in for the map engine's overlay of marker items that can be tapped.
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    /** A tap within this many pixels of an item's point hits the item. */
    private static final int TOUCH_RADIUS = 40;

    protected MapGLSurfaceView mMapView;
    private final ArrayList<T> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapGLSurfaceView mapView) {
        this.mMapView = mapView;
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addItem(List<T> list) {
        if (list != null) {
            for (T item : list) {
                addItem(item);
            }
        }
    }

    /** Items are kept by reference, so an update only asks for a redraw. */
    public void updateItem(T item) {
        if (mMapView != null) {
            mMapView.refresh(this);
        }
    }

    public void updateItem(List<T> list) {
        if (mMapView != null) {
            mMapView.refresh(this);
        }
    }

    public void removeAll() {
        items.clear();
    }

    public ArrayList<T> getAllItem() {
        return items;
    }

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return items.size();
    }

    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
        return false;
    }

    public boolean onTap(int index, int layerId, GeoPoint pt) {
        return false;
    }

    /** Hands a tap at screen (x, y) to the nearest item within reach; false when none is hit. */
    boolean dispatchTap(int x, int y, MapGLSurfaceView mapView) {
        int hit = -1;
        double best = TOUCH_RADIUS;
        for (int i = 0; i < items.size(); i++) {
            GeoPoint p = items.get(i).getPoint();
            if (p == null) {
                continue;
            }
            Point screen = mapView.getProjection().toPixels(p);
            double d = Math.hypot(screen.getDoubleX() - x, screen.getDoubleY() - y);
            if (d <= best) {
                best = d;
                hit = i;
            }
        }
        if (hit < 0) {
            return false;
        }
        GeoPoint pt = items.get(hit).getPoint();
        return onTap(hit) | onTap(hit, mLayerID, pt) | onTap(pt, mapView);
    }
}
