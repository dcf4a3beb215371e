// Stand-in for the map engine's my-location overlay.
package com.baidu.platform.comapi.map;

public class LocationOverlay extends InnerOverlay {
}
