/*
 * Forwards state reads and writes to AppContextHolder, so both share one value; its constants are
 * that enum's instances, and setting null keeps the current state.
 */
package com.baidu.mapframework;

/**
 * Foreground/background state of the app, kept in {@link AppContextHolder}.
 */
public final class AppState {
    public static final AppContextHolder FORGROUND = AppContextHolder.FORGROUND;
    public static final AppContextHolder BACKGROUND = AppContextHolder.BACKGROUND;

    private AppState() {
    }

    public static AppContextHolder getState() {
        return AppContextHolder.getStatus();
    }

    public static void setState(AppContextHolder state) {
        AppContextHolder.setStatus(state);
    }
}
