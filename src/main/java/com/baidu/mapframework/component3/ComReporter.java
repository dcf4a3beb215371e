package com.baidu.mapframework.component3;

import com.baidu.platform.comapi.util.LogUtil;

/**
 * Reports a fault of the component platform: it is written to the log under its event name.
 */
public class ComReporter {

    private ComReporter() {
    }

    public static void report(String tag, String event, Throwable t) {
        LogUtil.logException(tag, event, t);
    }
}
