// Stand-in for the sign-in SDK's device-risk facade.
package com.baidu.sapi2;

import android.content.Context;

public class SapiSafeFacade {

    public String getCurrentZid(Context context) {
        return "";
    }
}
