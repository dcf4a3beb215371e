// Stand-in for the on-device user-behaviour engine's data entry: hands data to the controller, which keeps it.
package com.baidu.platform.comapi.aime;

public class AimeEngine {
    private static final AimeEngine INSTANCE = new AimeEngine();

    public static AimeEngine getInstance() {
        return INSTANCE;
    }

    public void sendData(String data) {
        AimeController.getInstance().sendMessage(data);
    }
}
