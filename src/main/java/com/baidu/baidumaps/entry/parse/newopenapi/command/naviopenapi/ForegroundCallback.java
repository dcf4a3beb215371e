package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

/**
 * Runs when the app comes to the foreground.
 */
public interface ForegroundCallback {
    void onForeground();
}
