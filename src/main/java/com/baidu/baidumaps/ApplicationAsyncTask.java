/*
 * Runs the one-time startup work as a ConcurrentTask. It initializes local map storage and the app
 * context, starts the map data engine thread when storage writes are allowed, and sets the network
 * version code and client-domain choice. It then prepares the info-collection material,
 * initializes location and hands off to the location lifecycle. A caller waits on the shared
 * latch, which is counted down only after every earlier step has returned.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.baidumaps.base.localmap.storage.LocalMapStorageManager;
import com.baidu.baidumaps.common.display.VersionUtils;
import com.baidu.mapframework.common.cloud.switches.SwitchCloudController;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.cloudcontrol.NetworkConfigManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.concurrent.CountDownLatch;

class ApplicationAsyncTask extends ConcurrentTask {

    private Context context;

    /**
     * Counted down once, as the last statement of run, so a thread awaiting it sees all startup
     * steps above completed.
     */
    private CountDownLatch doneLatch;

    private LocationLifecycle pushLocationCallback;

    private AimeAppLifecycle collectInfoCallback;

    ApplicationAsyncTask(Context context, CountDownLatch asyncTaskDoneLatch,
                         LocationLifecycle pushAndLocationCallback, AimeAppLifecycle aimeSetCollectInfoCallback) {
        this.context = context;
        this.doneLatch = asyncTaskDoneLatch;
        this.pushLocationCallback = pushAndLocationCallback;
        this.collectInfoCallback = aimeSetCollectInfoCallback;
    }

    @Override
    public void run() {
        LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask run");
        LocalMapStorageManager.getInstance().init();
        AppContext.init();
        // Storage permission is only checked at runtime from API 23 (M). Below that it is granted
        // at install. Without the grant the data engine thread is not started here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || BaiduMapApplication.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask startDataEngineThread");
            MapViewFactory.getInstance().startDataEngineThread();
        }
        NetworkConfigManager.getInstance().setVersionCode(VersionUtils.getVersionCode());
        // The switch is a "disable" flag, so its negation is passed. With no cloud value the
        // default false turns the new client domain on.
        UrlProviderFactory.setNewClientDomain(!SwitchCloudController.getInstance().getSwitch("newClientHostDisable", false));

        collectInfoCallback.initMaterial();
        LocationManager.getInstance().init(context);
        // Calls LocationLifecycle.getInstance, which schedules the push service change and starts
        // location. It comes after LocationManager.init so location is initialized before startLoc
        // runs.
        pushLocationCallback.getInstance();
        LogUtil2.e("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask Done");
        doneLatch.countDown();
    }

}
