// Stand-in for the cloud sync of the route-sort preference: nothing is synced; it only tracks
// whether the map container has it active.
package com.baidu.mapframework.sync;

import com.baidu.mapframework.util.acd.Stateful;

public class RouteSortListener implements Stateful {
    private boolean active;

    @Override
    public void onStateCreate() {
        active = true;
    }

    @Override
    public void onStateDestroy() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
