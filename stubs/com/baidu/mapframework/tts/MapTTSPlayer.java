// Stand-in for the map's speech player: initialises at once, keeps the last text, speaks nothing.
package com.baidu.mapframework.tts;

import com.baidu.tts.client.SpeechSynthesizer;

public class MapTTSPlayer {
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_READY = 2;
    private static final MapTTSPlayer INSTANCE = new MapTTSPlayer();
    private int initState = STATE_NOT_INIT;

    public static MapTTSPlayer getInstance() {
        return INSTANCE;
    }

    public void initPlayer() {
        initState = STATE_READY;
    }

    public int getInitState() {
        return initState;
    }

    /** Hands the text to the synthesizer, which keeps it; false before initPlayer. */
    public boolean playText(String text) {
        if (initState != STATE_READY) {
            return false;
        }
        return SpeechSynthesizer.getInstance().speak(text) == 0;
    }
}
