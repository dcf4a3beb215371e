// Stand-in for the map engine's compass layer.
package com.baidu.platform.comapi.map;

public class CompassOverlay extends InnerOverlay {
}
