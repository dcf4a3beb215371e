// Stand-in for the wallet SDK's module router: no wallet module is installed, so every route answers that its provider
// is missing.
package com.baidu.wallet.router;

import android.content.Context;

import java.util.HashMap;

public class LocalRouter {

    public static final int CODE_PROVIDER_NOT_FOUND = 1;

    private static final LocalRouter INSTANCE = new LocalRouter();

    public static LocalRouter getInstance(Context context) {
        return INSTANCE;
    }

    public void route(Context context, RouterRequest request, RouterCallback callback) {
        if (callback != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("provider", request.provider);
            callback.onResult(CODE_PROVIDER_NOT_FOUND, result);
        }
    }
}
