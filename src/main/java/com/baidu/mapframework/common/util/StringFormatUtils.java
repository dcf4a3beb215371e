package com.baidu.mapframework.common.util;

import android.text.TextUtils;

/**
 * Text formatting helpers.
 */
public class StringFormatUtils {

    private StringFormatUtils() {
    }

    /**
     * The text as HTML in the given colour, e.g. {@code <font color="#ff0000">text</font>}.
     */
    public static String formatTextToHtml(String color, String text) {
        return "<font color=\"" + color + "\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }

    /**
     * A car travel time in seconds as hours and minutes, e.g. 3900 gives "1小时5分钟" and
     * 300 gives "5分钟"; under a minute counts as one minute.
     */
    public static String carFormatTimeString(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "\u5206\u949f";
        }
        return minutes == 0 ? hours + "\u5c0f\u65f6" : hours + "\u5c0f\u65f6" + minutes + "\u5206\u949f";
    }

    /**
     * A distance in meters: "850米" under a kilometer, "12.3公里" from there.
     */
    public static String formatDistanceString(int meters) {
        if (meters < 1000) {
            return Math.max(0, meters) + "\u7c73";
        }
        return String.format(java.util.Locale.US, "%.1f", meters / 1000f) + "\u516c\u91cc";
    }
}
