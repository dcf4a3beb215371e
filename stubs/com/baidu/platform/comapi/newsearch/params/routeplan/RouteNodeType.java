// Stand-in for the route-plan request's node kinds.
package com.baidu.platform.comapi.newsearch.params.routeplan;

public enum RouteNodeType {
    LOCATION,
    KEYWORD,
    UID
}
