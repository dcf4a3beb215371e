package com.baidu.baidumaps.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: item ids are the positions, and {@link #notifyChanged()}
 * refreshes the list from any thread.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refreshes the list: at once on the main thread, else posted to it.
     */
    public void notifyChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
