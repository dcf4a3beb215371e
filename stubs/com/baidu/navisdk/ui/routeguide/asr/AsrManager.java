// Stand-in for the navigation engine's voice-recognition manager: no recognition ever runs.
package com.baidu.navisdk.ui.routeguide.asr;

public class AsrManager {
    private static final AsrManager INSTANCE = new AsrManager();

    public static AsrManager getInstance() {
        return INSTANCE;
    }

    /** True while a recognition session needs its panel on screen; none runs here. */
    public boolean shouldKeepVoicePanel() {
        return false;
    }

    /** True when voice control is switched off, so its panel stays hidden; it is on here. */
    public boolean shouldKeepVoicePanelHidden() {
        return false;
    }
}
