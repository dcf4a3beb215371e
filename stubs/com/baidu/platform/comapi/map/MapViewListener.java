// Stand-in for the map engine's listener of taps and animations on the map view.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public interface MapViewListener {
    void onClickedBackground(int x, int y);

    void onClickedPopup(int index);

    void onClickedItem(int layer, GeoPoint pt, int index);

    /** Objects under a tap; the listener sorts them by MapObj.nType. */
    void onClickedMapObj(List<MapObj> objs);

    void onClickedPoiObj(List<MapObj> objs);

    void onClickedItsMapObj(List<ItsMapObj> objs);

    void onClickedRouteObj(List<MapObj> objs);

    void onClickedRouteLabelObj(List<MapObj> objs);

    void onClickedParticleEventMapObj(List<MapObj> objs);

    void onClickedTrafficUgcEventMapObj(MapObj obj, boolean checked);

    /** A tap on empty map at screen (x, y), geo point in map units. */
    boolean onTap(int x, int y, GeoPoint pt);

    void onMapAnimationFinish();
}
