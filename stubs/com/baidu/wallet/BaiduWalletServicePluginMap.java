// Stand-in for the wallet SDK's service plug-in registry: no plug-in is installed.
package com.baidu.wallet;

public class BaiduWalletServicePluginMap {

    private static final BaiduWalletServicePluginMap INSTANCE = new BaiduWalletServicePluginMap();

    public static BaiduWalletServicePluginMap getInstance() {
        return INSTANCE;
    }

    public boolean isServiceIdExist(long serviceId) {
        return false;
    }
}
