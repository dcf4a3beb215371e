// Stand-in for the map engine's route line overlay.
package com.baidu.platform.comapi.map;

public class RouteOverlay extends InnerOverlay {
}
