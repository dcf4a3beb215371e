// Stand-in for the offline-map engine's storage helper: free space on external storage.
package com.baidu.platform.comapi.map;

import android.os.Environment;
import android.os.StatFs;

public class LocalMapUtil {
    /** Free bytes on external storage, -1 when it cannot be read. */
    public static long getSDCardFreeSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** True when the free space is unknown or more than 3 MiB. */
    public static boolean checkSdCardFreeSpace() {
        long free = getSDCardFreeSize();
        return free == -1 || free > 3L * 1024 * 1024;
    }
}
