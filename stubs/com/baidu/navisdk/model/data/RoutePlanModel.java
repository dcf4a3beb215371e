// Stand-in for the navigation engine's route plan model: end node, preference and distance unit of the current plan.
package com.baidu.navisdk.model.data;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
    private RoutePlanNode endNode = new RoutePlanNode();
    private int prefer = 1;
    /** 0 metric under 1000 km, 1 long distance. */
    private int distanceType;

    public RoutePlanNode getEndNode() {
        return endNode;
    }

    public void setEndNode(RoutePlanNode endNode) {
        this.endNode = endNode == null ? new RoutePlanNode() : endNode;
    }

    public int getPrefer() {
        return prefer;
    }

    public void setPrefer(int prefer) {
        this.prefer = prefer;
    }

    public int getDistanceType() {
        return distanceType;
    }
}
