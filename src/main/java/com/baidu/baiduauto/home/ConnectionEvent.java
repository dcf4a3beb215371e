/*
 * Event carrying a connection state in its public connected field.
 */
package com.baidu.baiduauto.home;

import com.baidu.mapframework.common.beans.BaseEvent;

public class ConnectionEvent extends BaseEvent {
    public boolean connected = false;
    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }
}
