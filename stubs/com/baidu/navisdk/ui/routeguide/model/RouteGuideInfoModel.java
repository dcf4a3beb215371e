// Stand-in for the navigation engine's guidance route info: the destination name of the current plan.
package com.baidu.navisdk.ui.routeguide.model;

import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;

public class RouteGuideInfoModel {
    private static final RouteGuideInfoModel INSTANCE = new RouteGuideInfoModel();

    public static RouteGuideInfoModel getInstance() {
        return INSTANCE;
    }

    public String getEndName() {
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        return rpm.getEndNode().getName();
    }
}
