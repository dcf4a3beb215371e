/*
 * Decides, from the silencelogin cloud-control command, whether to log the user in silently. After
 * registerListener, the first result ever received only consumes a stored first-login flag. Later
 * results save the JSON, read enable and date_threshold, and call silentLogin when enabled and
 * more than that many days have passed since the recorded logout. The listener unregisters after
 * every result, so registerListener must be called again to hear the next one. All state is
 * static, shared by every instance.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SilentLoginManager implements CloudControlListener {

    static final String SILENCE_LOGIN_COMMAND = "silencelogin";

    private static final int HOURS_PER_DAY = 24;

    private static final int SECONDS_PER_HOUR = 60 * 60;

    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * False until a config with enable equal to 1 is loaded.
     */
    public static boolean enabled;

    private static long logoutTime;

    /**
     * Static, so each getInstance call and the constructor overwrite it. Every method reads the
     * latest value, not the one the singleton was built with.
     */
    private static Context context;

    private static SharedPreferences prefs;

    private static SharedPreferences.Editor prefsEditor;

    /**
     * Days. Stays 0 until a config gives a positive date_threshold. A zero, negative or missing
     * value keeps the previous threshold.
     */
    private static int dateThreshold = 0;

    public SilentLoginManager(Context context) {
        this.context = context;
    }

    private static class InstanceHolder {

        /**
         * Built lazily on the first getInstance, after that call stored the context.
         */
        static final SilentLoginManager INSTANCE = new SilentLoginManager(context);
    }

    public static SilentLoginManager getInstance(Context context) {
        SilentLoginManager.context = context;
        return InstanceHolder.INSTANCE;
    }

    public void registerListener() {
        CloudController.getInstance().registerListener(SILENCE_LOGIN_COMMAND, this);
    }

    public void unregisterListener() {
        CloudController.getInstance().unregisterListener(SILENCE_LOGIN_COMMAND, this);
    }

    private long getSpaceMillis() {
        // Casting to long before multiplying avoids int overflow. For example, 30 days gives
        // 30*24*3600*1000 = 2,592,000,000 ms, which is beyond int range.
        return (long) dateThreshold * HOURS_PER_DAY * SECONDS_PER_HOUR * MILLIS_PER_SECOND;
    }

    private boolean isSpaceTimeExceeded() {
        long currentTime = System.currentTimeMillis();
        logoutTime = readLogoutTime();
        long spaceTime = getSpaceMillis();

        // Strictly greater: with a 2-day threshold, a logout exactly 48 hours ago does not
        // qualify.
        return (currentTime - logoutTime) > spaceTime;
    }

    private long readLogoutTime() {
        prefs = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        // With no stored time the default is now, so elapsed time is about zero and exceeds no
        // positive threshold.
        return prefs.getLong("logoutTime", System.currentTimeMillis());
    }

    public void recordLogoutTime() {
        prefs = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        logoutTime = System.currentTimeMillis();
        prefsEditor.putLong("logoutTime", logoutTime);
        // commit writes synchronously, so the time is stored before this returns.
        prefsEditor.commit();
    }

    private boolean consumeFirstLoginFlag() {
        final SharedPreferences silenceData = context.getSharedPreferences("silenceData", Context.MODE_PRIVATE);
        // A missing key counts as true. The very first call returns true and stores false; every
        // later call returns false.
        boolean isFlag = silenceData.getBoolean("first_login_flag", true);
        if (isFlag) {
            SharedPreferences.Editor editor = silenceData.edit();
            editor.putBoolean("first_login_flag", false);
            editor.commit();
            return true;
        }
        return false;
    }

    private void loadSilenceConfig() {
        try {
            JSONObject object = CloudController.getInstance().getJson(SilentLoginManager.SILENCE_LOGIN_COMMAND);
            // optInt yields 0 for a missing field, so a config without enable disables silent
            // login.
            this.enabled = object.optInt("enable") == 1;
            if (object.optInt("date_threshold") > 0) {
                this.dateThreshold = object.optInt("date_threshold");
            }
        } catch (JSONException e) {
            LogUtil2.e("get JSONData Exception");
        }
    }

    @Override
    public void onCloudControlResult(String command, JSONObject content) {
        // The very first result is skipped entirely, not even saved, but the listener is still
        // removed below.
        if (!consumeFirstLoginFlag()) {
            if (command.equals(SILENCE_LOGIN_COMMAND) && content != null) {
                CloudController.getInstance().saveJson(SILENCE_LOGIN_COMMAND, content);
                loadSilenceConfig();
                tryAutoLogin();
            }
        }
        // Runs for every command and content, including skipped and non-matching ones.
        unregisterListener();
    }

    private boolean tryAutoLogin() {
        if (enabled && isSpaceTimeExceeded()) {
            CommonConfigManager.getInstance().silentLogin(context);
            return true;
        }
        return false;
    }
}
