/*
 * Builds month/day and weekday strings for the current time from one shared static Calendar, which
 * each method resets to now before reading it.
 */
package com.baidu.baiduauto.home;

import java.util.Calendar;

public class DateHelper {

    private static final int DAYS_PER_WEEK = 7;

    private static String[] WEEKDAY_NAMES = new String[] {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Calendar calendar = Calendar.getInstance();

    public static String getDateText() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so January becomes 1.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        return mMonth + "月" + mDay + "日";
    }

    public static String getWeekdayName() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Monday = 2 picks index 1; any value outside
        // 1..7 gives null.
        return dayIndex >= 1 && dayIndex <= DAYS_PER_WEEK ? WEEKDAY_NAMES[dayIndex - 1] : null;
    }
}
