/*
 * Compares each connectivity broadcast's active network with the last state seen. It posts a
 * NetworkTypeChangeEvent only when the connection or its type differs, so repeated broadcasts for
 * the same state stay silent.
 */
package com.baidu.baidumaps.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.baidu.baidumaps.common.event.NetworkTypeChangeEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * Turns connectivity broadcasts into a {@link NetworkTypeChangeEvent} when the connection or its
 * type changed.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Null until the first broadcast, so the first broadcast always posts.
     */
    private Boolean lastConnected;
    private int lastType = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
        boolean connected = info != null && info.isConnected();
        // No active network gives -1. For example, Wi-Fi connected twice in a row posts only for
        // the first broadcast.
        int type = info == null ? -1 : info.getType();
        if (lastConnected != null && lastConnected == connected && lastType == type) {
            return;
        }
        lastConnected = connected;
        lastType = type;
        BMEventBus.getInstance().post(new NetworkTypeChangeEvent(connected, type));
    }
}
