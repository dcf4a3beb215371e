// Stand-in for the navigation engine's guidance map controller: the map status is the last one it was given.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.NaviMapStatus;
import com.baidu.nplatform.comapi.map.MapAnimation;

public class RGMapController {
    private static final RGMapController INSTANCE = new RGMapController();

    private NaviMapStatus mapStatus = new NaviMapStatus();

    public static RGMapController getInstance() {
        return INSTANCE;
    }

    public NaviMapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(NaviMapStatus status, MapAnimation.AnimationType type, int durationMs) {
        if (status != null) {
            mapStatus = status;
        }
    }

    public void cancelAnimation() {
    }
}
