// Stand-in for the navigation engine's guidance map controller: keeps the map status it was given.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.NaviMapStatus;
import com.baidu.nplatform.comapi.map.MapAnimation;

public class RGMapController {
    private static final RGMapController INSTANCE = new RGMapController();

    private NaviMapStatus mapStatus = new NaviMapStatus();
    private boolean animating;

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
        animating = type != null && durationMs > 0;
    }

    public void cancelAnimation() {
        animating = false;
    }
}
