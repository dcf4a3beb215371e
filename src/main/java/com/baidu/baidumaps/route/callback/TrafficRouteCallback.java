package com.baidu.baidumaps.route.callback;

import com.baidu.entity.pb.Mrtl;

import java.util.Map;

/**
 * Receives the traffic routes loaded for a set of destinations, keyed as in the request.
 */
public interface TrafficRouteCallback {
    void onResult(Map<String, Mrtl> routes);
}
