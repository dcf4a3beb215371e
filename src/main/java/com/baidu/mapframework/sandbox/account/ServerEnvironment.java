package com.baidu.mapframework.sandbox.account;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * Which sign-in server the account SDK is set up for: 0 online, 1 QA, 2 RD, from the preference
 * "sandbox_setting/server_env" (online when unset).
 */
public class ServerEnvironment {

    private static final ServerEnvironment INSTANCE = new ServerEnvironment();

    public static ServerEnvironment getInstance() {
        return INSTANCE;
    }

    public int getEnvironment() {
        return AppContext.getContext().getSharedPreferences("sandbox_setting", Context.MODE_PRIVATE)
                .getInt("server_env", 0);
    }
}
