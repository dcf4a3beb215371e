// Stand-in for the native-library loader: no native library is loaded, so the patched libraries a hot-fix shell hands over go unused.
package com.baidu.platform.base;

import java.util.HashMap;

public class NativeRuntime {
    public static void setHotfixSoMap(HashMap<String, String> map) {
    }
}
