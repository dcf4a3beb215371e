// Stand-in for the map engine's clicked traffic-layer object.
package com.baidu.platform.comapi.map;

public class ItsMapObj extends MapObj {
}
