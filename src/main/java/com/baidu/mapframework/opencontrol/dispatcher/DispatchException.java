/*
 * Checked exception that carries a message and a cause and nothing else.
 */
package com.baidu.mapframework.opencontrol.dispatcher;

public class DispatchException extends Exception {
    public DispatchException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
