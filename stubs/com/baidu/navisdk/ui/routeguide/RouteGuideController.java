// Stand-in for the navigation engine's route-guide controller: ends guidance; keeps the traffic switch and the map view's preview mode.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.baidunavis.core.BaiduNaviManager;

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
    }

    /** True in preview, where the compass belongs to the map; dialogs then leave it alone. */
    public boolean shouldKeepCompass() {
        return mapViewController.preview;
    }

    /** The guidance page stand-in has no toolbox. */
    public void setToolboxOpen(boolean open) {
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

    /** Scenic-spot broadcasts during guidance, which the stand-in does not speak. */
    public static class ScenicController {
        public void refresh() {
        }
    }
}
