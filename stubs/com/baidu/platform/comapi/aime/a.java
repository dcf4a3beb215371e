// Stand-in for the material engine's entry under its short name: prepares the engine through AimeController.
package com.baidu.platform.comapi.aime;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void d() {
        AimeController.getInstance().prepare();
    }
}
