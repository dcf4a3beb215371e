// Stand-in for the real-name identity SDK: it keeps the settings it was started with; no identity service runs.
package com.baidu.fsg.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BaiduRIM {

    private static final BaiduRIM INSTANCE = new BaiduRIM();

    private final Map<String, Object> settings = new HashMap<String, Object>();

    public static BaiduRIM getInstance() {
        return INSTANCE;
    }

    public void initRIM(Context context, Map<String, Object> params) {
        settings.putAll(params);
    }
}
