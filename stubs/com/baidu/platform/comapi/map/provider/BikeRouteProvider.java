// Stand-in for the map engine's bike route render data (not on the start path).
package com.baidu.platform.comapi.map.provider;

public class BikeRouteProvider {
}
