package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapObj;

/**
 * Map listener of the route pages: the base listener's tap hooks plus the route-specific ones,
 * all doing nothing until a page overrides them.
 */
public class RouteMapEventAdapter extends BaseMapViewListener {

    /**
     * An operation (promotion) place marker was tapped.
     */
    public void onClickedOPPoiEventMapObj(MapObj obj) {
    }

    /**
     * The map was long-pressed at the given point.
     */
    public void onLongPressMap(GeoPoint geoPt) {
    }
}
