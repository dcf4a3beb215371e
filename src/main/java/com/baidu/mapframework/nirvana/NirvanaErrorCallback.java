package com.baidu.mapframework.nirvana;

/**
 * Told about exceptions thrown by scheduled tasks.
 */
public interface NirvanaErrorCallback {
    void onError(String message, Exception e);
}
