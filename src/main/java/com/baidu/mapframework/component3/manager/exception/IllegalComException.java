/*
 * Checked exception for component data that fails validation. Constructing it reports it to
 * ComReporter straight away.
 */
package com.baidu.mapframework.component3.manager.exception;

import com.baidu.mapframework.component3.ComReporter;

public class IllegalComException extends Exception {

    private static final String TAG = IllegalComException.class.getName();

    public IllegalComException(String message) {
        super(message);
        ComReporter.report(TAG, "mcp-core-exception", this);
    }
}
