// Stand-in for the network configuration holder: keeps the app version sent with requests.
package com.baidu.platform.comapi.cloudcontrol;

public class NetworkConfigManager {

    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();

    private int versionCode;

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
