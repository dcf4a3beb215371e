/*
 * Reports whether the material manager holds any entries for the strange_land package, by testing
 * its data list for emptiness.
 */
package com.baidu.mapframework.common.cloud;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;

public class StrangeLandHelper {
    private static final String PACKAGE_ID = "strange_land";

    public static boolean hasStrangeLandData() {
        return !BMMaterialManager.getInstance().getDataByPackageId(PACKAGE_ID).isEmpty();
    }
}
