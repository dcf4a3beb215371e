// Stand-in for the navigation engine's via points of the current route.
package com.baidu.navisdk.module.nearbysearch.model;

import java.util.ArrayList;
import java.util.List;

public class ApproachPoiManager {
    public static final ApproachPoiManager INSTANCE = new ApproachPoiManager();

    private final List<ApproachPoi> approachPois = new ArrayList<>();

    public synchronized void setApproachPoiList(List<ApproachPoi> list) {
        approachPois.clear();
        if (list != null) {
            approachPois.addAll(list);
        }
    }
}
