// Stand-in for the component API's callback of a route search that a component asks for (ComRouteSearchApi).
package com.baidu.mapframework.api2;

public class NewSearchCallback {
}
