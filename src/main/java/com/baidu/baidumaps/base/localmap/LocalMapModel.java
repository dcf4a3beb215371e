package com.baidu.baidumaps.base.localmap;

/**
 * The offline maps as the HiCar activity starts them: listens to the engine, reads its lists and
 * tells the observers.
 */
public class LocalMapModel {
    private static final LocalMapModel INSTANCE = new LocalMapModel();

    public static LocalMapModel getInstance() {
        return INSTANCE;
    }

    public void init() {
        LocalMapServiceManager.getInstance().init();
    }

    public void loadData() {
        LocalMapServiceManager.getInstance().loadData();
    }

    public void start() {
        LocalMapServiceManager.getInstance().onForeground();
    }
}
