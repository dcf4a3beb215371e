/*
 * Checked exception for failures while creating an entity. Both constructors log the new instance
 * through LogUtil, so each creation leaves a log entry whether or not it is thrown.
 */
package com.baidu.mapframework.component3.platform.exception;

import com.baidu.platform.comapi.util.LogUtil;

public class CreateEntityException extends Exception {

    private static final String TAG = CreateEntityException.class.getName();

    public CreateEntityException(String message) {
        super(message);
        LogUtil.logException(TAG, "", this);
    }

    public CreateEntityException(String message, Throwable cause) {
        super(message, cause);
        LogUtil.logException(TAG, "", this);
    }
}
