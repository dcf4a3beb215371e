// Stand-in for the speech synthesizer: keeps its parameters (volume...) and the last text, and speaks nothing.
package com.baidu.tts.client;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<>();
    private String lastText;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    /** Returns 0, the engine's success code. */
    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized String getParam(String key) {
        return params.get(key);
    }

    /** The volume set through PARAM_VOLUME, -1 when none or not a number. */
    public synchronized int getVolume() {
        try {
            return Integer.parseInt(params.get(PARAM_VOLUME));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Keeps the text as the last one spoken; no sound is made. Returns 0. */
    public synchronized int speak(String text) {
        lastText = text;
        return 0;
    }

    public synchronized String getLastText() {
        return lastText;
    }

    public int stop() {
        return 0;
    }
}
