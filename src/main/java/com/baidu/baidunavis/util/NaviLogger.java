package com.baidu.baidunavis.util;

import com.baidu.baidunavis.control.NavLogUtil;

/**
 * Navigation log lines; debug lines are written only when NavLogUtil's debug switch is on.
 */
public class NaviLogger {
    public static void log(String tag, String msg) {
        NavLogUtil.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (NavLogUtil.debugEnabled) {
            NavLogUtil.log(tag, msg);
        }
    }
}
