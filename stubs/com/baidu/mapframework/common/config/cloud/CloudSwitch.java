// Stand-in for the cloud-delivered feature switches: no cloud answers, so every switch is off
// unless set on the device.
package com.baidu.mapframework.common.config.cloud;

import java.util.HashMap;
import java.util.Map;

public class CloudSwitch {
    private static final CloudSwitch INSTANCE = new CloudSwitch();

    private final Map<String, Boolean> switches = new HashMap<>();

    public static CloudSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isEnabled(String key) {
        Boolean on = switches.get(key);
        return on != null && on;
    }
}
