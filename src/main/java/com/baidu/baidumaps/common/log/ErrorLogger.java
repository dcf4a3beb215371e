package com.baidu.baidumaps.common.log;

import com.baidu.baidumaps.common.exception.ExceptionHandler;

/**
 * Logs a caught exception; it is handled by {@link ExceptionHandler}.
 */
public class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logException(Throwable t) {
        ExceptionHandler.handle(t);
    }
}
