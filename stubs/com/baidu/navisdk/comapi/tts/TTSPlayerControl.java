// Stand-in for the navigation engine's TTS player: keeps the last text, speaks nothing.
package com.baidu.navisdk.comapi.tts;

public class TTSPlayerControl {
    private static String sLastText;

    /** Returns 0 once the text is queued. */
    public static int playTTS(String text, int priority) {
        sLastText = text;
        return 0;
    }

}
