// Stand-in for the sign-in SDK's page cache; it keeps the context it was given.
package com.baidu.sapi2;

import android.content.Context;

public class SapiCache {

    private static Context context;

    public static void init(Context c) {
        context = c != null ? c.getApplicationContext() : null;
    }
}
