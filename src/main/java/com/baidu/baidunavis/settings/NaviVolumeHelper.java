/*
 * Keeps no value of its own: getVolume and setVolume both forward to the NaviTTSManager singleton,
 * so a read always returns what that manager currently holds.
 */
package com.baidu.baidunavis.settings;

import com.baidu.baidunavis.tts.NaviTTSManager;

/**
 * The navigation voice volume (0-15), kept by the navigation TTS.
 */
public class NaviVolumeHelper {
    private static final NaviVolumeHelper INSTANCE = new NaviVolumeHelper();

    public static NaviVolumeHelper getInstance() {
        return INSTANCE;
    }

    public int getVolume() {
        return NaviTTSManager.getInstance().getVolume();
    }

    public void setVolume(int volume) {
        NaviTTSManager.getInstance().setVolume(volume);
    }
}
