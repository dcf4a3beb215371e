// Stand-in for the navigation engine's voice-settings prompt during guidance: no voice recognition runs, so there is no prompt to stop.
package com.baidu.navisdk.ui.routeguide.asr;

public class NaviSettings {
    private static final NaviSettings INSTANCE = new NaviSettings();

    public static NaviSettings getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
