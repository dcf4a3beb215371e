package com.baidu.baidumaps.route.util;

import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.entity.pb.Cars;

/**
 * The planned car routes as the route tabs show them, read from the current route result.
 */
public class CarRouteHelper {

    public static int getRouteCount() {
        return CarRouteUtils.getRoutesCount2();
    }

    public static Cars getCarRoute() {
        return CarRouteUtils.getCurrentCars();
    }

    /** Duration of route index in seconds. */
    public static int getRouteTime(Cars cars, int index) {
        return CarRouteUtils.getCarDuration(cars, index);
    }

    /** Length of route index in metres. */
    public static int getRouteDistance(Cars cars, int index) {
        return CarRouteUtils.getCarDistance(cars, index);
    }

    public static String getPreferLabel(int index) {
        return CarRouteUtils.getRouteLabelName2(index);
    }

    public static String getRouteDesc(int index) {
        return CarRouteUtils.getRouteDesc(index);
    }

    public static int getCongestionLength(int index) {
        return CarRouteUtils.getCongestionLength(index);
    }

    public static String getTrafficLightCount(int index) {
        return CarRouteUtils.getLightNumText(index);
    }

    public static String getToll(int index) {
        return CarRouteUtils.getTollText(index);
    }
}
