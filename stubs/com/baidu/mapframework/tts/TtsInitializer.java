// Stand-in for the speech set-up used in the other car mode: readies the map's speech player.
package com.baidu.mapframework.tts;

import android.content.Context;

public class TtsInitializer {
    public static void init(Context context) {
        MapTTSPlayer.getInstance().initPlayer();
    }
}
