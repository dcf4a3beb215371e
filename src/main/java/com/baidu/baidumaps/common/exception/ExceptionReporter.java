package com.baidu.baidumaps.common.exception;

/**
 * Reports a caught exception; it is handled by {@link ExceptionHandler}.
 */
public class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        ExceptionHandler.handle(t);
    }
}
