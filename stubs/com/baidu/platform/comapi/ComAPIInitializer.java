// Stand-in for the map engine's platform initialiser: no native engine is loaded; it only keeps
// the application and which init steps ran.
package com.baidu.platform.comapi;

import android.app.Application;

public class ComAPIInitializer {
    private static Application application;
    private static boolean attached;
    private static boolean initialized;
    private static boolean createdOnce;

    private ComAPIInitializer() {
    }

    public static synchronized void attach(Application app) {
        application = app;
        attached = true;
        AppContext.setContext(app);
    }

    public static synchronized void init(Application app) {
        if (app != null) {
            application = app;
        }
        initialized = true;
    }

    public static synchronized void initOnCreate() {
        createdOnce = true;
    }

    public static synchronized Application getApplication() {
        return application;
    }

    public static synchronized boolean isAttached() {
        return attached;
    }

    public static synchronized boolean isInitialized() {
        return initialized && createdOnce;
    }
}
