// Stand-in for the navigation engine's TTS: keeps the volume (0-15) and speaks nothing.
package com.baidu.baidunavis.tts;

public class NaviTTSManager {
    private static final NaviTTSManager INSTANCE = new NaviTTSManager();

    private int volume = 9;

    public static NaviTTSManager getInstance() {
        return INSTANCE;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(15, volume));
    }

    public int getVolume() {
        return volume;
    }
}
