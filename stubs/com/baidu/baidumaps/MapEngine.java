// Stand-in for the map engine's start-up: makes the map view and reports success, or failure if that throws.
package com.baidu.baidumaps;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.common.mapview.MapViewFactory;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    /** The callback runs on the main thread after this call returns. */
    public void init(final Callback callback) {
        boolean ok;
        try {
            MapViewFactory.getInstance().getMapView();
            ok = true;
        } catch (RuntimeException e) {
            ok = false;
        }
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
