// Stand-in for the speech synthesizer: speaks nothing and answers each call with the engine's success code.
package com.baidu.tts.client;

public class SpeechSynthesizer {
    public static final String PARAM_VOLUME = "volume";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    /** Returns 0, the engine's success code. */
    public int setParam(String key, String value) {
        return 0;
    }

    /** No sound is made. Returns 0. */
    public int speak(String text) {
        return 0;
    }

    public int stop() {
        return 0;
    }
}
