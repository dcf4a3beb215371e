package com.baidu.baidumaps.common.mapview;

import com.baidu.baidumaps.common.event.SettingsChangedEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Keeps the map container's route preference in step with the settings: while created, every
 * settings change counts as a pending route-sort change, which the route page takes with
 * {@link #takeChange()}.
 */
public class RouteSortListener implements Stateful, BMEventBus.OnEvent {
    private static volatile boolean changed;

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().regist(this, Module.BASE_MAPVIEW_MODULE, SettingsChangedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof SettingsChangedEvent) {
            changed = true;
        }
    }

    /**
     * Whether the settings changed since the last call.
     */
    public static boolean takeChange() {
        boolean c = changed;
        changed = false;
        return c;
    }
}
