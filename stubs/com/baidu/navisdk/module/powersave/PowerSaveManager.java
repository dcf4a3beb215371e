// Stand-in for the navigation engine's power-save mode during light navigation: on or off.
package com.baidu.navisdk.module.powersave;

public class PowerSaveManager {
    private static final PowerSaveManager INSTANCE = new PowerSaveManager();

    public static PowerSaveManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enable() {
    }

    public synchronized void disable() {
    }
}
