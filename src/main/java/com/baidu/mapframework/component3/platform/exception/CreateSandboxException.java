/*
 * Checked exception for failures while creating a sandbox. Both constructors log the instance
 * through LogUtil as soon as it is built, before any throw.
 */
package com.baidu.mapframework.component3.platform.exception;

import com.baidu.platform.comapi.util.LogUtil;

public class CreateSandboxException extends Exception {

    private static final String TAG = CreateSandboxException.class.getName();

    public CreateSandboxException(String msg) {
        super(msg);
        LogUtil.logException(TAG, "", this);
    }

    public CreateSandboxException(String message, Throwable cause) {
        super(message, cause);
        LogUtil.logException(TAG, "", this);
    }
}
