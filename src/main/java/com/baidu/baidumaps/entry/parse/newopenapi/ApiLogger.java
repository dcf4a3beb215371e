/*
 * Sends open-API trace messages to debug logging under the tag OpenApi.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Trace of the open-API entry steps.
 */
public class ApiLogger {
    private static final String TAG = "OpenApi";

    private ApiLogger() {
    }

    public static void log(String msg) {
        LogUtil2.d(TAG, msg);
    }
}
