// Stand-in for the sign-in SDK's account manager: there is no session, so every session value is the caller's default.
package com.baidu.sapi2;

public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public String getSession(String key, String defaultValue) {
        return defaultValue;
    }
}
