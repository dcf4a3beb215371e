// Stand-in for the navigation engine's TTS player: speaks nothing.
package com.baidu.navisdk.comapi.tts;

public class TTSPlayerControl {
    /** Returns 0, the engine's success code. */
    public static int playTTS(String text, int priority) {
        return 0;
    }
}
