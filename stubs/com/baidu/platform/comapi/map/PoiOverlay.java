// Stand-in for the map engine's search result POI overlay.
package com.baidu.platform.comapi.map;

public class PoiOverlay extends InnerOverlay {
}
