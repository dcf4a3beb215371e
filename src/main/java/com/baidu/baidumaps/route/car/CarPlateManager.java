/*
 * Reads the navigation car plate and vehicle type from the car-owner controller, falls back to
 * values stored in the "BaiduMap" shared preferences when a request throws, and keeps local plate
 * settings in step with the owner's plate. fetchCarPlate is the main path: it requests the plate,
 * stores it, then runs syncOwnerPlate, which picks an automatic or a manual handler from a
 * persisted smart mode. The singleton keeps lazily loaded copies of several stored values in
 * fields, and its writers update both the field and the store. isNewEnergy combines the reported
 * car type with a check on the plate's shape.
 */
package com.baidu.baidumaps.route.car;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.platform.comapi.AppContext;

import java.util.regex.Pattern;

import map.android.baidu.carowner.CarOwnerController;

public class CarPlateManager {
    private static final String LOG_TAG = "PlateUtil";

    /**
     * Smart mode values kept under SMART_SWITCH_KEY; a smartMode field value of 0 means the stored
     * mode has not been read yet.
     */
    private static final int MODE_ON = 1;
    private static final int MODE_OFF = 2;

    /**
     * Matches only a whole string of two leading characters followed by six more in which either
     * the first or the last is D, d, F or f; for example, a string whose third character is F
     * followed by five digits matches, and so does one that ends in d.
     */
    private static final String PLATE_PATTERN = "(^.{2})(([DdFf].{5})|.{5}[DdFf])";
    private static String LAST_PLATE_KEY = "last_plate";
    private static String LAST_TYPE_KEY = "last_type";
    private static final String SMART_SWITCH_KEY = "plate_smart_on_off";

    /**
     * Lazily loaded copies of stored values, where null means not read yet; clearOwnerPlate sets
     * ownerPlate to an empty string rather than null, so getOwnerPlate does not reload it.
     */
    private String ownerPlate = null;
    private Boolean plateSynced = null;

    private String lastPlate = null;
    private int lastType = 0;

    private int smartMode = 0;

    /**
     * Created when the class loads; the constructor is private, so all callers share these cached
     * fields.
     */
    private static CarPlateManager INSTANCE = new CarPlateManager();

    private CarPlateManager() {
    }

    public static CarPlateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to fetchCarPlate, so it has the same fallback and sync side effects.
     */
    public String getCarPlate(Context context) {

        return fetchCarPlate();
    }

    /**
     * Reads the stored plate once, defaulting to an empty string, and answers later calls from the
     * field.
     */
    private String getCachedPlate() {
        if (lastPlate == null) {
            SharedPreferences globalSp = AppContext.getCachedContext().getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
            lastPlate = globalSp.getString(LAST_PLATE_KEY, "");
        }
        return lastPlate;
    }

    /**
     * Unlike getCachedPlate, this re-reads the store on every call and refreshes lastType; an
     * absent entry gives 0.
     */
    private int getCachedType() {
        SharedPreferences globalSp = AppContext.getCachedContext().getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
        lastType = globalSp.getInt(LAST_TYPE_KEY, 0);
        return lastType;
    }

    /**
     * Compares with the in-memory copy rather than the store, so after a restart the first call
     * writes even when the stored value is equal, because lastPlate is still null; apply() writes
     * asynchronously.
     */
    private void cachePlate(String plate) {
        if (!TextUtils.equals(plate, lastPlate)) {
            lastPlate = plate;
            SharedPreferences globalSp = AppContext.getCachedContext().getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
            globalSp.edit().putString(LAST_PLATE_KEY, plate)
                    .apply();
        }
    }

    /**
     * Compares against the stored type, so the type is written only when it differs from it.
     */
    private void cacheType(int type) {
        if (type != getCachedType()) {
            this.lastType = type;
            SharedPreferences globalSp = AppContext.getCachedContext().getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
            globalSp.edit().putInt(LAST_TYPE_KEY, type)
                    .apply();
        }
    }


    /**
     * Loaded once from the navigation settings; after clearOwnerPlate the empty string is returned
     * without reloading.
     */
    private String getOwnerPlate(Context mContext) {
        if (ownerPlate == null) {
            ownerPlate = BNSettingManager.getPlateFromLocal(mContext);
        }
        return ownerPlate;
    }

    /**
     * Removes the "car_plate_num" entry and sets the field to empty so that getOwnerPlate does not
     * reload it.
     */
    private void clearOwnerPlate(Context mContext) {
        SharedPreferences globalSp = mContext.getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
        globalSp.edit().remove("car_plate_num").apply();
        this.ownerPlate = "";
    }

    /**
     * The flag is read from the store once; markPlateSynced keeps the field and the store equal
     * afterwards.
     */
    private boolean isPlateSynced(Context mContext) {
        if (plateSynced == null) {
            SharedPreferences globalSp = mContext.getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
            plateSynced = globalSp.getBoolean("car_plate_sync_s", false);
        }
        return plateSynced;
    }

    /**
     * Starts the car-owner module and records two statistics events, then checks the sync flag;
     * when it is not set, it asks needsPlateSync about the current owner plate and sets the flag
     * once that answers yes.
     */
    public void syncPlate() {
        NaviLogger.log(LOG_TAG, "syncPlate begin");
        Bundle bundle = new Bundle();
        bundle.putString("target", "navi_startup_carowner");
        CarOwnerController.getInstance().onStartup(bundle);
        NaviStatManager.getInstance().recordEvent("8.4.1", "3", null, null);
        NaviStatManager.getInstance().recordEvent("8.4.1", "4", null, null);
        boolean plateSyncFromSp = isPlateSynced(AppContext.getCachedContext());
        if (plateSyncFromSp) {
            needsPlateSync("");
        } else {
            String ownerPlate = getInstance().getOwnerPlate(AppContext.getCachedContext());
            boolean needsSync = needsPlateSync(ownerPlate);
            if (needsSync) {
                markPlateSynced(AppContext.getCachedContext());
            }
        }
    }

    private boolean needsPlateSync(String ownerPlate) {
        return false;
    }

    private void markPlateSynced(Context mContext) {
        SharedPreferences globalSp = mContext.getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
        globalSp.edit().putBoolean("car_plate_sync_s", true)
                .apply();
        plateSynced = true;
    }

    /**
     * 获取车牌，获取失败时返回上次缓存的车牌
     */
    public String fetchCarPlate() {
        String carNum;
        // Any exception from the request returns the stored plate at once, so neither cachePlate
        // nor syncOwnerPlate runs on failure.
        try {
            carNum = requestNaviPlate();
            NaviLogger.log(LOG_TAG, "carNum= " + carNum);
        } catch (Exception e) {
            NaviLogger.log(LOG_TAG, "getCarNum error: " + e.getMessage());
            carNum = CarPlateManager.getInstance().getCachedPlate();
            NaviLogger.log(LOG_TAG, "getCarNum last: " + carNum);
            return carNum;
        }
        // Only a successful request reaches here; the result is stored and then handed to the mode
        // handlers as the owner's plate.
        CarPlateManager.getInstance().cachePlate(carNum);
        //同步车主车牌设置
        syncOwnerPlate(carNum);
        return carNum;
    }

    /**
     * 获取车型，1为新能源，获取失败时返回上次缓存的车型
     */
    public int fetchCarType() {
        int carType;
        // As in fetchCarPlate, a thrown exception returns the stored type without writing anything
        // back.
        try {
            carType = requestNaviCarType();
            NaviLogger.log(LOG_TAG, "carType= " + carType);
        } catch (Exception e) {
            NaviLogger.log(LOG_TAG, "getCarType error: " + e.getMessage());
            carType = CarPlateManager.getInstance().getCachedType();
            NaviLogger.log(LOG_TAG, "getCarType last: " + carType);
            return carType;
        }
        CarPlateManager.getInstance().cacheType(carType);
        return carType;
    }

    /**
     * 根据车主是否填写车牌同步车牌设置
     */
    private void syncOwnerPlate(String ownerNum) {
        // Reads the persisted mode only once; setSmartMode keeps the field current afterwards, so
        // the store is not read again.
        if (smartMode == 0) {
            smartMode = getSmartMode();
        }

        Context mContext = AppContext.getCachedContext();

        // A stored value other than 1 or 2 leads to no action.
        if (smartMode == MODE_ON) {
            handleAutoPlate(mContext, ownerNum);

        } else if (smartMode == MODE_OFF) {
            handleManualPlate(mContext, ownerNum);
        }
    }

    /**
     * With an empty owner plate and the sync flag set, it clears the local plate and turns the
     * plate limit off; with a non-empty owner plate and no local plate, it enables the owner's
     * plate for routes, turns the plate limit on and switches to manual mode, so later fetches go
     * to handleManualPlate. A non-empty owner plate with a local plate already present changes
     * nothing.
     */
    private void handleAutoPlate(Context mContext, String ownerNum) {
        String localNum = CarPlateManager.getInstance().getOwnerPlate(mContext);
        if (TextUtils.isEmpty(ownerNum)) {
            if (CarPlateManager.getInstance().isPlateSynced(mContext)) {
                //未填写车牌
                if (!TextUtils.isEmpty(localNum)) {
                    //本地存在车牌，清除本地记录
                    CarPlateManager.getInstance().clearOwnerPlate(mContext);
                }
                if (PreferManager.getInstance().isPlateLimitOpen()) {
                    PreferManager.getInstance().setPlateLimitOpen(false);
                }
            }
        } else if (TextUtils.isEmpty(localNum)) {
            //填写了车牌
            RoutePreferences.getInstance().setRouteUseCarownerPlate(true);
            PreferManager.getInstance().setPlateLimitOpen(true);

            setSmartMode(mContext, MODE_OFF);
        }
    }

    /**
     * Only an empty owner plate acts here: it returns to automatic mode, turns off preference
     * value 32 and clears the local plate; a non-empty plate leaves everything as it is.
     */
    private void handleManualPlate(Context mContext, String ownerNum) {
        if (TextUtils.isEmpty(ownerNum)) {
            //车主未设置车牌，重置
            setSmartMode(mContext, MODE_ON);
            //清理偏好
            PreferManager.getInstance().setPreferValue(32, false);
            CarPlateManager.getInstance().clearOwnerPlate(mContext);
        }
    }

    /**
     * A missing entry yields MODE_ON, so a fresh install starts in automatic mode.
     */
    private int getSmartMode() {
        SharedPreferences globalSp = AppContext.getCachedContext().getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
        int smartMode = globalSp.getInt(SMART_SWITCH_KEY, MODE_ON);
        return smartMode;
    }

    /**
     * Writes the store and the field together so that the value cached for syncOwnerPlate stays in
     * step.
     */
    private void setSmartMode(Context mContext, int value) {
        SharedPreferences globalSp = mContext.getSharedPreferences("BaiduMap", Context.MODE_PRIVATE);
        globalSp.edit().putInt(SMART_SWITCH_KEY, value)
                .apply();
        smartMode = value;
    }

    /**
     * Asks the car-owner controller with target "request_navi_plate" and returns null when it
     * answers with no bundle.
     */
    private String requestNaviPlate() {
        Bundle bundle = new Bundle();
        bundle.putString("target", "request_navi_plate");
        Bundle bd = CarOwnerController.getInstance().onInvoke(bundle);
        if (null != bd) {
            return bd.getString("navigationPlate");
        }
        return null;
    }

    /**
     * 从carowner获取车辆信息
     */
    private int requestNaviCarType() {
        // Uses the same target as the plate request; returns 0 when no bundle comes back, and
        // Bundle.getInt also gives 0 when "carType" is absent.
        int carType = 0;
        Bundle bundle = new Bundle();
        bundle.putString("target", "request_navi_plate");
        Bundle bd = CarOwnerController.getInstance().onInvoke(bundle);
        if (null != bd) {
            NaviLogger.log(LOG_TAG, "getCarTypeForOwner: bd = " + bd.toString());
            carType = bd.getInt("carType");
        }
        return carType;
    }


    /**
     * A reported type of 1 decides at once; otherwise only an 8-character plate that matches
     * PLATE_PATTERN counts, so a 7-character plate gives false. The type comes from
     * requestNaviCarType rather than fetchCarType, so no stored type is used, and an exception
     * leaves the result false.
     */
    public boolean isNewEnergy() {
        boolean isNewEnergy = false;
        try {
            int carType = requestNaviCarType();
            if (carType == 1) {
                //车型为新能源
                isNewEnergy = true;
            } else {
                //车型不是新能源，判断车牌
                String carNum = fetchCarPlate();
                if (!TextUtils.isEmpty(carNum)) {
                    if (carNum.length() == 8) {
                        isNewEnergy = Pattern.matches(PLATE_PATTERN, carNum);
                    } else {
                        //不足8位的不考虑精确是否是新能源车
                        isNewEnergy = false;
                    }
                }
            }
        } catch (Exception e) {
            NavLogUtil.log(LOG_TAG, "isEnergy Exception e: " + e.getMessage());
        } finally {
            NavLogUtil.log(LOG_TAG, "isEnergy : " + isNewEnergy);
            //出现任何异常时也返回当前结果
            return isNewEnergy;
        }
    }
}
