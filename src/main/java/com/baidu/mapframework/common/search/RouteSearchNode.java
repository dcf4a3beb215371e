package com.baidu.mapframework.common.search;

/**
 * A node of a car route request; via points also carry whether they are passed through.
 */
public class RouteSearchNode extends CommonSearchNode {
    public String mThroughType = "";
}
