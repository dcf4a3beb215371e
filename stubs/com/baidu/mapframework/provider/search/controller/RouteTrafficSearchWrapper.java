// Stand-in for the route address/traffic request: the traffic server cannot be reached, so it always fails.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;

import java.util.List;
import java.util.Map;

public class RouteTrafficSearchWrapper extends SearchWrapper {
    private final List<Map<String, Object>> routes;

    public RouteTrafficSearchWrapper(List<Map<String, Object>> routes) {
        this.routes = routes;
    }

    public List<Map<String, Object>> getRoutes() {
        return routes;
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_ROUTE_ADDR;
    }

    @Override
    public int answer(int requestId) {
        return SearchResolver.ERROR_NETWORK;
    }
}
