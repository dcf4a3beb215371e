// Stand-in for the navigation engine's date helpers.
package com.baidu.navisdk.util.common;

import java.util.Calendar;
import java.util.Date;

public class NaviDateUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
