/*
 * Checked exception for component configuration errors. The constructor logs the instance through
 * LogUtil when it is created.
 */
package com.baidu.mapframework.component3.platform.exception;

import com.baidu.platform.comapi.util.LogUtil;

public class ComConfigException extends Exception {

    private static final String TAG = ComConfigException.class.getName();

    public ComConfigException(String message) {
        super(message);
        LogUtil.logException(TAG, "", this);
    }
}
