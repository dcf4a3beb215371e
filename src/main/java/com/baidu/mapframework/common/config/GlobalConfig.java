/*
 * Reads and writes app-wide settings in one private SharedPreferences file, where each getter and
 * setter pair shares one literal key and one value type. All access goes through prefs(), which
 * opens the file on first use from the cached app context, so no getter or setter may run before
 * that context is set. A getter returns a fixed default when its key was never written. A setter
 * hands the change to apply(), which updates the in-memory values at once and writes the file
 * later.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * App-wide settings and remembered values, kept in SharedPreferences so they survive restarts.
 */
public class GlobalConfig {
    private static final String PREFS_NAME = "global_config";
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private SharedPreferences prefs;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls open the file only once, and the handle is then
     * cached for the life of the process. When AppContext holds no context yet, it throws
     * IllegalStateException instead of returning null.
     */
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            Context context = AppContext.getCachedContext();
            if (context == null) {
                throw new IllegalStateException("GlobalConfig used before the app context is set");
            }
            // MODE_PRIVATE limits the file to this app.
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * The typed helpers keep each key's type fixed. SharedPreferences throws ClassCastException
     * when a key written as one type is read as another, so a key must stay with one pair of
     * helpers.
     */
    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        // Each put opens its own editor and applies it at once. The next get sees the new value
        // immediately, while the disk write happens later and reports no result to the caller.
        prefs().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    private void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // Terms, first launch, versions

    public boolean isServiceTermsShwon() {
        // The getter and setter spell the key separately, so renaming it in only one of them makes
        // the getter fall back to its default.
        return getBoolean("service_terms_shown", false);
    }

    public void setServiceTermsShwon(boolean shown) {
        putBoolean("service_terms_shown", shown);
    }

    public boolean isAppFirstLaunch() {
        // The default is true, so a fresh install reads as a first launch until
        // setAppFirstLaunch(false) is called.
        return getBoolean("app_first_launch", true);
    }

    public void setAppFirstLaunch(boolean first) {
        putBoolean("app_first_launch", first);
    }

    public boolean getDexFirstInstall() {
        return getBoolean("dex_first_install", false);
    }

    public void setDexFirstInstall(boolean first) {
        putBoolean("dex_first_install", first);
    }

    public boolean getShaderCacheClearFlag() {
        return getBoolean("shader_cache_cleared", false);
    }

    public void setShaderCacheClearFlag(boolean cleared) {
        putBoolean("shader_cache_cleared", cleared);
    }

    public boolean getFirstRequestPermision() {
        return getBoolean("first_request_permission", true);
    }

    public void setFirstRequestPermision(boolean first) {
        putBoolean("first_request_permission", first);
    }

    public int getLastAppVersionCode() {
        // Returns 0 when nothing was saved, as on a fresh install, so any positive version code
        // compares as greater.
        return getInt("last_app_version_code", 0);
    }

    public void setLastAppVersionCode(int versionCode) {
        putInt("last_app_version_code", versionCode);
    }

    public String getNlpVer() {
        // Returns an empty string, not null, when no value was stored.
        return getString("nlp_ver", "");
    }

    public void setNlpVer(String ver) {
        putString("nlp_ver", ver);
    }

    public String getMsdkVer() {
        return getString("msdk_ver", "");
    }

    // Last location and roaming city

    public int getLastLocationCityCode() {
        return getInt("last_location_city_code", 0);
    }

    public void setLastLocationCityCode(int code) {
        putInt("last_location_city_code", code);
    }

    public void setLastLocationCityName(String name) {
        putString("last_location_city_name", name);
    }

    public String getLastLocationDistrict() {
        return getString("last_location_district", "");
    }

    public void setLastLocationDistrict(String district) {
        putString("last_location_district", district);
    }

    /**
     * The district of the last location: the area the user was last located in.
     */
    public String getLastLocationAreaName() {
        // Reads the same key as getLastLocationDistrict, so setLastLocationDistrict changes both
        // results.
        return getLastLocationDistrict();
    }

    public String getPoiRegionUid() {
        return getString("poi_region_uid", "");
    }

    public String getPoiRegionTag() {
        return getString("poi_region_tag", "");
    }

    public int getRoamCityId() {
        return getInt("roam_city_id", 0);
    }

    public void setRoamCityId(int cityId) {
        putInt("roam_city_id", cityId);
    }

    public void setRoamCityName(String name) {
        putString("roam_city_name", name);
    }

    public int getRoamCityType() {
        return getInt("roam_city_type", 0);
    }

    public void setRoamCityType(int type) {
        putInt("roam_city_type", type);
    }

    // Account

    public String getPortraitUrl(String uid) {
        // Builds a key per account by appending the uid. For example, uid 123 reads
        // portrait_url_123, and a null uid becomes the text null inside the key.
        return getString("portrait_url_" + uid, "");
    }

    public void setPortraitUrl(String uid, String url) {
        putString("portrait_url_" + uid, url);
    }

    /** Whether the account's portrait is still the one every new account gets. */
    public void setInitialPortraitUrl(boolean initial, String uid) {
        // Keyed per account in the same way as the portrait URL, but with its own prefix, so the
        // flag and the URL are stored separately.
        putBoolean("initial_portrait_" + uid, initial);
    }

    // Map layers and display

    public boolean isFavouriteLayerOn() {
        return getBoolean("favourite_layer_on", true);
    }

    public void setFavouriteLayerOnOff(boolean on) {
        putBoolean("favourite_layer_on", on);
    }

    public boolean isTrafficUgcLayerOn() {
        return getBoolean("traffic_ugc_layer_on", false);
    }

    public boolean isOpen3D() {
        return getBoolean("open_3d", false);
    }

    public boolean isAllBright() {
        return getBoolean("all_bright", false);
    }

    public boolean isRecommandLayerOn() {
        return getBoolean("recommand_layer_on", true);
    }

    public void setRecommandSwitchShow(boolean show) {
        putBoolean("recommand_switch_show", show);
    }

    public boolean isRecommandLocUpdate() {
        return getBoolean("recommand_loc_update", true);
    }

    public void setRecommandLocUpdate(boolean update) {
        putBoolean("recommand_loc_update", update);
    }

    public long getRecommandUpdateTime() {
        // The default is 5 * 60 * 1000 = 300000 ms, which is five minutes.
        return getLong("recommand_update_time", 5 * 60 * 1000L);
    }

    public void setRecommandUpdateTime(long millis) {
        putLong("recommand_update_time", millis);
    }

    public int getRecommandUpdateDistance() {
        // The default is 1000 when nothing was set, and the setter names the unit as meters.
        return getInt("recommand_update_distance", 1000);
    }

    public void setRecommandUpdateDistance(int meters) {
        putInt("recommand_update_distance", meters);
    }

    // Offline maps, sync, push, privacy

    public boolean isAutoDownload() {
        return getBoolean("auto_download", false);
    }

    public void setIsAutoDownload(boolean auto) {
        putBoolean("auto_download", auto);
    }

    public boolean shouldAutoSyncPoi() {
        return getBoolean("auto_sync_poi", true);
    }

    public void setAutoSyncPoi(boolean sync) {
        putBoolean("auto_sync_poi", sync);
    }

    public boolean shouldAutoSyncRoute() {
        return getBoolean("auto_sync_route", true);
    }

    public void setAutoSyncRoute(boolean sync) {
        putBoolean("auto_sync_route", sync);
    }

    public boolean isReceivePush() {
        return getBoolean("receive_push", true);
    }

    public boolean getOnlineHistoryEnable() {
        return getBoolean("online_history_enable", true);
    }

    public void setOnlineHistoryEnable(boolean enable) {
        putBoolean("online_history_enable", enable);
    }

    public boolean isPrivacyZhongYaunSwitchOn() {
        return getBoolean("privacy_zhongyuan_switch", false);
    }

    public void setPrivacyZhongYaunSwitch(boolean on) {
        putBoolean("privacy_zhongyuan_switch", on);
    }

    // Voice

    /**
     * The navigation voice volume, 0 (mute) to 15.
     */
    public int getVoiceVolumeData() {
        // The default is 9 when nothing was set. The setter stores whatever int it gets, so
        // callers must keep the value within 0 to 15.
        return getInt("voice_volume", 9);
    }

    public void setVoiceVolumeData(int volume) {
        putInt("voice_volume", volume);
    }
}
