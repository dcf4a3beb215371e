// Stand-in for the navigation engine's guidance info: remaining distance and time come from the guided route's coordinates.
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

import com.baidu.baidunavis.core.BaiduNaviManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GuideInfoModel {
    private static final GuideInfoModel INSTANCE = new GuideInfoModel();

    public static GuideInfoModel getInstance() {
        return INSTANCE;
    }

    private static boolean navigating() {
        return BaiduNaviManager.getInstance().isNavigating();
    }

    /** The next manoeuvre; with no turn data the remaining route is one straight segment. */
    public Bundle getNextGuideBundle() {
        if (!navigating()) {
            return null;
        }
        Bundle b = new Bundle();
        b.putInt("remain_dist", BaiduNaviManager.getInstance().getRemainDistance());
        return b;
    }

    /** The guided route's destination name. */
    public String getEndName() {
        return BaiduNaviManager.getInstance().getDestinationName();
    }

    public String getDirectionText() {
        return navigating() ? "到达目的地" : null;
    }

    public String getSimpleGuideText() {
        if (!navigating()) {
            return null;
        }
        return formatDistance(BaiduNaviManager.getInstance().getRemainDistance()) + "后" + getDirectionText();
    }

    /** "850米" under 1 km, else "3.2公里". */
    public String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000f);
    }

    private static String formatDuration(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分";
        }
        return (minutes / 60) + "小时" + (minutes % 60) + "分";
    }

    public String getArriveTime() {
        return navigating() ? formatDuration(BaiduNaviManager.getInstance().getRemainTime()) : null;
    }

    /** Clock time of arrival, "HH:mm". */
    public String getEstimatedArriveTime() {
        if (!navigating()) {
            return null;
        }
        long at = System.currentTimeMillis() + BaiduNaviManager.getInstance().getRemainTime() * 1000L;
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(at));
    }

    public String getRemainDistanceText() {
        return navigating() ? "剩余" + formatDistance(BaiduNaviManager.getInstance().getRemainDistance()) : null;
    }

    public String getRemainTimeText() {
        return navigating() ? "剩余" + formatDuration(BaiduNaviManager.getInstance().getRemainTime()) : null;
    }
}
