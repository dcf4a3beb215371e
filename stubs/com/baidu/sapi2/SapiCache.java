// Stand-in for the sign-in SDK's page cache: no sign-in page is ever loaded, so there is nothing to cache.
package com.baidu.sapi2;

import android.content.Context;

public class SapiCache {

    public static void init(Context c) {
    }
}
