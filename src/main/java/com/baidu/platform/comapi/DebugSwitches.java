/*
 * Process-wide singleton holding three debug flags in plain fields. All flags start false and live
 * only in memory, so they reset when the process restarts. Callers reach it through getInstance
 * and read or write each flag directly.
 */
package com.baidu.platform.comapi;

/**
 * Debug switches of the voice assistant and the long-link proxy, kept for the running process.
 */
public class DebugSwitches {
    private static final DebugSwitches INSTANCE = new DebugSwitches();

    /**
     * Plain, non-volatile fields: the getters and setters add no synchronisation of their own.
     */
    private boolean mmproxyEnabled;
    private boolean aimeDebugEnabled;
    private boolean postureDisabled;

    public static DebugSwitches getInstance() {
        return INSTANCE;
    }

    public boolean isMmproxyEnabled() {
        return mmproxyEnabled;
    }

    public void setMmproxyEnabled(boolean enabled) {
        mmproxyEnabled = enabled;
    }

    public boolean isAimeDebugEnabled() {
        return aimeDebugEnabled;
    }

    public void setAimeDebugEnabled(boolean enabled) {
        aimeDebugEnabled = enabled;
    }

    /**
     * Accepts the flag but keeps nothing, so calling it changes no state.
     */
    public void setResetFlag(boolean flag) {
    }

    public boolean isAimePostureDisabled() {
        return postureDisabled;
    }

    public void setPostureDisabled(boolean disabled) {
        postureDisabled = disabled;
    }
}
