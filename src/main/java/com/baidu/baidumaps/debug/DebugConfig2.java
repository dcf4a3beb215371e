/*
 * Gives one shared object for debug settings. The Aime switch, posture switch, reset flag and
 * mmproxy flag are forwarded to DebugSwitches, while the Aime host is kept in a private
 * SharedPreferences file named debug_config so it survives restarts. The instance is created by
 * the holder class on the first getInstance call. getEnvironment always returns ENV_ONLINE, since
 * the private static environment field is only assigned at its declaration.
 */
package com.baidu.baidumaps.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.DebugSwitches;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.UrlProvider;

public final class DebugConfig2 {

    public static final int ENV_ONLINE = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_PREVIEW = 2;

    private static final boolean FORCE_DEBUG_FLAG = false;
    private static final boolean DEBUG_FLAG = false;

    private static int environment = DebugConfig2.ENV_ONLINE;

    private static final String PREFS_NAME = "debug_config";
    private static final String KEY_HOST = "aime_host";

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * This is the initialization-on-demand holder idiom: the JVM loads this class on the first
     * getInstance call, creating the single instance once and thread-safely.
     */
    private static class DebugConfigHolder {
        private static DebugConfig2 instance = new DebugConfig2();
    }

    public static DebugConfig2 getInstance() {
        return DebugConfigHolder.instance;
    }

    private DebugConfig2() {
    }

    public void setUrlProvider2(UrlProvider urlProvider) {
    }

    public void setLongLinkDomain(String domain) {
    }

    public String getLongLinkAddress() {
        String address = "longlink.example:80";
        return address;
    }

    public boolean isMmproxyEnabled() {
        return DebugSwitches.getInstance().isMmproxyEnabled();
    }

    public void setMmproxyEnabled(boolean enabled) {
        DebugSwitches.getInstance().setMmproxyEnabled(enabled);
    }

    @SuppressLint("NewApi")
    public void setEnvironment(int env) {
    }

    public int getEnvironment() {
        return environment;
    }

    /**
     * A null provider is ignored, so the searcher keeps whatever provider it already has.
     */
    private void setSearchUrlProvider(UrlProvider urlProvider) {
        if (urlProvider != null) {
            SearcherCreator.getSearcher().setUrlProvider(urlProvider);
        }
    }

    /**
     * 物料的Host域名
     *
     * @param baseAddress
     */
    public void setHost(String baseAddress) {
        // apply writes to disk asynchronously, but getHost in the same process sees the new value
        // at once from the in-memory copy.
        getPrefs().edit().putString(KEY_HOST, baseAddress).apply();
    }

    /**
     * 获取物料服务器地址
     */
    public String getHost() {
        // Returns an empty string when no host has been stored yet.
        return getPrefs().getString(KEY_HOST, "");
    }

    /**
     * The debug settings kept on the device, so a value set for the next start survives it.
     */
    private SharedPreferences getPrefs() {
        // Looked up on each call through the global application context; Android returns the same
        // cached SharedPreferences object for the same name.
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAimeDebugEnabled() {
        return DebugSwitches.getInstance().isAimeDebugEnabled();
    }

    public void setAimeDebugEnabled(boolean enabled) {
        DebugSwitches.getInstance().setAimeDebugEnabled(enabled);
    }

    public void setResetFlag(boolean flag) {
        DebugSwitches.getInstance().setResetFlag(flag);
    }

    public boolean isAimePostureDisabled() {
        return DebugSwitches.getInstance().isAimePostureDisabled();
    }

    public void setPostureDisabled(boolean disabled) {
        DebugSwitches.getInstance().setPostureDisabled(disabled);
    }

}
