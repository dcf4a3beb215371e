package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A map listener whose taps on a plain map point go to handleGeoPoint.
 */
public abstract class CommonMapViewListener extends BaseMapViewListener {

    protected abstract void handleGeoPoint(GeoPoint geoPt);

    @Override
    protected void onClickedGeoPoint(GeoPoint pt) {
        handleGeoPoint(pt);
    }
}
