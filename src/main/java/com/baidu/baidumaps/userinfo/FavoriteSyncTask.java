/*
 * Runs the account favourite sync off the main thread when executed. It syncs account data, then
 * clears the account sync data of saved places and saved routes. If the favourite layer is on, it
 * queues a layer refresh, and then it starts SyncManager. NetworkSyncListener creates and executes
 * a new task for each qualifying network callback.
 */
package com.baidu.baidumaps.userinfo;

import android.os.AsyncTask;

import com.baidu.baidumaps.mymap.MyMapControl;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sync.SyncManager;

class FavoriteSyncTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        CommonConfigManager.getInstance().syncAccountData();
        FavoritePois.getPoiInstance().cleanAccountSyncData();
        FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
        // 更新图层收藏点
        if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
            // 数据更新放在安全模块
            LooperManager.executeTask(Module.SECURE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    MyMapControl.getInstance().updateCollectLayer(true);
                }
            }, ScheduleConfig.forData());
        }
        SyncManager.getInstance().startSync();
        return null;
    }
}
