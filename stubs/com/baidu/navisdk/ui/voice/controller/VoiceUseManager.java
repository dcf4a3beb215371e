// Stand-in for the navigation engine's voice package in use: the built-in voice (id null) or an installed package of VoiceDownloadManager.
package com.baidu.navisdk.ui.voice.controller;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;

import java.util.Locale;

public class VoiceUseManager {
    private static final VoiceUseManager INSTANCE = new VoiceUseManager();

    private String currentVoiceId;

    public static VoiceUseManager getInstance() {
        return INSTANCE;
    }

    /** The id of the package in use, null for the built-in voice. */
    public String getCurrentVoiceId() {
        return currentVoiceId;
    }

    public String getUsedTaskId() {
        return currentVoiceId;
    }

    public VoiceInfo getVoiceInfo(String voiceId) {
        return VoiceDownloadManager.getInstance().find(voiceId);
    }

    /** Uses an installed package, or the built-in voice for null; false for a package not installed. */
    public boolean use(String taskId) {
        if (taskId != null && !VoiceDownloadManager.getInstance().isInstalled(taskId)) {
            return false;
        }
        currentVoiceId = taskId;
        BNSettingManager.setVoicePersonality(taskId == null ? 0 : 1);
        return true;
    }

    public void applyVoice(VoiceInfo info) {
        VoiceManager.getInstance().switchVoice(info.taskId);
    }

    public String formatSize(long bytes) {
        return String.format(Locale.US, "%.1fM", bytes / 1048576.0);
    }

    public String formatCount(int count) {
        return count >= 10000 ? String.format(Locale.US, "%.1f万次下载", count / 10000.0) : count + "次下载";
    }
}
