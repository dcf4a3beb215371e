// Stand-in for the speech set-up helper: initialising it readies the map's speech player.
package com.baidu.mapframework.tts;

import android.content.Context;

public class TtsHelper {
    public static void init(Context context) {
        MapTTSPlayer.getInstance().initPlayer();
    }
}
