// Stand-in for the map engine's favourite (my map) overlay.
package com.baidu.platform.comapi.map;

public class MyMapOverlay extends InnerOverlay {
}
