package com.baidu.mapframework.sandbox;

import android.content.Context;

/** Sets up the sandbox link (SandBoxManager) for the given context. */
public class SandboxInitializer {
    public static void init(Context context) {
        SandBoxManager.init(context);
    }
}
