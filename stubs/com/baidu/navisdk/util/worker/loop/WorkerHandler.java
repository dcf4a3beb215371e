// Stand-in for the navigation engine's named handler: a handler on the main looper.
package com.baidu.navisdk.util.worker.loop;

import android.os.Handler;
import android.os.Looper;

public class WorkerHandler extends Handler {
    public WorkerHandler(String name) {
        super(Looper.getMainLooper());
    }
}
