// Stand-in for the driving-restriction server: it cannot be reached, so every request fails through its callback.
package com.baidu.baidunavis.modules.locallimit;

import android.os.Handler;
import android.os.Looper;

public class LimitServer {
    public interface Callback {
        /** The answer was stored into the data given with the request. */
        void onSuccess();

        void onFailure();
    }

    /** Asks for the city list (requestType 0) or a city's rules (1); answers on the main thread. */
    public static void request(int pageType, int requestType, String cityId, LimitData into, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }
}
