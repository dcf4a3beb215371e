package com.baidu.baidumaps.common.event;

/**
 * Posted when the connection changes: whether connected and the ConnectivityManager type of the
 * active network (1 is Wi-Fi, -1 when there is none).
 */
public class NetworkTypeChangeEvent {
    public final boolean connected;
    public final int networkType;

    public NetworkTypeChangeEvent(boolean connected, int networkType) {
        this.connected = connected;
        this.networkType = networkType;
    }
}
