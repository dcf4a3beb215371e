// Stand-in for the navigation engine's environment: the app context.
package com.baidu.navisdk.env;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

public class NaviEnvironment {
    private static final NaviEnvironment INSTANCE = new NaviEnvironment();

    public static NaviEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }
}
