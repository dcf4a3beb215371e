// Stand-in for the wallet SDK's module router request: provider, action and data.
package com.baidu.wallet.router;

import java.util.HashMap;

public class RouterRequest {

    String provider;
    String action;
    final HashMap<String, Object> data = new HashMap<String, Object>();

    public RouterRequest provider(String provider) {
        this.provider = provider;
        return this;
    }

    public RouterRequest action(String action) {
        this.action = action;
        return this;
    }

    public RouterRequest data(String key, Object value) {
        data.put(key, value);
        return this;
    }
}
