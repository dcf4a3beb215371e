// Stand-in for the speech engine's initialiser: starts the stand-in engine through TtsHelper.
package com.baidu.mapframework.tts;

import android.content.Context;

public class TtsInitializer {
    public static void init(Context context) {
        TtsHelper.init(context);
    }
}
