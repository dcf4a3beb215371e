package com.baidu.mapframework.common.config;

import android.content.Context;

import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * The account-related settings the app reads: sign-in state, account ids and names. Nobody can
 * sign in on this device build, so the state stays "not logged in": the ids are empty, user-info
 * requests fail through their callback and a silent login does not sign anyone in.
 */
public class CommonConfigManager {
    private static final CommonConfigManager INSTANCE = new CommonConfigManager();

    private String bduss = "";
    private String uid = "";
    private String accountId = "";
    private String nickname = "";
    private String zid = "";
    private boolean naviEnabled = true;

    public static CommonConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLogin() {
        return bduss.length() > 0;
    }

    public synchronized String getBduss() {
        return bduss;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized String getAccountId() {
        return accountId;
    }

    public synchronized String getZid() {
        return zid;
    }

    public synchronized void setZid(String zid) {
        this.zid = zid == null ? "" : zid;
    }

    /**
     * The signed-in user's nickname, or defaultName when there is none.
     */
    public synchronized String getNickname(String defaultName) {
        return nickname.length() > 0 ? nickname : defaultName;
    }

    /**
     * Forgets the signed-in account.
     */
    public synchronized void clearUserInfo() {
        bduss = "";
        uid = "";
        accountId = "";
        nickname = "";
    }

    /**
     * Asks for the user's profile. Without a signed-in account the request fails.
     */
    public void getUserInfo(GetUserInfoCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        callback.onFailure(new GetUserInfoResult());
        callback.onFinish();
    }

    /**
     * Tries to sign in with a stored session. No session is ever stored, so nothing changes.
     */
    public void silentLogin(Context context) {
        // nothing to sign in with
    }

    /**
     * Syncs account data with the cloud; without a signed-in account there is nothing to sync.
     */
    public void syncAccountData() {
        // nothing to sync while logged out
    }

    /**
     * Whether common addresses are saved directly on the device (true while logged out, as there
     * is no account to upload them to).
     */
    public boolean shouldSaveDirectly() {
        return !isLogin();
    }

    public synchronized boolean isNaviEnabled() {
        return naviEnabled;
    }

    public synchronized void setNaviEnabled(boolean enabled) {
        naviEnabled = enabled;
    }

    /**
     * A configured text; none are configured, so the default is returned.
     */
    public String getConfigString(String defaultString) {
        return defaultString;
    }
}
