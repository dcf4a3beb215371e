// Stand-in for the on-device user-behaviour engine: there is no engine, so the messages it is sent go nowhere.
package com.baidu.platform.comapi.aime;

public class AimeController {
    private static final AimeController INSTANCE = new AimeController();

    public static AimeController getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public void sendMessage(String message) {
    }
}
