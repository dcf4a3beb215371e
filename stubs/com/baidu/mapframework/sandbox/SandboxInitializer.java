// Stand-in for the sign-in/wallet sandbox initialiser: hands the application to SandBoxManager; no sandbox process starts.
package com.baidu.mapframework.sandbox;

import android.app.Application;

public class SandboxInitializer {
    public static void init(Application app) {
        SandBoxManager.init(app);
    }
}
