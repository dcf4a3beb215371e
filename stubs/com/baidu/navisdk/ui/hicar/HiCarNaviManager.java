// Stand-in for the navigation engine's HiCar projection of guidance: keeps whether guidance is projected to the car screen.
package com.baidu.navisdk.ui.hicar;

import android.content.Context;

public class HiCarNaviManager {
    private static HiCarNaviManager instance;

    private boolean projecting;

    public static synchronized HiCarNaviManager getInstance(Context context) {
        if (instance == null) {
            instance = new HiCarNaviManager();
        }
        return instance;
    }

    public void startNavi() {
        projecting = true;
    }

    public void stopNavi() {
        projecting = false;
    }

    public boolean isProjecting() {
        return projecting;
    }

    public void release() {
        synchronized (HiCarNaviManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
