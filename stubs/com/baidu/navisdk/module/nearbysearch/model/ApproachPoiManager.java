// Stand-in for the navigation engine's via points of the current route: the engine's straight routes take no via points from it.
package com.baidu.navisdk.module.nearbysearch.model;

import java.util.List;

public class ApproachPoiManager {
    public static final ApproachPoiManager INSTANCE = new ApproachPoiManager();

    public void setApproachPoiList(List<ApproachPoi> list) {
    }
}
