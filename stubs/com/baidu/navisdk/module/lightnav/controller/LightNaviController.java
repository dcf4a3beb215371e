// Stand-in for the navigation engine's light-navigation controller: it keeps the panel state, the plate-entry flag
// and the actions the tool box sends it; the light-navigation screens that would act on them are the engine's.
package com.baidu.navisdk.module.lightnav.controller;

import android.os.Bundle;

import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;

import java.util.ArrayList;
import java.util.List;

public class LightNaviController {
    private static final LightNaviController INSTANCE = new LightNaviController();
    private int panelState;
    private boolean carAddFlag;
    private int refreshCount;
    private final List<String> actions = new ArrayList<String>();

    public static LightNaviController getInstance() {
        return INSTANCE;
    }

    public synchronized void setCarAddFlag(boolean flag) {
        carAddFlag = flag;
    }

    public synchronized void setPanelState(int state) {
        panelState = state;
    }

    public synchronized void refreshLightNavi() {
        refreshCount++;
    }

    public void sendAction(int action) {
        sendAction(action, null);
    }

    public synchronized void sendAction(int action, String from) {
        actions.add(from == null ? String.valueOf(action) : action + ":" + from);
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
