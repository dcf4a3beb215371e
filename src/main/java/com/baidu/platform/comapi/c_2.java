package com.baidu.platform.comapi;

import android.content.Context;

/**
 * Short accessor for the application context held by AppContext.
 */
public class c_2 {
    public static Context f() {
        return AppContext.getContext();
    }
}
