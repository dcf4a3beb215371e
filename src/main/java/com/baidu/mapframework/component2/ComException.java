/*
 * Checked exception for component calls that logs itself when built. A bare instance logs its
 * stack, a message is logged as an error with the runtime class name, and a cause's stack is
 * logged along with the message.
 */
package com.baidu.mapframework.component2;

import com.baidu.platform.comapi.util.LogUtil;

public class ComException extends Exception {

    private static final String TAG = ComException.class.getName();

    public ComException() {
        super();
        LogUtil.logStack(TAG, getClassName(), this);
    }

    public ComException(String detailMessage) {
        super(detailMessage);
        LogUtil.error(TAG, getClassName() + " " + detailMessage);
    }

    public ComException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        LogUtil.logStack(TAG, getClassName() + " " + detailMessage, throwable);
    }

    private String getClassName() {
        return this.getClass().getName();
    }
}
