// Stand-in for the navigation engine's power-save mode during light navigation: on or off.
package com.baidu.navisdk.module.powersave;

public class PowerSaveManager {
    private static final PowerSaveManager INSTANCE = new PowerSaveManager();
    private boolean enabled;

    public static PowerSaveManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }
}
