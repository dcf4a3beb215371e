/*
 * Builds the parameter Bundle that AimeReporter's report methods read. It holds the account token
 * under "bduss", the navigation state under "isNavi" and a fixed false "isInScenery". Only when a
 * valid location exists does it also add an "international" flag taken from CityChecker.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.common.display.CityChecker;
import com.baidu.baidunavis.NaviManager;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;

public class BundleFactory {

    public static Bundle createParams() {
        Bundle params = new Bundle();
        params.putString("bduss", CommonConfigManager.getInstance().getBduss());
        // With no valid location, "international" is left out, and buildLocationState reads it as
        // false.
        if (LocationManager.getInstance().isLocationValid()) {
            LocData locData = LocationManager.getInstance().getCurLocation(null);
            // A numeric city code is passed to isCityAvailable; an empty or non-numeric code such
            // as "12a" falls back to isCityAvailableAtLocation with coordinates only.
            if (!TextUtils.isEmpty(locData.cityCode)) {
                try {
                    params.putBoolean("international", CityChecker.getInstance().isCityAvailable(locData.longitude, locData.latitude, Integer.valueOf(locData.cityCode)));
                } catch (NumberFormatException nfe) {
                    params.putBoolean("international", CityChecker.getInstance().isCityAvailableAtLocation(locData.longitude, locData.latitude));
                }
            } else {
                params.putBoolean("international", CityChecker.getInstance().isCityAvailableAtLocation(locData.longitude, locData.latitude));
            }
        }
        boolean isNavi = NaviManager.getInstance().isNavigating();
        params.putBoolean("isNavi", isNavi);
        // Always false here, so reports built from this Bundle never take the scenery branches in
        // buildLocationState.
        params.putBoolean("isInScenery", false);
        return params;
    }
}
