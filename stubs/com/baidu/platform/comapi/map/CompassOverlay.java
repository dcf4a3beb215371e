// Stand-in for the map engine's compass overlay.
package com.baidu.platform.comapi.map;

public class CompassOverlay extends InnerOverlay {
}
