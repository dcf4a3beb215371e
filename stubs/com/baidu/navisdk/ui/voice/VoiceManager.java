// Stand-in for the navigation engine's voice-package pages: their content comes from the voice server, which cannot be reached, so no page view is built.
package com.baidu.navisdk.ui.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class VoiceManager {
    /** Account data the voice pages ask the host for. */
    public interface AccountInfoProvider extends VoiceAccountProvider {
    }

    /** Host callbacks of the voice detail page. */
    public interface PageCallback {
        void onRequest(String path);

        void onPageJump(int source, int dest, Bundle bundle);

        void onPageBack(Bundle bundle);
    }

    /** Host callbacks of the voice main page. */
    public interface VoiceCallback {
        void onPageJump(int type, int viewSize, Bundle data);

        void onTtsRequest(String tts);

        void onPageBack(Bundle data);
    }

    /** An event from a voice page: 0 recording started, 1 recording ended. */
    public static class VoiceEvent {
        public int type;

        public VoiceEvent(int type) {
            this.type = type;
        }
    }

    public interface VoiceEventListener {
        boolean onEvent(VoiceEvent event);
    }

    public interface VoiceUserListener {
        String getBduss();

        void onUserInfoChanged();
    }

    private static final VoiceManager INSTANCE = new VoiceManager();

    private VoiceAccountProvider accountProvider;
    private VoiceUserListener userListener;
    private VoiceEventListener eventListener;
    private String portrait;
    private VoiceCallback voiceListener;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public void setAccountProvider(VoiceAccountProvider provider) {
        accountProvider = provider;
    }

    public void setUserListener(VoiceUserListener listener) {
        userListener = listener;
    }

    public void setVoiceListener(VoiceCallback listener) {
        voiceListener = listener;
    }

    public void setEventListener(VoiceEventListener listener) {
        eventListener = listener;
    }

    public void updatePortrait(String portrait) {
        this.portrait = portrait;
    }

    /** Returns null: the page needs the voice server. */
    public View createView(Activity activity, PageCallback callback, Bundle args, int page) {
        return null;
    }

    public View createView(Activity activity, VoiceCallback callback, Bundle args, int page) {
        return null;
    }

    public void onResume(int page) {
    }

    public void onPause(int page) {
    }

    public void onNewIntent(Bundle args, int page) {
    }

    public void onConfigurationChanged(int orientation, int page) {
    }

    /** True when the page has nothing to go back to and the host may close. */
    public boolean onBackPressed(int page) {
        return true;
    }

    public void onDestroy(int page) {
        accountProvider = null;
        userListener = null;
        eventListener = null;
    }
}
