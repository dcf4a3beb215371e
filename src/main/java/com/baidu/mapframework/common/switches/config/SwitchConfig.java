package com.baidu.mapframework.common.switches.config;

import com.baidu.mapframework.common.cloud.switches.SwitchCloudController;

/**
 * Feature switches by name; a switch is on when the cloud switch data turns it on.
 */
public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOn(String key) {
        return SwitchCloudController.getInstance().isSwitchOn(key);
    }
}
