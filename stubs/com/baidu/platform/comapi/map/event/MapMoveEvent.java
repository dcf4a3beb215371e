// Stand-in for the map engine's event: the map centre moved.
package com.baidu.platform.comapi.map.event;

public class MapMoveEvent {
    public boolean isShowLogo;

    public MapMoveEvent(boolean isShowLogo) {
        this.isShowLogo = isShowLogo;
    }
}
