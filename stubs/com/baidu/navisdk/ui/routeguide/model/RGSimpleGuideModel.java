// Stand-in for the navigation engine's guidance model: the next maneuver and the totals of the running guidance, read from the engine stand-in's route (one straight leg to the destination).
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.navisdk.util.common.NaviStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RGSimpleGuideModel {
    /** The engine's name for the last maneuver. */
    public static final String DESTINATION = "目的地";
    private static final RGSimpleGuideModel INSTANCE = new RGSimpleGuideModel();

    public boolean waitRecalcRoute;
    public boolean calcRouteDone;

    public static RGSimpleGuideModel getInstance() {
        return INSTANCE;
    }

    /** The next maneuver: arriving at the destination at the end of the remaining distance. */
    public Bundle getGuideInfo() {
        Bundle b = new Bundle();
        b.putInt("updatetype", 1);
        b.putInt("remain_dist", BaiduNaviManager.getInstance().getRemainDistance());
        b.putString("road_name", DESTINATION);
        return b;
    }

    public Bundle getTotalInfo() {
        Bundle b = new Bundle();
        b.putInt("updatetype", 2);
        return b;
    }

    public boolean isYawing() {
        return false;
    }

    public boolean isYawingEnded() {
        return true;
    }

    public boolean isCarlogoFree() {
        return false;
    }

    public boolean hasSatelliteFix() {
        return true;
    }

    public boolean isAlongRoad() {
        return false;
    }

    public boolean hasRightPanel() {
        return false;
    }

    /** "3.8公里", "500米". */
    public String formatRemainDistance(int metres) {
        StringBuffer sb = new StringBuffer();
        NaviStringUtils.formatDistance(metres, NaviStringUtils.UnitLangEnum.ZH, sb);
        return sb.toString();
    }

    /** The number of a formatted distance. */
    public String getDistanceValue(String formatted) {
        return formatted == null ? null : formatted.replaceAll("[^0-9.]", "");
    }

    /** The unit of a formatted distance. */
    public String getDistanceUnit(String formatted) {
        return formatted == null ? null : formatted.replaceAll("[0-9.]", "");
    }

    /** Where the next maneuver leads: the destination's name for the last one. */
    public String getGoWhereInfo(String nextRoadName) {
        String end = BaiduNaviManager.getInstance().getDestinationName();
        return DESTINATION.equals(nextRoadName) && end != null && end.length() > 0 ? end : nextRoadName;
    }

    public String getTotalRemainDistance() {
        return formatRemainDistance(BaiduNaviManager.getInstance().getRemainDistance());
    }

    public String getTotalRemainTime() {
        return NaviStringUtils.formatTime(BaiduNaviManager.getInstance().getRemainTime());
    }

    public String getRoadName() {
        return "";
    }

    /** "14:05到达". */
    public String getArrivalTime() {
        long at = System.currentTimeMillis() + BaiduNaviManager.getInstance().getRemainTime() * 1000L;
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(at)) + "到达";
    }
}
