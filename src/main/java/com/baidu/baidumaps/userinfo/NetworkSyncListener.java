/*
 * On a network state callback where err and status are both 0 and the user is logged in, starts a
 * new FavoriteSyncTask.
 */
package com.baidu.baidumaps.userinfo;

import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.platform.comapi.userstate.NetworkStateListener;

class NetworkSyncListener implements NetworkStateListener {

    @Override
    public void onNetworkState(int err, int status) {
        if (err == 0 && status == 0) {
            if (CommonConfigManager.getInstance().isLogin()) {
                FavoriteSyncTask task = new FavoriteSyncTask();
                task.execute();
            }
        }
    }
}
