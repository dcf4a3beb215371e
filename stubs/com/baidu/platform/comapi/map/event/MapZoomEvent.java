// Stand-in for the map engine's event: the zoom level changed.
package com.baidu.platform.comapi.map.event;

public class MapZoomEvent {
}
