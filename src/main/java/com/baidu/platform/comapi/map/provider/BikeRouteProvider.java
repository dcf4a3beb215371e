package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

/**
 * Render data of a cycling route. Cycling plans come as walk plans without indoor parts, so they
 * are drawn the way walking routes are.
 */
public class BikeRouteProvider extends WalkRouteProvider {

    public BikeRouteProvider(WalkPlan walkPlan, boolean hasAnim) {
        super(walkPlan, false, hasAnim);
    }
}
