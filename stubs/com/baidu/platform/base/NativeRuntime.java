// Stand-in for the native-library loader: keeps the map of patched libraries handed over by a hot-fix shell.
package com.baidu.platform.base;

import java.util.HashMap;

public class NativeRuntime {
    private static HashMap<String, String> hotfixSoMap = new HashMap<>();

    public static void setHotfixSoMap(HashMap<String, String> map) {
        hotfixSoMap = map != null ? map : new HashMap<String, String>();
    }

    public static HashMap<String, String> getHotfixSoMap() {
        return hotfixSoMap;
    }
}
