// Stand-in for the map engine's POI child item overlay.
package com.baidu.platform.comapi.map;

public class PoiChildItemOverlay extends InnerOverlay {
}
