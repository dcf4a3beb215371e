package com.baidu.navisdk.ui.voice.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.ui.util.DayNightUtils;

/**
 * Base of the voice package views: holds the hosting activity and the callback to the host, and
 * runs a view's life: built, styled and loaded once, then resumed, paused and destroyed.
 */
public abstract class VoiceBaseView {
    /** What a voice view asks of its host. */
    public interface Callback {
        void onBack(Bundle data);

        void onPageJump(int fromPage, int toPage, Bundle data);

        void onEvent(String event);
    }

    protected Activity mActivity;
    protected Callback mCallback;

    /** Builds the view for the activity; null when it cannot be built. */
    public View create(Activity activity, Callback callback, Bundle bundle) {
        mActivity = activity;
        mCallback = callback;
        View view = createView(bundle);
        if (view != null) {
            onUpdateStyle(DayNightUtils.isDayStyle());
            loadData(bundle);
        }
        return view;
    }

    protected abstract View createView(Bundle bundle);

    public void loadData(Bundle bundle) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onUpdateStyle(boolean isDayMode) {
    }

    /** True when the host may close the page. */
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
        mActivity = null;
        mCallback = null;
    }
}
