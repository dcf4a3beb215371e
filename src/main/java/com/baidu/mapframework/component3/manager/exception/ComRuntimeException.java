/*
 * Checked exception for component runtime failures. Both constructors report the instance to
 * ComReporter with the mcp-core-exception label when it is created, before any throw.
 */
package com.baidu.mapframework.component3.manager.exception;

import com.baidu.mapframework.component3.ComReporter;

public class ComRuntimeException extends Exception {

    private static final String TAG = ComRuntimeException.class.getName();

    public ComRuntimeException(String message) {
        super(message);
        ComReporter.report(TAG, "mcp-core-exception", this);
    }

    public ComRuntimeException(String message, Throwable cause) {
        super(message, cause);
        ComReporter.report(TAG, "mcp-core-exception", this);
    }
}
