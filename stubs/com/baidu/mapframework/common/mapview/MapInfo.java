// Stand-in for the map engine's read-only view of the map's current state.
package com.baidu.mapframework.common.mapview;

import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;

public class MapInfo {
    MapInfo() {
    }

    public MapStatus getMapStatus() {
        return MapViewFactory.getInstance().getMapView().getMapStatus();
    }

    public float getMapLevel() {
        return MapViewFactory.getInstance().getMapView().getZoomLevel();
    }

    /** The centre as (latitude = y, longitude = x) in map units. */
    public GeoPoint getMapCenter() {
        MapStatus st = getMapStatus();
        return new GeoPoint(st.centerPtY, st.centerPtX);
    }

    public int getMapCenterCity() {
        MapStatus st = getMapStatus();
        return CityIdLookup.getCityId((int) st.centerPtX, (int) st.centerPtY);
    }

    /** The visible area in map units. */
    public MapBound getMapBound() {
        MapStatus.GeoBound geo = getMapStatus().geoRound;
        MapBound bound = new MapBound();
        bound.setLeftBottomPt(new Point(geo.left, geo.bottom));
        bound.setRightTopPt(new Point(geo.right, geo.top));
        return bound;
    }

    public float getZoomToBound(MapBound bound, int width, int height) {
        return MapViewFactory.getInstance().getMapView().getZoomToBound(bound, width, height);
    }
}
