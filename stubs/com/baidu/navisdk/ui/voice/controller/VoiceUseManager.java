// Stand-in for the navigation engine's voice package in use: only the built-in voice exists (id null), downloaded packages would be listed here.
package com.baidu.navisdk.ui.voice.controller;

import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.HashMap;
import java.util.Map;

public class VoiceUseManager {
    private static final VoiceUseManager INSTANCE = new VoiceUseManager();

    private final Map<String, VoiceInfo> installed = new HashMap<>();
    private String currentVoiceId;

    public static VoiceUseManager getInstance() {
        return INSTANCE;
    }

    /** The id of the package in use, null for the built-in voice. */
    public String getCurrentVoiceId() {
        return currentVoiceId;
    }

    public VoiceInfo getVoiceInfo(String voiceId) {
        return installed.get(voiceId);
    }
}
