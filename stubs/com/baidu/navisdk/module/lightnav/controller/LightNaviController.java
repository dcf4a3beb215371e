// Stand-in for the navigation engine's light-navigation controller: the light-navigation screens that would act on
// the panel state, the plate-entry flag and the tool box's actions are the engine's, so it only gives the route to share.
package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;

public class LightNaviController {
    private static final LightNaviController INSTANCE = new LightNaviController();

    public static LightNaviController getInstance() {
        return INSTANCE;
    }

    public void setCarAddFlag(boolean flag) {
    }

    public void setPanelState(int state) {
    }

    public void refreshLightNavi() {
    }

    public void sendAction(int action) {
        sendAction(action, null);
    }

    public void sendAction(int action, String from) {
    }

    /** The route to share: the current plan's end point name and position. */
    public Bundle getShareRouteData() {
        Bundle data = new Bundle();
        RoutePlanModel model = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        if (model != null && model.getEndNode() != null) {
            data.putString("end_name", model.getEndNode().getName());
        }
        return data;
    }
}
