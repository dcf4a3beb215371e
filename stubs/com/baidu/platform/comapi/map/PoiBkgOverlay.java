// Stand-in for the map engine's POI background overlay.
package com.baidu.platform.comapi.map;

public class PoiBkgOverlay extends InnerOverlay {
}
