// Stand-in for the navigation engine's trip statistics: the share of the planned route covered,
// from the route's start to where the car is now.
package com.baidu.navisdk.naviresult;

import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;

public class NaviResultStats {
    private static final NaviResultStats INSTANCE = new NaviResultStats();

    public static NaviResultStats getInstance() {
        return INSTANCE;
    }

    /** 0 to 1; 0 without a plan or a position. */
    public float getNaviCompletePercentage() {
        BaiduNaviManager engine = BaiduNaviManager.getInstance();
        double[] start = engine.getStartPoint();
        int length = engine.getRemainDistance();
        LocationManager.LocData here = LocationManager.getInstance().getCurLocation(null);
        if (start == null || here == null || length <= 0) {
            return 0f;
        }
        NaviPoint now = NaviAppManager.getInstance().toNaviPoint(new Point(here.longitude, here.latitude), false);
        return (float) Math.min(1, BaiduNaviManager.distance(start, new double[] {now.getX(), now.getY()}) / length);
    }
}
