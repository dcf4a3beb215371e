package com.baidu.baidumaps.newpoi.home.util;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * Context for home-screen helpers that have none of their own: the application context.
 */
public class HomeContextProvider {
    public static Context getContext() {
        return AppContext.getCachedContext();
    }
}
