/*
 * Helpers for the common-place address feature: two save methods that write to CommonPlaceStore, a
 * null-tolerant point-to-geo-string conversion, and a lookup of the current vehicle type's display
 * name. Both save methods first ask the store whether the address is already present, and they
 * write only when it is not.
 */
package com.baidu.baidumaps.ugc.commonplace;

import com.baidu.baidumaps.route.search.RouteSearchSession;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

public class CommonPlaceUtils {

    public enum SaveAddressState{
        SUCCESS, DUPLICATE
    }

    /**
     * A null point gives "" rather than null, so the result can go straight into a string without
     * a check.
     */
    public static String toGeoString(Point mPoint) {
        if (mPoint != null) {
            return CoordinateUtil.pointToGeoString(mPoint);
        }
        return "";
    }

    //保存常用地址
    public static SaveAddressState saveUserAddress(String oldAddr, String maddr, String mGeo) {
        // Both branches assign the state, so the null start value is never returned.
        SaveAddressState mState = null;
        //如果存在重名，该次搜索无效，不添加
        if (CommonPlaceStore.getInstance().containsAddress(maddr, "user_add")) {
            mState = SaveAddressState.DUPLICATE;
            //不存在重名，在准备添加去添加数据
        } else {
            // The duplicate check uses the fixed type "user_add", while the store call is given
            // oldAddr together with the new name and geo string.
            CommonPlaceStore.getInstance().saveAddress(oldAddr, maddr, mGeo);
            mState = SaveAddressState.SUCCESS;
        }
        return mState;
    }

    //保存地址
    public static SaveAddressState saveAddressWithType(final String maddr, final String mGeo, final String searchFromType){
        SaveAddressState mState = null;
        //如果存在重名，该次搜索无效，不添加
        if(CommonPlaceStore.getInstance().containsAddress(maddr, searchFromType)){
            mState = SaveAddressState.DUPLICATE;
        } else {
            // The duplicate check is scoped to searchFromType, so the same name saved under
            // another type is not reported as DUPLICATE.
            CommonPlaceStore.getInstance().addAddress(maddr, mGeo, searchFromType);
            mState = SaveAddressState.SUCCESS;
        }
        return mState;
    }

    public static String getVehicleTypeName() {
        RouteSearchSession config = RouteSearchSession.getInstance();
        String mType = "";

        int mCurrentVehicleType ;
        // With no session the type falls back to 1, which maps to "". For example,
        // getVehicleType() returning 0 gives "驾车", while 1 or any other value gives "".
        if (config != null) {
            mCurrentVehicleType = config.getVehicleType();
        } else {
            mCurrentVehicleType = 1;
        }
        switch (mCurrentVehicleType) {
            case 0:
                mType = "驾车";
                break;
            case 1:
                break;
        }
        return mType;
    }

}
