// Stand-in for the navigation engine's voice-settings prompt during guidance: stopping it ends a running prompt.
package com.baidu.navisdk.ui.routeguide.asr;

public class NaviSettings {
    private static final NaviSettings INSTANCE = new NaviSettings();
    private boolean running;

    public static NaviSettings getInstance() {
        return INSTANCE;
    }

    public void stop() {
        running = false;
    }
}
