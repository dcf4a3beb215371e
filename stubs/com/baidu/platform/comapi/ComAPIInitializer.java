// Stand-in for the map engine's platform initialiser: no native engine is loaded; attaching hands the
// application to AppContext.
package com.baidu.platform.comapi;

import android.app.Application;

public class ComAPIInitializer {
    private ComAPIInitializer() {
    }

    public static void attach(Application app) {
        AppContext.setContext(app);
    }

    public static void init(Application app) {
    }

    public static void initOnCreate() {
    }
}
