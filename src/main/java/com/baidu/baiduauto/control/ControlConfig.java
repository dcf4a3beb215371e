package com.baidu.baiduauto.control;

import com.baidu.mapframework.autonotify.MapStatusManager;

/**
 * State the remote-control handler needs about the map: whether it is in the foreground (kept
 * up to date as a map status listener).
 */
public class ControlConfig implements MapStatusManager.StatusListener {
    private static final ControlConfig DEFAULT = new ControlConfig();

    public static ControlConfig getDefault() {
        return DEFAULT;
    }

    @Override
    public void onMapStatusChanged(boolean foreground) {
    }
}
