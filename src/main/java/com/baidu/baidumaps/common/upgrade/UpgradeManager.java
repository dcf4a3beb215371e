package com.baidu.baidumaps.common.upgrade;

import com.baidu.baidumaps.common.update.UpdateManager;

/**
 * App version checks as the HiCar activity asks for them, run by the app updater
 * ({@link UpdateManager}).
 */
public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /** Whether the updater may act on what a check finds. */
    public void setAutoCheckEnabled(boolean enabled) {
        UpdateManager.getInstance().setEnabled(enabled);
    }

    public void checkNow() {
        UpdateManager.getInstance().checkUpdate(UpdateManager.getInstance().isEnabled());
    }

    /** A check asked for by an event; {@code enabled} as for {@link #setAutoCheckEnabled}. */
    public void requestCheck(boolean enabled) {
        UpdateManager.getInstance().checkUpdate(enabled);
    }
}
