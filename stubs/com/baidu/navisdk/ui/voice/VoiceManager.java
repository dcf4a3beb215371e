// Stand-in for the navigation engine's voice-package pages: the main and square pages (1 and 5) show the app's
// VoiceMainView; switching to an installed package speaks a short notice in it through the host's TTS request.
// The detail page (4) needs the voice server and is not built.
package com.baidu.navisdk.ui.voice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.baidu.navisdk.ui.voice.controller.VoiceUseManager;
import com.baidu.navisdk.ui.voice.main.VoiceBaseView;
import com.baidu.navisdk.ui.voice.main.VoiceMainView;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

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

    private String portrait;
    private final SparseArray<VoiceMainView> views = new SparseArray<>();
    private final SparseArray<VoiceCallback> callbacks = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bundle squareBundle;
    private Bundle openApiBundle;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public void setAccountProvider(VoiceAccountProvider provider) {
    }

    public void setUserListener(VoiceUserListener listener) {
    }

    public void setVoiceListener(VoiceCallback listener) {
    }

    public void setEventListener(VoiceEventListener listener) {
    }

    public void updatePortrait(String portrait) {
        this.portrait = portrait;
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).updateUserHeadUrl(portrait);
        }
    }

    public String getUserHeadUrl() {
        return portrait;
    }

    /** Returns null: the detail page needs the voice server. */
    public View createView(Activity activity, PageCallback callback, Bundle args, int page) {
        return null;
    }

    public View createView(Activity activity, final VoiceCallback callback, Bundle args, int page) {
        VoiceMainView view = new VoiceMainView();
        View v = view.create(activity, new VoiceBaseView.Callback() {
            @Override
            public void onBack(Bundle data) {
                callback.onPageBack(data);
            }

            @Override
            public void onPageJump(int fromPage, int toPage, Bundle data) {
                callback.onPageJump(fromPage, toPage, data);
            }

            @Override
            public void onEvent(String event) {
                NaviStatManager.getInstance().addEvent(event);
            }
        }, args);
        if (v != null) {
            views.put(page, view);
            callbacks.put(page, callback);
        }
        return v;
    }

    public void enterMyVoiceMode() {
    }

    public void enterSquareMode() {
    }

    public void updateState(boolean busy, Bundle data) {
    }

    public boolean isFromOpenApi() {
        return openApiBundle != null;
    }

    public Bundle getOpenApiBundle() {
        return openApiBundle;
    }

    public Bundle getSquareBundle() {
        return squareBundle;
    }

    public void setSquareBundle(Bundle bundle) {
        squareBundle = bundle;
    }

    public void openSquare() {
        enterSquareMode();
    }

    public void openNavingSquare() {
        enterSquareMode();
    }

    public void recordUseVoice() {
        NaviStatManager.getInstance().addEvent("voice.use");
    }

    public void recordDownload() {
        NaviStatManager.getInstance().addEvent("voice.download");
    }

    public void recordDelete() {
        NaviStatManager.getInstance().addEvent("voice.delete");
    }

    public void onVoiceSwitched() {
    }

    public boolean switchVoiceData(String taskId) {
        return switchVoice(taskId);
    }

    /**
     * Uses the installed package (null: the built-in voice). When done, the views hear the result
     * and the host is asked to speak a notice in the new voice. False for a package not installed.
     */
    public boolean switchVoice(final String taskId) {
        if (!VoiceUseManager.getInstance().use(taskId)) {
            return false;
        }
        VoiceInfo info = taskId == null ? null : VoiceUseManager.getInstance().getVoiceInfo(taskId);
        final String notice = "已切换为" + (info == null ? "标准" : info.name) + "语音";
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < views.size(); i++) {
                    views.valueAt(i).onSwitchResult(true, taskId);
                    callbacks.valueAt(i).onTtsRequest(notice);
                }
            }
        });
        return true;
    }

    /** A download's state for the views: 1 progress, 2 paused, 4 done. */
    public void onDownloadStatus(String taskId, int status, int progress) {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).refreshList();
            views.valueAt(i).onDownloadStatus(taskId, status, progress);
        }
    }

    public void onResume(int page) {
        if (views.get(page) != null) {
            views.get(page).onResume();
        }
    }

    public void onPause(int page) {
        if (views.get(page) != null) {
            views.get(page).onPause();
        }
    }

    public void onNewIntent(Bundle args, int page) {
        if (views.get(page) != null) {
            views.get(page).loadData(args);
        }
    }

    public void onConfigurationChanged(int orientation, int page) {
    }

    /** True when the page has nothing to go back to and the host may close. */
    public boolean onBackPressed(int page) {
        return views.get(page) == null || views.get(page).onBackPressed();
    }

    public void onDestroy(int page) {
        if (views.get(page) != null) {
            views.get(page).onDestroy();
            views.remove(page);
            callbacks.remove(page);
        }
    }
}
