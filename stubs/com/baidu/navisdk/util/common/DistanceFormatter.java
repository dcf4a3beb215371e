// Stand-in for the navigation engine's distance formatting: writes the number and returns the unit.
package com.baidu.navisdk.util.common;

import java.util.Locale;

public class DistanceFormatter {
    /** 850 gives "850" and "米"; 3200 gives "3.2" and "公里". */
    public static String formatDistance(int meters, StringBuffer number) {
        if (meters < 1000) {
            number.append(meters);
            return "米";
        }
        number.append(String.format(Locale.CHINA, "%.1f", meters / 1000f));
        return "公里";
    }
}
