package com.baidu.baidunavis.control;

/**
 * Navigation log lines, written through NavLogUtil.
 */
public class NavLogUtils {
    public static void log(String tag, String msg) {
        NavLogUtil.log(tag, msg);
    }
}
