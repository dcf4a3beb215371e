// Stand-in for the navigation engine's text formatting of distances and durations.
package com.baidu.navisdk.util.common;

import java.util.Locale;

public class NaviStringUtils {
    public enum UnitLangEnum {
        ZH, EN
    }

    /** Appends "850米" / "3.2公里" (or "850m" / "3.2km"). */
    public static void formatDistance(int meters, UnitLangEnum lang, StringBuffer out) {
        boolean zh = lang != UnitLangEnum.EN;
        if (meters < 1000) {
            out.append(meters).append(zh ? "米" : "m");
        } else {
            out.append(String.format(Locale.CHINA, "%.1f", meters / 1000f)).append(zh ? "公里" : "km");
        }
    }

    /** Seconds to "5分钟" or "1小时20分钟". */
    public static String formatTime(long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return (minutes / 60) + "小时" + (minutes % 60 == 0 ? "" : (minutes % 60) + "分钟");
    }
}
