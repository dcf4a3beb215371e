/*
 * Turns page arguments carrying ptx, pty and level into a map move. The three values overwrite the
 * centre and level of the MapStatus taken from the MapInfo obtained at construction. A
 * MapStatusAnimateEvent with duration 300 is then posted for MapFramePage to apply, followed by a
 * MapStatusRestoredEvent after a 1000 delay. A null bundle or a missing key returns false and
 * posts nothing.
 */
package com.baidu.baidumaps.base;

import android.os.Bundle;

import com.baidu.baidumaps.common.event.MapStatusAnimateEvent;
import com.baidu.baidumaps.common.event.MapStatusRestoredEvent;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.util.chain.ParamHandler;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

public class MapStatusRestorer implements ParamHandler<Bundle> {

    private MapInfo mapInfo = MapInfoProvider.getMapInfo();

    @Override
    public boolean handle(Bundle t) {
        boolean restored = false;
        if (t != null && t.containsKey("ptx") && t.containsKey("pty") && t.containsKey("level")) {
            int centerPtx = t.getInt("ptx");
            int centerPty = t.getInt("pty");
            int level = t.getInt("level");
            MapStatus mapStatus = mapInfo.getMapStatus();
            mapStatus.centerPtX = centerPtx;
            mapStatus.centerPtY = centerPty;
            mapStatus.level = level;
            BMEventBus.getInstance().post(new MapStatusAnimateEvent(mapStatus, 300L));
            BMEventBus.getInstance().postDelay(new MapStatusRestoredEvent(true), 1000);
            restored = true;
        }
        return restored;
    }

}
