package com.baidu.baidumaps.common.launch;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * What a launch finds from the previous ones.
 */
public class LaunchState {
    private LaunchState() {
    }

    /**
     * True after an update: the installed version differs from the last one recorded. Nothing
     * recorded yet (0) does not count as an update.
     */
    public static boolean shouldClearShaderCache() {
        int last = GlobalConfig.getInstance().getLastAppVersionCode();
        return last != 0 && last != SysOSAPIv2.getInstance().getVersionCode();
    }
}
