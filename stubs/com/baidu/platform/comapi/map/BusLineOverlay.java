// Stand-in for the map engine's bus line overlay.
package com.baidu.platform.comapi.map;

public class BusLineOverlay extends InnerOverlay {
}
