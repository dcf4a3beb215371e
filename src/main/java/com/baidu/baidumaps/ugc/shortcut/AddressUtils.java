/*
 * Static helpers that refuse duplicate user-added names before delegating edits to
 * AddressShortcutManager, plus a point formatter and a vehicle-type lookup.
 */
package com.baidu.baidumaps.ugc.shortcut;

import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

public class AddressUtils {

    /**
     * Returns an empty string for a null point instead of converting it.
     */
    public static String formatPointAsGeo(Point point) {
        return point != null ? CoordinateUtil.pointToGeoString(point) : "";
    }

    /**
     * Reports DUPLICATE and skips the update when the new name already exists among user-added
     * addresses, including when it equals oldAddr.
     */
    public static OperationResult replaceUserAddress(String oldAddr, String maddr, String mGeo) {
        if (AddressShortcutManager.getInstance().hasUserAddress(maddr, "user_add")) {
            return OperationResult.DUPLICATE;
        }
        AddressShortcutManager.getInstance().updateUserAddress(oldAddr, maddr, mGeo);

        return OperationResult.SUCCESS;
    }

    /**
     * The duplicate check applies only to the user_add type, so home and company saves always
     * return SUCCESS.
     */
    public static OperationResult addSearchedAddress(String maddr, String mGeo, String searchFromType) {
        if (AddressShortcutManager.getInstance().hasUserAddress(maddr, searchFromType)) {
            return OperationResult.DUPLICATE;
        }

        AddressShortcutManager.getInstance().saveSearchedAddress(maddr, mGeo, searchFromType);
        return OperationResult.SUCCESS;
    }

    /**
     * Reads the last searched vehicle type, falling back to 1 when no RoutePreferences instance is
     * available.
     */
    public static String getVehicleTypeName() {
        String mType = "";
        RoutePreferences config = RoutePreferences.getInstance();
        int mCurrentVehicleType = 1;
        if (config != null) {
            mCurrentVehicleType = config.getLastSearchVehicleType();
        }
        switch (mCurrentVehicleType) {
            case 0:
                mType = "";
                break;
            default:
                break;
        }

        return mType;
    }

    public enum OperationResult {
        SUCCESS,
        DUPLICATE
    }
}
