// Stand-in for the map's speech player: initialises at once and speaks nothing.
package com.baidu.mapframework.tts;

public class MapTTSPlayer {
    public static final int STATE_NOT_INIT = 0;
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
}
