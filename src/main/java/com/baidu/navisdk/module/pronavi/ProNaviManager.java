package com.baidu.navisdk.module.pronavi;

import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.ui.navaction.GuideActionManager;
import com.baidu.navisdk.ui.navaction.RoutePreferAction;

/**
 * Running guidance, as instructions from outside see it.
 */
public class ProNaviManager {
    private final NaviController naviController = new NaviController();

    public NaviController getNaviController() {
        return naviController;
    }

    /** The guidance switches, each through the handler the guidance's own controls use. */
    public static class NaviController {
        public void setRoadConditionShown(boolean shown) {
            GuideActionManager.getInstance().applyTraffic(shown);
        }

        public void setVoiceEnabled(boolean enabled) throws ControlException {
            OpenControlManager.getInstance().getMapControl().setMute(!enabled);
        }

        /** Plans the route again with the current preference. */
        public void refreshRoute() {
            new RoutePreferAction().apply(PreferManager.getInstance().getPreferValue());
        }

        public void setRoutePreference(int prefer) {
            new RoutePreferAction().apply(prefer);
        }
    }
}
