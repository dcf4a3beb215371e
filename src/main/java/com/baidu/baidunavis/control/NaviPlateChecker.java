/*
 * Reports whether a play type counts as a navigation plate type: only the value 6 yields true.
 */
package com.baidu.baidunavis.control;

import android.app.Activity;

public class NaviPlateChecker {

    public static boolean isNaviPlateType(Activity activity, int playType) {
        if (playType == 6) {
            return true;
        }
        return false;
    }
}
