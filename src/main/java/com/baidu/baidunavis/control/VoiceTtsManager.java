/*
 * Gives the app one access point to voice text, the TTS cache, playback and handler registration.
 * Each voice call first checks the voice feature switch: when voice is disabled it returns false
 * or null without touching the voice controller. Otherwise it delegates and, for the void
 * operations, returns true. Engine setup and the readiness check go straight to the TTS engine,
 * ignoring the switch.
 */
package com.baidu.baidunavis.control;

import android.os.Handler;

import com.baidu.navisdk.module.config.VoiceFeatureConfig;
import com.baidu.navisdk.ui.voice.controller.VoiceInfoManager;
import com.baidu.navisdk.ui.voice.controller.VoiceTtsController;

public class VoiceTtsManager {

    private static VoiceTtsManager instance = null;
    public final static String TTS_ID_PREFIX_3 = "3-89395";
    public final static String TTS_ID_20_89392 = "20-89392";
    public final static String TTS_ID_PREFIX_20 = "20-";

    public final static int VOICE_PRIORITY_LOW = 3;
    public final static int VOICE_PRIORITY_HIGH = 4;

    /**
     * Created lazily on the first call, with no locking around the null check.
     */
    public static VoiceTtsManager getInstance() {
        if (instance == null) {
            instance = new VoiceTtsManager();
        }
        return instance;
    }

    /**
     * Returns null when voice is disabled or the id is unknown to the voice info manager.
     * Otherwise it returns the stored text.
     */
    public String getTtsText(final String voiceId) {
        String result = null;
        if (VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            if (VoiceInfoManager.getInstance().containsVoice(voiceId)) {
                result = VoiceInfoManager.getInstance().getVoiceText(voiceId);
            }
        }
        return result;
    }

    public boolean isTtsCached(final String voiceId) {
        boolean result = false;
        if (!VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            result = false;
        } else {
            result = VoiceTtsController.getInstance().isCached(voiceId);
        }
        return result;
    }

    /**
     * True means only that the request was passed on, not that a cached entry existed; stopPlaying
     * and the handler methods follow the same rule.
     */
    public boolean removeTts(final String voiceId) {
        boolean result = false;
        if (!VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            result = false;
        } else {
            VoiceTtsController.getInstance().remove(voiceId);
            result = true;
        }
        return result;
    }

    public boolean stopPlaying() {
        boolean result = false;
        if (!VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            result = false;
        } else {
            VoiceTtsController.getInstance().stop();
            result = true;
        }
        return result;
    }

    /**
     * Not gated by the voice switch. The engine's init result is returned as is, and the third
     * argument is fixed to false.
     */
    public boolean prepareVoice(String ttsModelPath, String offlineDataPath) {
        return com.baidu.baidunavis.tts.TtsEngine.getInstance().init(ttsModelPath, offlineDataPath, false);
    }
    
    public boolean isVoiceReady() {
        return com.baidu.baidunavis.tts.TtsEngine.getInstance().isInited();
    }

    public boolean registerHandler(Handler handler) {
        boolean result = false;
        if (!VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            result = false;
        } else {
            VoiceTtsController.getInstance().registerHandler(handler);
            result = true;
        }
        return result;
    }

    public boolean unregisterHandler(Handler handler) {
        boolean result = false;
        if (!VoiceFeatureConfig.getInstance().isVoiceEnabled()) {
            result = false;
        } else {
            VoiceTtsController.getInstance().unregisterHandler(handler);
            result = true;
        }
        return result;
    }

}
