// Stand-in for the navigation engine's licence-plate helper: the plate kept in the navigation settings; plate entry
// is the engine's own page, which is not here.
package com.baidu.navisdk;

import android.content.Context;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;

public class CarNumberHelper {
    public static String getCarNo() {
        return BNSettingManager.getPlateFromLocal(AppContext.getContext());
    }

    public static void addCar(Context context) {
    }
}
