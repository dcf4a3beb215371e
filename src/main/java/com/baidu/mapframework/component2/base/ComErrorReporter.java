package com.baidu.mapframework.component2.base;

import com.baidu.platform.comapi.util.LogUtil;

/**
 * Reports a failed component call: it is written to the log under its event name.
 */
public class ComErrorReporter {

    private static final String TAG = "ComErrorReporter";

    private ComErrorReporter() {
    }

    public static void report(String event, String message) {
        LogUtil.error(TAG, event + " " + message);
    }
}
