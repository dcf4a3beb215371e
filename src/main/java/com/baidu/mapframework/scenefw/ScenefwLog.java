/*
 * Writes scene framework messages to the Android log under the "scenefw" tag, plain ones at debug
 * level and ones with a throwable at warning level.
 */
package com.baidu.mapframework.scenefw;

import android.util.Log;

/**
 * Debug log of the scene framework.
 */
public class ScenefwLog {

    private static final String TAG = "scenefw";

    private ScenefwLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
