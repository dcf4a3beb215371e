/*
 * Each method passes its arguments unchanged to the matching RoutePassOverlayUtil method and
 * returns that method's text. The overlay and the cards therefore share one format for names,
 * distances, times, lanes and speed limits.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.baidumaps.route.car.RoutePassOverlayUtil;

/**
 * Texts of the pass-city and pass-road cards, in the formats of the pass overlay.
 */
public class RouteFormatter {

    public static String formatHighwayName(String name, boolean isDetail) {
        return RoutePassOverlayUtil.shortenHighwayName(name, isDetail);
    }

    public static String formatNormalRoadName(String name, boolean isDetail) {
        return RoutePassOverlayUtil.shortenRoadName(name, isDetail);
    }

    /**
     * Takes metres, the unit of PassCityInfo.distance.
     */
    public static String formatDistance(long meters) {
        return RoutePassOverlayUtil.formatDistance(meters);
    }

    /**
     * Takes seconds, the unit of PassCityInfo.remainTime.
     */
    public static String formatTime(long seconds) {
        return RoutePassOverlayUtil.formatDuration(seconds);
    }

    public static String formatLane(String lane) {
        return RoutePassOverlayUtil.simplifyLaneLine(lane);
    }

    public static String formatSpeedLimit(String speed) {
        return RoutePassOverlayUtil.simplifySpeed(speed);
    }
}
