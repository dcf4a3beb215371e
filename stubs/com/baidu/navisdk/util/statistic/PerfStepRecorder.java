// Stand-in for the navigation engine's step recorder: steps per module until end() logs and clears them.
package com.baidu.navisdk.util.statistic;

import android.util.Log;
import android.util.SparseArray;

public class PerfStepRecorder {
    private static final SparseArray<StringBuilder> STEPS = new SparseArray<>();

    public static synchronized void addStep(int module, String step, long timeMs) {
        StringBuilder sb = STEPS.get(module);
        if (sb == null) {
            sb = new StringBuilder();
            STEPS.put(module, sb);
        }
        sb.append(step).append('@').append(timeMs).append(';');
    }

    public static synchronized void end(int module) {
        StringBuilder sb = STEPS.get(module);
        if (sb != null) {
            Log.d("PerfStepRecorder", module + ":" + sb);
            STEPS.remove(module);
        }
    }
}
