package com.baidu.baidumaps.common.mapview;

/**
 * The base-map init callbacks under the HiCar activity's names; kept by {@link MapContainerManager}.
 */
public class BaseMapInitManager {
    private static final BaseMapInitManager INSTANCE = new BaseMapInitManager();

    public static BaseMapInitManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        MapContainerManager.getInstance().clear();
    }

    public void addCallback(BaseMapInitCallback callback) {
        MapContainerManager.getInstance().addListener(callback);
    }

    public void removeCallback(BaseMapInitCallback callback) {
        MapContainerManager.getInstance().removeListener(callback);
    }
}
