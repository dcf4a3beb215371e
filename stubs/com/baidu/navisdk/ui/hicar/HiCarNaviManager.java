// Stand-in for the navigation engine's HiCar projection of guidance to the car screen: there is no car screen, so it projects nothing.
package com.baidu.navisdk.ui.hicar;

import android.content.Context;

public class HiCarNaviManager {
    private static HiCarNaviManager instance;

    public static synchronized HiCarNaviManager getInstance(Context context) {
        if (instance == null) {
            instance = new HiCarNaviManager();
        }
        return instance;
    }

    public void startNavi() {
    }

    public void stopNavi() {
    }

    public void release() {
        synchronized (HiCarNaviManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
