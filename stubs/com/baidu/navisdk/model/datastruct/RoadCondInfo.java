// Stand-in for the navigation engine's road under a point, as road-condition checks name it.
package com.baidu.navisdk.model.datastruct;

public class RoadCondInfo {
    public int roadId;
}
