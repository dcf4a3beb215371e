// Stand-in for the navigation engine's offline data check: no offline navigation data is installed on this device.
package com.baidu.navisdk.module.offline;

public class OfflineDataHelper {
    public static boolean hasOfflineData() {
        return false;
    }
}
