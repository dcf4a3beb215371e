/*
 * Keeps one NetworkChangeReceiver registered for connectivity and Wi-Fi broadcasts while the app
 * runs. It registers on startup and on each return to the foreground. It unregisters on background
 * unless a local map download is in progress, and also on exit or when a NetworkReceiverStopEvent
 * arrives over the event bus. The receiver field is the shared state: non-null means registered,
 * and both register and unregister check it, so repeated calls do nothing extra.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.common.event.NetworkReceiverStopEvent;
import com.baidu.baidumaps.common.network.NetworkChangeReceiver;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

public class ConnectivityLifecycle extends AppLifecycleCallback.Adapter implements BMEventBus.OnEvent {

    private Context context;

    /**
     * Null while unregistered. Cleared after unregistering and when registration throws.
     */
    private NetworkChangeReceiver receiver;

    ConnectivityLifecycle(Context context) {
        this.context = context;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        BMEventBus.getInstance().regist(this, Module.BASE_FRAMEWORK_MODULE, NetworkReceiverStopEvent.class);
        // The app starts in the foreground, and its first start runs no onForeground.
        getInstance();
    }

    @Override
    public void onBackground() {
        // During a download the receiver stays registered through the background, and the next
        // onForeground finds it non-null and skips re-registering.
        if (!LocalMapServiceManager.getInstance().isDownloading()) {
            unregisterReceiver();
        }
    }

    @Override
    public void onForeground() {
        getInstance();
    }

    @Override
    public void onExit() {
        // Leaves the bus first so a late NetworkReceiverStopEvent no longer reaches this object
        // after exit.
        BMEventBus.getInstance().unregist(this);
        unregisterReceiver();
    }

    /**
     * Despite its name, this registers the receiver. It does nothing while a receiver is already
     * registered, such as one kept registered through the background.
     */
    private void getInstance() {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Alongside the platform connectivity and Wi-Fi actions, this custom action string is
        // matched too.
        filter.addAction("com.baidu.BaiduMap.MANUAL_CONNECTIVIY_CHANGED");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // Registration failed, so the field is cleared and the next startup or foreground call
            // tries again.
            receiver = null;
        }
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // null check plus clearing lets background, exit and the stop event all call this in
            // any order.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onEvent(Object event) {
        // The bus is subscribed only for this type, but the check keeps any other event from
        // reaching the cast.
        if (event instanceof NetworkReceiverStopEvent) {
            onEventMainThread((NetworkReceiverStopEvent) event);
        }
    }

    private void onEventMainThread(NetworkReceiverStopEvent event) {
        unregisterReceiver();
    }
}
