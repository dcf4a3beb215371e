/*
 * Stores route-page settings as typed key-value entries in a Preferences store named
 * "route_config", reached through a lazily created singleton. Most methods are direct get and put
 * pairs on the key constants, while a few choose a key from a tag string ("home", "company",
 * "user_add") and ignore any other tag. The vehicle-type getters fall back to the last searched
 * type when their own entry is missing. The address and node methods delegate to
 * AddressShortcutManager instead of this store, and setPreferredStrategy also updates a field on
 * CarRouteManager.
 */
package com.baidu.baidumaps.route.car;

import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

/**
 * 路线相关参数配置
 *
 */
public class RoutePreferences {

    public final static String REMIND_SWITCH_COMPANY_KEY = "traffic_remind_switch_company";
    public final static String REMIND_SWITCH_HOME_KEY = "traffic_remind_switch_home";
    public static final String REMIND_TIME_HOME_KEY = "traffic_remind_time_home";
    public static final String REMIND_CYCLE_HOME_KEY = "traffic_remind_cycle_home";
    public static final String REMIND_REPEAT_HOME_KEY = "traffic_remind_home_repeat";
    public static final String REMIND_TIME_COMPANY_KEY = "traffic_remind_time_company";
    public static final String REMIND_CYCLE_COMPANY_KEY = "traffic_remind_cycle_company";
    public static final String REMIND_REPEAT_COMPANY_KEY = "traffic_remind_company_repeat";
    public static final String REMIND_HOME_TEXT_KEY = "traffic_remind_home_key";
    public static final String REMIND_COMPANY_TEXT_KEY = "traffic_remind_company_key";

    public final static String REMIND_SWITCH_USER_ADD_KEY = "traffic_remind_switch_user_add";
    public final static String REMIND_USER_ADD_TEXT_KEY = "traffic_remind_user_add_key";

    public final static String REMIND_RANDOM_TIME_COMPANY_KEY = "traffic_remind_time_random_company";
    public final static String REMIND_RANDOM_TIME_HOME_KEY = "traffic_remind_time_random_home";
    public final static String REMIND_RANDOM_TIME_CUSTOM_KEY = "traffic_remind_time_random_custom";
    public final static boolean FLAG_ENABLED = true;

    public static final String LAST_SEARCH_VEHICLE_TYPE_KEY = "route_search_last_vehicle_type"; //最近一次搜索的交通方式
    public static final String GOTO_VEHICLE_TYPE_KEY = "route_goto_vehicle_type";
    public static final String PATH_VEHICLE_TYPE_KEY = "route_path_vehicle_type";

    public static final String LAST_STRATEGY_CAR_KEY = "route_search_last_strategy_car";

    public static final String STRATEGY_BUS_KEY = "route_search_strategy_bus";

    public static final String RESEARCH_TIP_SHOW_NUM_KEY = "route_search_research_tip_show_num";
    public static final String DRIVE_AVOID_CHARGE_KEY = "route_search_drive_avoid_charge";
    public static final String DRIVE_NOT_MOTORWAY_KEY = "route_search_drive_not_motorway";

    public static final String BUSLINE_REMIND_SYNC_KEY = "busline_remind_sync_state";

    // 实时公交相关
    public static final String REALTIME_BUS_FIRST_SUBSCRIBE_KEY = "realtimebus_first_subscribe";
    public static final String REALTIME_BUS_SUBSCRIBE_SUCCESS_KEY = "realtimebus_first_subscribe_success";
    public static final String REALTIME_BUS_DOWN_PROMOT_KEY = "realtime_bus_down_promot";

    /**
     * Read by isRouteUseCarownerPlate with a default of true; CarPlateManager sets it to true when
     * it adopts the owner's plate.
     */
    public static final String ROUTE_USE_CAROWNER_PLATE_KEY = "car_route_use_carowner_plate";

    // Uber支持城市KEY
    public static final String UBER_SUPPORT_CITY_KEY = "uber_support_city";

    // 租车后标签名
    public static final String RENT_CAR_TAB_NAME_KEY = "rent_car_tab_name";

    // 公共地址预加载状态
    public static final String COMMON_ADDR_STATUS_KEY = "commom_addr_status";
    // 1：打开租车按钮，0：关闭租车按钮
    public static final String RENT_CAR_TAB_ENABLE_KEY = "rent_car_tab_enable";
    /**
     * These tab flags use the same 1/0 scheme as the rent-car flag above, and their getters
     * default to 0.
     */
    public static final String TAXI_TAB_ENABLE_KEY = "taxi_tab_enable";
    public static final String EXPRESS_TAB_ENABLE_KEY = "express_tab_enable";
    // 1：直接打开用车权益,0:不打开用车权益
    public static final String USE_CAR_ENABLE_KEY = "use_car_enable";

    public static final String COMMON_ADDRESS_LAYER_SHOW_KEY = "common_address_layer_show";
    public static final String DIG_COMMON_ADDRESS_SHOW_KEY = "dig_common_address_show";

    /**
     * Set once in the constructor; getPreferredStrategy still checks it for null.
     */
    private Preferences preferences;

    /**
     * The holder class loads on the first call, so the store is built at that point from the
     * cached application context.
     */
    public static RoutePreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final RoutePreferences INSTANCE = new RoutePreferences();
    }

    private RoutePreferences() {
        preferences = Preferences.build(AppContext.getCachedContext(), "route_config");
    }

    /**
     * 获取上次搜索所选交通方式
     */
    public int getLastSearchVehicleType() {
        return preferences.getInt(LAST_SEARCH_VEHICLE_TYPE_KEY, 0);
    }

    /**
     * 设置输入页发起交通方式
     *
     * @param vehicleType 交通方式
     */
    public void setGotoVehicleType(int vehicleType) {
        preferences.putInt(GOTO_VEHICLE_TYPE_KEY, vehicleType);
    }

    /**
     * 获取输入页交通方式
     */
    public int getGotoVehicleType() {
        // -1 marks an unset value. The fallback replaces any last-search type of 10 or more with 0
        // and is not saved: a stored last type of 12 returns 0, while 3 returns 3.
        int type = preferences.getInt(GOTO_VEHICLE_TYPE_KEY, -1);
        if (type == -1) {
            type = getLastSearchVehicleType();
            if (type >= 10) {
                type = 0;
            }
        }
        return type;
    }

    /**
     * 设置算路交通方式
     */
    public void setPathVehicleType(int vehicleType) {
        preferences.putInt(PATH_VEHICLE_TYPE_KEY, vehicleType);
    }

    /**
     * 获取算路交通方式
     */
    public int getPathVehicleType() {
        // Unlike getGotoVehicleType, the fallback here is not range-limited and is written back,
        // so later calls read the saved value even after the last search type changes.
        int type = preferences.getInt(PATH_VEHICLE_TYPE_KEY, -1);
        if (type == -1) {
            type = getLastSearchVehicleType();
            setPathVehicleType(type);
        }
        return type;
    }

    /**
     * Accepts home, company and user_add; any other tag, including null, writes nothing.
     */
    public void setRemindKey(String tag, String key) {
        if ("home".equals(tag)) {
            preferences.putString(REMIND_HOME_TEXT_KEY, key);
        } else if ("company".equals(tag)) {
            preferences.putString(REMIND_COMPANY_TEXT_KEY, key);
        } else if ("user_add".equals(tag)) {
            preferences.putString(REMIND_USER_ADD_TEXT_KEY, key);
        }
    }

    /**
     * Only home and company have time keys, so user_add and any other tag are ignored.
     */
    public void setRemindTime(String tag, String time) {
        if ("home".equals(tag)) {
            preferences.putString(REMIND_TIME_HOME_KEY, time);
        } else if ("company".equals(tag)) {
            preferences.putString(REMIND_TIME_COMPANY_KEY, time);
        }
    }

    /**
     * Each tag writes its own pair of keys; any other tag is ignored.
     */
    public void setRemindCycleAndRepeat(String tag, int cycle, String repeat) {
        if ("home".equals(tag)) {
            preferences.putInt(REMIND_CYCLE_HOME_KEY, cycle);
            preferences.putString(REMIND_REPEAT_HOME_KEY, repeat);
        } else if ("company".equals(tag)) {
            preferences.putString(REMIND_REPEAT_COMPANY_KEY, repeat);
            preferences.putInt(REMIND_CYCLE_COMPANY_KEY, cycle);
        }
    }

    /**
     * 保存最近一次搜索所选交通方式
     *
     * @param routeSearchVehicleType 交通方式
     */
    public void setLastSearchVehicleType(int routeSearchVehicleType) {
        preferences.putInt(LAST_SEARCH_VEHICLE_TYPE_KEY, routeSearchVehicleType);
    }

    /**
     * 设置搜索显示限制实时路况提示次数
     */
    public void setResearchTipShowNum(int num) {
        preferences.putInt(RESEARCH_TIP_SHOW_NUM_KEY, num);
    }

    /**
     * 获取搜索显示限制实施路况提示次数
     */
    public int getResearchTipShowNum() {
        return preferences.getInt(RESEARCH_TIP_SHOW_NUM_KEY, 0);
    }

    /**
     * 设置驾车路线设置是否避免收费
     */
    public void setDriveAvoidCharge(Boolean isAvoidCharge) {
        preferences.putBoolean(DRIVE_AVOID_CHARGE_KEY, isAvoidCharge);
    }

    /**
     * 获取驾车路线设置中是否选择避免收费
     */
    public boolean isDriveAvoidCharge() {
        return preferences.getBoolean(DRIVE_AVOID_CHARGE_KEY, false);
    }

    /**
     * 设置驾车路线设置是否优先不走高速
     */
    public void setDriveNotMotorway(Boolean isMotorway) {
        preferences.putBoolean(DRIVE_NOT_MOTORWAY_KEY, isMotorway);
    }

    /**
     * 驾车路线设置中是否优先不走高速
     */
    public boolean isDriveNotMotorway() {
        return preferences.getBoolean(DRIVE_NOT_MOTORWAY_KEY, false);
    }


    // 是否已展示过实时路况
    public boolean isRoadConditionDialogShown() {
        // Uses a literal key with no constant, so the setter below must use the same string.
        return preferences.getBoolean("road_condition_dialog", false);
    }

    public void setRoadConditionDialogShown(boolean isShown) {
        preferences.putBoolean("road_condition_dialog", isShown);
    }

    // 是否已展示过实时路况引导
    public boolean isRoadConditionLandingGuideShown() {
        return preferences.getBoolean("road_condition_landing_guide", false);
    }

    public void setRoadConditionLandingGuideShown(boolean isShown) {
        preferences.putBoolean("road_condition_landing_guide", isShown);
    }

    /**
     * 设置实时路况提示tip
     */
    public void setRoadConditionTip(boolean isShown) {
        preferences.putBoolean("road_condition_tip", isShown);
    }

    /**
     * 判断路况提示tip
     */
    public boolean isRoadConditionTip() {
        return preferences.getBoolean("road_condition_tip", false);
    }

    public void setBuslineRemindSynced(boolean sync) {
        preferences.putBoolean(BUSLINE_REMIND_SYNC_KEY, sync);
    }

    public boolean isBuslineRemindSynced() {
        return preferences.getBoolean(BUSLINE_REMIND_SYNC_KEY, false);
    }

    /**
     * 保存搜索页面输入的常用地址
     *
     * @param address  地址名
     * @param addrInfo 地址信息endNode 地址encode信息
     */
    public void saveCommonAddress(String address, String addrInfo) {
        // Writes through AddressShortcutManager.setCompanyAddress, not this store.
        AddressShortcutManager.getInstance().setCompanyAddress(address, addrInfo);
    }

    /**
     * 保存搜索页面输入的最近地址
     *
     * @param address  地址名
     * @param addrInfo 地址信息endNode 地址encode信息
     */
    public void saveRecentAddress(String address, String addrInfo) {
        // Writes through AddressShortcutManager.setHomeAddress, not this store.
        AddressShortcutManager.getInstance().setHomeAddress(address, addrInfo);
    }

    public void deleteCommonAddress(String uid) {
        AddressShortcutManager.getInstance().removeUserAddress(uid);

    }

    /**
     * The four node getters return, in order, the dig home, dig company, home and company route
     * nodes.
     */
    public RouteNodeInfo getUgcNodeFirst() {
        return AddressShortcutManager.getInstance().getDigHomeRouteNode();
    }

    public RouteNodeInfo getUgcNodeSecond() {
        return AddressShortcutManager.getInstance().getDigCompanyRouteNode();
    }

    public RouteNodeInfo getUgcNodeThird() {
        return AddressShortcutManager.getInstance().getHomeRouteNode();
    }

    public RouteNodeInfo getUgcNodeFourth() {
        return AddressShortcutManager.getInstance().getCompanyRouteNode();
    }

    public RouteNodeInfo findUgcNode(String uid) {
        return AddressShortcutManager.getInstance().getUserAddressRouteNode(uid);
    }

    /**
     * 获取已经缓存的优选策略
     */
    public int getPreferredStrategy() {
        // Defaults to 1 both when the store is absent and when nothing is saved; the saved value
        // passes through convertPreferValue, so the method returns the converted value rather than
        // the raw one that was written.
        int result = 1;
        if (this.preferences != null) {
            int oldPrefer = this.preferences.getInt(LAST_STRATEGY_CAR_KEY, 1);
            result = NaviAppManager.getInstance().convertPreferValue(oldPrefer);
        }
        return result;
    }

    /**
     * 设置用户最后选择的优选策略
     *
     * @param prefer 优选策略，偏好值
     */
    public void setPreferredStrategy(int prefer) {
        // mAvoidRestricted follows bit 0x20 of prefer: prefer 33 (0x21) sets it to true, and
        // prefer 1 sets it to false.
        this.preferences.putInt(LAST_STRATEGY_CAR_KEY, prefer);
        // 保存完后刷新避开限行字段
        CarRouteManager.getInstance().mAvoidRestricted = (prefer & 0x20) != 0;
    }

    public boolean isEnabledAlways() {
        return true;
    }

    /**
     * 清除标记
     */
    public void clearRealtimeBusFirstSubscribe() {
        this.preferences.putBoolean(REALTIME_BUS_FIRST_SUBSCRIBE_KEY, false);
    }

    /**
     * 是否首次订阅实时公交
     */
    public boolean isRealtimeBusFirstSubscribe() {
        // Reads true until it is cleared, whereas the success flag below reads false until it is
        // set.
        return this.preferences.getBoolean(REALTIME_BUS_FIRST_SUBSCRIBE_KEY, true);
    }

    /**
     * 设置实时公交订阅成功标记
     */
    public void setRealtimeBusSubscribeSuccess(boolean sSuccess) {
        this.preferences.putBoolean(REALTIME_BUS_SUBSCRIBE_SUCCESS_KEY, sSuccess);
    }

    /**
     * 判断是否订阅实时公交成功
     */
    public boolean isRealtimeBusSubscribeSuccess() {
        return this.preferences.getBoolean(REALTIME_BUS_SUBSCRIBE_SUCCESS_KEY, false);
    }

    /**
     * 清除实时公交导流下载更多标记
     */
    public void clearRealtimeBusDownPromot() {
        this.preferences.putBoolean(REALTIME_BUS_DOWN_PROMOT_KEY, false);
    }

    /**
     * 获取实时公交导流下载更多标记，默认为 true
     */
    public boolean isRealtimeBusDownPromot() {
        return this.preferences.getBoolean(REALTIME_BUS_DOWN_PROMOT_KEY, true);
    }

    public boolean isRouteUseCarownerPlate() {
        return this.preferences.getBoolean(ROUTE_USE_CAROWNER_PLATE_KEY, true);
    }

    public void setRouteUseCarownerPlate(boolean use) {
        this.preferences.putBoolean(ROUTE_USE_CAROWNER_PLATE_KEY, use);
    }


    /**
     * Uber支持城市
     */
    public int getUberSupportCity() {
        return this.preferences.getInt(UBER_SUPPORT_CITY_KEY, -1);
    }

    /**
     * Uber支持城市
     */
    public void setUberSupportCity(int value) {
        this.preferences.putInt(UBER_SUPPORT_CITY_KEY, value);
    }

    /**
     * 租车后标签名
     */
    public String getRentCarTabName() {
        // Tab name returned when none has been saved.
        return this.preferences.getString(RENT_CAR_TAB_NAME_KEY, "快车");
    }

    /**
     * 保存租车后标签名
     */
    public void setRentCarTabName(String name) {
        this.preferences.putString(RENT_CAR_TAB_NAME_KEY, name);
    }

    /**
     * 公共地址预加载结束，且状态返回成功
     */
    public boolean isCommonAddrStatus() {
        return this.preferences.getBoolean(COMMON_ADDR_STATUS_KEY, false);
    }

    /**
     * 公共地址加载成功之后，设置ugc状态
     */
    public boolean setCommonAddrStatus(boolean status) {
        // Returns whatever the store's putBoolean returns.
        return this.preferences.putBoolean(COMMON_ADDR_STATUS_KEY, status);
    }

    /**
     * 租车tab是否展示 1：能打开，0：不能打开
     */
    public void setRentCarTabEnable(int flag) {
        preferences.putInt(RENT_CAR_TAB_ENABLE_KEY, flag);
    }

    public int getRentCarTabEnable() {
        // Stored as an int, with 1 meaning enabled and 0 not; an unset flag reads 0.
        return preferences.getInt(RENT_CAR_TAB_ENABLE_KEY, 0);
    }

    /**
     * 打车tab是否展示 1：能打开，0：不能打开
     */
    public void setTaxiTabEnable(int flag) {
        preferences.putInt(TAXI_TAB_ENABLE_KEY, flag);
    }

    public int getTaxiTabEnable() {
        return preferences.getInt(TAXI_TAB_ENABLE_KEY, 0);
    }

    /**
     * 跑腿tab是否展示 1：能打开，0：不能打开
     */
    public void setExpressTabEnable(int flag) {
        preferences.putInt(EXPRESS_TAB_ENABLE_KEY, flag);
    }

    public int getExpressTabEnable() {
        return preferences.getInt(EXPRESS_TAB_ENABLE_KEY, 0);
    }

    /**
     * 直接打开用车权益
     *
     * @param flag 1.直接打开，0.不直接打开
     */
    public void setUseCarEnable(int flag) {
        preferences.putInt(USE_CAR_ENABLE_KEY, flag);
    }

    public int getUseCarEnable() {
        return preferences.getInt(USE_CAR_ENABLE_KEY, 0);
    }

    /**
     * 公共地址气泡图层是否显示的标记，默认为显示
     */
    public boolean isCommonAddressLayerShow() {
        // Both layer flags read true, meaning shown, until a setter stores otherwise.
        return preferences.getBoolean(COMMON_ADDRESS_LAYER_SHOW_KEY, true);
    }

    /**
     * 设置公共地址图层是否显示的标记
     */
    public void setCommonAddressLayerShow(boolean isShow) {
        preferences.putBoolean(COMMON_ADDRESS_LAYER_SHOW_KEY, isShow);
    }

    /**
     * 设置路线规划提醒开关
     *
     * @param tag    home/company
     * @param isOpen 打开 true or 关闭 false
     */
    public void setRemindSwitch(String tag, boolean isOpen) {
        if ("home".equals(tag)) {
            preferences.putBoolean(REMIND_SWITCH_HOME_KEY, isOpen);
        } else if ("company".equals(tag)) {
            preferences.putBoolean(REMIND_SWITCH_COMPANY_KEY, isOpen);
        }
    }

    /**
     * 得到路线规划推送开关状态
     *
     * @param tag home/company/user_add
     */
    public boolean isRemindSwitchOn(String tag) {
        // Unlike setRemindSwitch, this also reads a user_add switch; unknown tags give false.
        boolean isRemindSwitchOn = false;
        if ("home".equals(tag)) {
            isRemindSwitchOn = preferences.getBoolean(REMIND_SWITCH_HOME_KEY, false);
        } else if ("company".equals(tag)) {
            isRemindSwitchOn = preferences.getBoolean(REMIND_SWITCH_COMPANY_KEY, false);
        } else if ("user_add".equals(tag)) {
            isRemindSwitchOn = preferences.getBoolean(REMIND_SWITCH_USER_ADD_KEY, false);
        }
        return isRemindSwitchOn;
    }

    public String getRemindKey(String tag) {
        // Unknown tags give an empty string.
        String remindKetyWord = "";
        if ("home".equals(tag)) {
            remindKetyWord = preferences.getString(REMIND_HOME_TEXT_KEY, "");
        } else if ("company".equals(tag)) {
            remindKetyWord = preferences.getString(REMIND_COMPANY_TEXT_KEY, "");
        } else if ("user_add".equals(tag)) {
            remindKetyWord = preferences.getString(REMIND_USER_ADD_TEXT_KEY, "");
        }
        return remindKetyWord;
    }

    /**
     * 公共地址气泡图层是否显示的标记，默认为显示
     */
    public boolean isDigCommonAddressShow() {
        return preferences.getBoolean(DIG_COMMON_ADDRESS_SHOW_KEY, true);
    }

    /**
     * 设置公共地址图层是否显示的标记
     */
    public void setDigCommonAddressShow(boolean isShow) {
        preferences.putBoolean(DIG_COMMON_ADDRESS_SHOW_KEY, isShow);
    }

}
