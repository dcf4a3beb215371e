// Stand-in for the navigation engine's main-thread handler.
package com.baidu.navisdk.util.worker.loop;

import android.os.Handler;
import android.os.Looper;

public class NaviMainHandler extends Handler {
    public NaviMainHandler() {
        super(Looper.getMainLooper());
    }
}
