// Stand-in for the sign-in SDK's account manager: there is no session, so every session value is the caller's default.
package com.baidu.sapi2;

public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private SapiConfiguration configuration;
    private final SapiAccountService accountService = new SapiAccountService();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public String getSession(String key, String defaultValue) {
        return defaultValue;
    }

    /** Nobody is signed in, so there is no session account. */
    public SapiAccount getSession() {
        return null;
    }

    public boolean isLogin() {
        return false;
    }

    public void logout() {
    }

    /** No server can confirm an account, so none is valid. */
    public boolean validate(SapiAccount account) {
        return false;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Null until init. */
    public synchronized SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    /** The device-risk service is not there. */
    public SapiSafeFacade getSafeFacade() {
        return null;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
    }

    public static void unregisterSilentShareListener() {
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
    }

    public interface SilentShareListener {
        void onSilentShare();
    }

    public interface ReceiveShareListener {
        void onReceiveShare();
    }
}
