package com.baidu.baidumaps.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * Common background services of the app. While started it watches the connection and keeps the
 * hot-spot state: whether the Wi-Fi in use is a metered one, such as a phone's mobile hot spot
 * (downloads then ask before using it).
 */
public class CommonServiceManager {
    /** Not on a hot spot (Wi-Fi that is not metered). */
    public static final int HOTSPOT_NO = 0;
    /** On a metered Wi-Fi, such as a phone's hot spot. */
    public static final int HOTSPOT_YES = 1;
    /** Not on Wi-Fi, or not known. */
    public static final int HOTSPOT_UNKNOWN = -1;

    public interface HotSpotListener {
        void onHotSpotChecked(int hotSpotState);
    }

    private static final CommonServiceManager INSTANCE = new CommonServiceManager();

    private volatile int hotSpotState = HOTSPOT_UNKNOWN;
    private BroadcastReceiver receiver;
    /** The context the receiver was registered with; it is unregistered from the same one. */
    private Context receiverContext;

    public static CommonServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts watching the connection; the hot-spot state follows each change.
     */
    public synchronized void start() {
        Context context = AppContext.getContext();
        if ((receiver != null && receiverContext == context) || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshHotSpotState(c);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverContext = context;
        refreshHotSpotState(context);
    }

    public synchronized void stop() {
        // A receiver left from an earlier application instance went away with it.
        if (receiver != null && receiverContext == AppContext.getContext()) {
            receiverContext.unregisterReceiver(receiver);
        }
        receiver = null;
        receiverContext = null;
    }

    public int getHotSpotState() {
        return hotSpotState;
    }

    /**
     * Checks the connection now and reports the state to the listener.
     */
    public void checkHotSpot(HotSpotListener listener) {
        int state = refreshHotSpotState(AppContext.getContext());
        if (listener != null) {
            listener.onHotSpotChecked(state);
        }
    }

    private int refreshHotSpotState(Context context) {
        int state = HOTSPOT_UNKNOWN;
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            state = cm != null && cm.isActiveNetworkMetered() ? HOTSPOT_YES : HOTSPOT_NO;
        }
        hotSpotState = state;
        return state;
    }
}
