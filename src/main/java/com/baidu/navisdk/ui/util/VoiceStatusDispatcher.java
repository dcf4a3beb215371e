package com.baidu.navisdk.ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands voice download and switch states to one listener on the main thread, each after the
 * delay it was given.
 */
public class VoiceStatusDispatcher {
    public interface StatusListener {
        void onStatus(int key, Object... objects);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /** Drops the states not handed on yet. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    public void notifyStatus(final int key, long delayMs, final Object... objects) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatus(key, objects);
                }
            }
        }, delayMs);
    }
}
