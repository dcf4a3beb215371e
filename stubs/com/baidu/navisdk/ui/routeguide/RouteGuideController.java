// Stand-in for the navigation engine's route-guide controller: guidance state with its traffic, map-view and car-info parts.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

public class RouteGuideController {
    /** Guidance runs projected on a HiCar screen. */
    public static boolean isHiCarMode;
    /** A HiCar host is connected. */
    public static boolean hiCarConnected;
    private static final RouteGuideController INSTANCE = new RouteGuideController();

    private final TrafficController trafficController = new TrafficController();
    private final MapViewController mapViewController = new MapViewController();
    private final CarInfoModel carInfoModel = new CarInfoModel();
    private final ScenicController scenicController = new ScenicController();
    private boolean toolboxOpen;

    public static RouteGuideController getInstance() {
        return INSTANCE;
    }

    public TrafficController getTrafficController() {
        return trafficController;
    }

    public MapViewController getMapViewController() {
        return mapViewController;
    }

    public CarInfoModel getCarInfoModel() {
        return carInfoModel;
    }

    public ScenicController getScenicController() {
        return scenicController;
    }

    /** Ends guidance. */
    public void exitNavi(boolean playTts, boolean showResult) {
        BaiduNaviManager.getInstance().stopGuidance();
        mapViewController.preview = false;
        toolboxOpen = false;
    }

    /** True in preview, where the compass belongs to the map; dialogs then leave it alone. */
    public boolean shouldKeepCompass() {
        return mapViewController.preview;
    }

    public void setToolboxOpen(boolean open) {
        toolboxOpen = open;
    }

    /** Traffic layer switch during guidance. */
    public static class TrafficController {
        private boolean enabled;

        /** Returns true when the state changed. */
        public boolean setTrafficEnabled(boolean on) {
            if (enabled == on) {
                return false;
            }
            enabled = on;
            return true;
        }

        public boolean isTrafficEnabled() {
            return enabled;
        }
    }

    /** The guidance map view: following the car, or previewing the route. */
    public static class MapViewController {
        boolean preview;

        public void resetView() {
            preview = false;
        }

        public void enterPreviewMode() {
            preview = true;
        }
    }

    /** The car's current road data. */
    public static class CarInfoModel {
        private int speedLimit;

        public int getSpeedLimit() {
            return speedLimit;
        }
    }

    /** Scenic-spot broadcasts during guidance; refresh re-reads the stored switch. */
    public static class ScenicController {
        private boolean open;

        public void refresh() {
            open = BNSettingManager.isScenicBroadcastOpen();
        }
    }
}
