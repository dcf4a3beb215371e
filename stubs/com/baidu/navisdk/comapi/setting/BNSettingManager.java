// Stand-in for the navigation engine's settings store: values kept in SharedPreferences once init is called, else in memory.
package com.baidu.navisdk.comapi.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.HashMap;
import java.util.Map;

public class BNSettingManager {
    private static final String PREFS = "navi_settings";
    private static SharedPreferences sPrefs;
    private static final Map<String, Object> sMemory = new HashMap<>();

    public static void init(Context context) {
        if (context != null) {
            sPrefs = context.getApplicationContext() != null
                    ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    private static int getInt(String key, int def) {
        if (sPrefs != null) {
            return sPrefs.getInt(key, def);
        }
        Object v = sMemory.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    private static void putInt(String key, int value) {
        if (sPrefs != null) {
            sPrefs.edit().putInt(key, value).apply();
        } else {
            sMemory.put(key, value);
        }
    }

    private static boolean getBoolean(String key, boolean def) {
        if (sPrefs != null) {
            return sPrefs.getBoolean(key, def);
        }
        Object v = sMemory.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    private static String getString(String key, String def) {
        if (sPrefs != null) {
            return sPrefs.getString(key, def);
        }
        Object v = sMemory.get(key);
        return v instanceof String ? (String) v : def;
    }

    /** 0 detailed, 1 simple, 2 mute, 3 expert. */
    public static int getVoiceMode() {
        return getInt("voice_mode", 0);
    }

    public static void setVoiceMode(int mode) {
        putInt("voice_mode", mode);
    }

    /** The route preference the user made the default; 1 (recommended) until one is set. */
    public static int getDefaultRouteSort() {
        return getInt("default_route_sort", 1);
    }

    public static void setDefaultRouteSort(int prefer) {
        putInt("default_route_sort", prefer);
    }

    public static int getLastVoiceMode() {
        return getInt("last_voice_mode", 0);
    }

    public static void setLastVoiceMode(int mode) {
        putInt("last_voice_mode", mode);
    }

    /** Sets the per-mode speak switches to the defaults of the given voice mode. */
    public static void resetVoiceModeParams(int mode) {
        boolean speak = mode != 2;
        putBool("elec_camera_speak", speak);
        putBool("speed_camera_speak", speak);
        putBool("straight_direct_speak", mode == 0 || mode == 3);
    }

    private static void putBool(String key, boolean value) {
        if (sPrefs != null) {
            sPrefs.edit().putBoolean(key, value).apply();
        } else {
            sMemory.put(key, value);
        }
    }

    public static boolean isElecCameraSpeakEnable() {
        return getBoolean("elec_camera_speak", true);
    }

    public static boolean isSpeedCameraSpeakEnable() {
        return getBoolean("speed_camera_speak", true);
    }

    public static boolean isStraightDirectSpeakEnable() {
        return getBoolean("straight_direct_speak", true);
    }

    /** 1 automatic, 2 day, 3 night. */
    public static int getNaviDayAndNightMode() {
        return getInt("day_night_mode", 1);
    }

    public static void setNaviDayAndNightMode(int mode) {
        putInt("day_night_mode", mode);
    }

    /** 1 heading up (3D), 2 north up. */
    public static int getMapMode() {
        return getInt("map_mode", 1);
    }

    public static void setMapMode(int mode) {
        putInt("map_mode", mode);
    }

    public static int getPrefRoutPlanMode() {
        return getInt("pref_route_plan_mode", 1);
    }

    public static String getPlateFromLocal(Context context) {
        if (sPrefs == null && context != null) {
            init(context);
        }
        return getString("car_plate", "");
    }

    /** Whether the red dot on the light-navigation tool box was seen (the box opened once). */
    public static boolean isLightRedPointEverShown() {
        return getBoolean("light_red_point_ever_shown", false);
    }

    public static void setLightRedPointEverShown(boolean shown) {
        putBool("light_red_point_ever_shown", shown);
    }

    public static boolean isLightSavePowerEnabled() {
        return getBoolean("light_save_power", false);
    }

    public static void setLightSavePowerState(boolean on) {
        putBool("light_save_power", on);
    }

    public static boolean isLightQuietEnabled() {
        return getBoolean("light_quiet", false);
    }

    public static void setLightQuiet(boolean quiet) {
        putBool("light_quiet", quiet);
    }

    /** Whether road condition was never turned on in light navigation yet. */
    public static boolean isFirstItsOn() {
        return getBoolean("first_its_on", true);
    }

    public static void setFirstItsOn(boolean first) {
        putBool("first_its_on", first);
    }

    public static void setIpoRoadCondOnOff(boolean on) {
        putBool("ipo_road_cond", on);
    }

    public static boolean isFistUseLightNaviPowerMode() {
        return getBoolean("first_light_power_mode", true);
    }

    public static void setFirstUseLightNaviPowerMode(boolean first) {
        putBool("first_light_power_mode", first);
    }

    /** Stores the destination as the current route plan's end node. */
    public static void setEndNode(RoutePlanNode node) {
        ((RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel")).setEndNode(node);
    }

    /** Whether the phone-use declaration is still to be shown before guidance. */
    public static boolean isPhoneStateDeclareShow() {
        return getBoolean("phone_state_declare_show", true);
    }

    /** Real-scene junction views during guidance. */
    public static boolean getPrefRealEnlargementNavi() {
        return getBoolean("real_enlargement", true);
    }

    public static void setPrefRealEnlargementNavi(boolean on) {
        putBool("real_enlargement", on);
    }

    /** The map scale follows the speed. */
    public static boolean isAutoLevelMode() {
        return getBoolean("auto_level", true);
    }

    public static void setAutoLevelMode(boolean on) {
        putBool("auto_level", on);
    }

    /** A line from the car to the destination. */
    public static boolean getShowCarLogoToEnd() {
        return getBoolean("car_logo_to_end", false);
    }

    public static void setShowCarLogoToEnd(boolean on) {
        putBool("car_logo_to_end", on);
    }

    /** 0 always, 1 when the battery is low, 2 never. */
    public static int getPowerSaveMode() {
        return getInt("power_save_mode", 2);
    }

    public static void setPowerSaveMode(int mode) {
        putInt("power_save_mode", mode);
    }

    /** True until a guide mode has been picked once. */
    public static boolean getFirstGuideModeChecked() {
        return getBoolean("first_guide_mode", true);
    }

    /** 0 default guide panel, 1 simple. */
    public static int getSimpleGuideMode() {
        return getInt("simple_guide_mode", 0);
    }

    public static void setSimpleGuideMode(int mode) {
        putInt("simple_guide_mode", mode);
        putBool("first_guide_mode", false);
    }

    /** 0 route overview, 1 road-condition bar. */
    public static int getIsShowMapSwitch() {
        return getInt("show_map_switch", 0);
    }

    public static void setIsShowMapSwitch(int mode) {
        putInt("show_map_switch", mode);
    }

    /** Parking lots near the destination are recommended. */
    public static boolean getPrefParkSearch() {
        return getBoolean("park_search", true);
    }

    public static void setPrefParkSearch(boolean on) {
        putBool("park_search", on);
    }

    public static void setDestParkClicked() {
        putBool("dest_park_clicked", true);
    }

    /** The floating window while navigation runs in the background. */
    public static boolean getPrefFloatSwitch() {
        return getBoolean("float_switch", false);
    }

    public static void setPrefFloatSwitch(boolean on) {
        putBool("float_switch", on);
    }

    public static boolean isPlayVoiceWhenCalling() {
        return getBoolean("play_voice_calling", false);
    }

    public static void setPlayVoiceWhenCalling(boolean on) {
        putBool("play_voice_calling", on);
    }

    public static boolean isScenicBroadcastOpen() {
        return getBoolean("scenic_broadcast", false);
    }

    public static void setScenicBroadcastOpen(boolean on) {
        putBool("scenic_broadcast", on);
    }

    /** What other sound does while guidance speaks: 0 lowered, 1 paused. */
    public static int getPlayTTsVoiceMode() {
        return getInt("play_tts_voice_mode", 0);
    }

    public static void setPlayTTsVoiceMode(int mode) {
        putInt("play_tts_voice_mode", mode);
    }

    /** 0 media channel, 1 Bluetooth media, 2 Bluetooth phone channel. */
    public static int getBluetoothChannelMode() {
        return getInt("bluetooth_channel_mode", 0);
    }

    public static void setBluetoothChannelMode(int mode) {
        putInt("bluetooth_channel_mode", mode);
    }

    /** The engine runs inside the map app (not the stand-alone navigation app). */
    public static boolean isUsingMapMode() {
        return getBoolean("using_map_mode", true);
    }

    public static boolean isUseHttpsOfflineURL() {
        return getBoolean("https_offline_url", false);
    }

    public static void setAutoDownloadJinShaTTS(boolean on) {
        putBool("auto_download_tts", on);
    }

    /** 0 the built-in voice, 1 a voice package. */
    public static int getVoicePersonality() {
        return getInt("voice_personality", 0);
    }

    public static void setVoicePersonality(int mode) {
        putInt("voice_personality", mode);
    }
}
