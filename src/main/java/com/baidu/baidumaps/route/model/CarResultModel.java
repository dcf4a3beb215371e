package com.baidu.baidumaps.route.model;

import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.entity.pb.Cars;

/**
 * The car route result shown by the result page.
 */
public class CarResultModel {
    private static final CarResultModel INSTANCE = new CarResultModel();

    public static CarResultModel getInstance() {
        return INSTANCE;
    }

    public Cars getRouteData() {
        return CarRouteUtils.getCurrentCars();
    }
}
