// Stand-in for the sandbox manager: keeps the client and the application it was started with; no sandbox process runs.
package com.baidu.mapframework.sandbox;

import android.app.Application;

public class SandBoxManager {

    private static SandBoxClient client;
    private static Application application;

    public static synchronized void setClient(SandBoxClient sandBoxClient) {
        client = sandBoxClient;
    }

    public static synchronized void init(Application app) {
        application = app;
    }
}
