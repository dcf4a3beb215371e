// Stand-in for the map engine's event: the user turned the map, leaving compass mode.
package com.baidu.platform.comapi.map.event;

public class CancelCompassEvent {
}
