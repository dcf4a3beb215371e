package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.UpdatePositionEvent;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Turns location fixes into bus events while the map controls exist: every fix posts
 * UpdatePositionEvent and LocatedEvent, and the first valid fix of the process also posts a
 * sticky FirstLocatedEvent.
 */
public class DefaultLocationChangeListener implements LocationChangeListener, Stateful {
    private static boolean firstLocated = false;

    @Override
    public void onStateCreate() {
        LocationManager.getInstance().addLocationChangeLister(this);
    }

    @Override
    public void onStateDestroy() {
        LocationManager.getInstance().removeLocationChangeLister(this);
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (locData == null) {
            return;
        }
        BMEventBus.getInstance().post(new UpdatePositionEvent(locData));
        BMEventBus.getInstance().post(new LocatedEvent(locData));
        if (!firstLocated && locData.isValid()) {
            firstLocated = true;
            BMEventBus.getInstance().postSticky(new FirstLocatedEvent(locData));
        }
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }
}
