package com.baidu.baiduauto.map;

import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Passes map view events of the home map on to the event bus, for the controls that listen
 * there (scale, roaming city).
 */
public class MapEventListener extends BaseMapViewListener {

    @Override
    public void onMapAnimationFinish() {
        BMEventBus.getInstance().post(new MapAnimationFinishEvent());
    }
}
