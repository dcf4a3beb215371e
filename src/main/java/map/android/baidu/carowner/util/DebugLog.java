package map.android.baidu.carowner.util;

import android.util.Log;

/**
 * Debug logging of the car-owner component.
 */
public class DebugLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
