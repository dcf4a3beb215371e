/*
 * Subscribes to SettingsChangedEvent on the event bus from onStateCreate until onStateDestroy.
 * onEvent ignores each event, so the listener only holds the registration.
 */
package com.baidu.baidumaps.common.mapview;

import com.baidu.baidumaps.common.event.SettingsChangedEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * The map container's listener of settings changes, registered while the container is created.
 */
public class RouteSortListener implements Stateful, BMEventBus.OnEvent {
    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().regist(this, Module.BASE_MAPVIEW_MODULE, SettingsChangedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        // Takes this listener off the bus, so a destroyed container gets no more events.
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
    }
}
