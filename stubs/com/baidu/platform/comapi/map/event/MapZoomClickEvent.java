// Stand-in for the map engine's event: a zoom button was pressed.
package com.baidu.platform.comapi.map.event;

public class MapZoomClickEvent {
}
