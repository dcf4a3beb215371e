package com.baidu.baidumaps.entry;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps the floating "back to the calling app" view shown while the app was opened by another
 * app, and hides it once the user is done with it.
 */
public class EntryManager {
    private static final EntryManager INSTANCE = new EntryManager();

    private WeakReference<View> backView;

    public static EntryManager getInstance() {
        return INSTANCE;
    }

    public void hideBackView() {
        View view = backView == null ? null : backView.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        backView = null;
    }
}
