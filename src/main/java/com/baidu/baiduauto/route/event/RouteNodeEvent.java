package com.baidu.baiduauto.route.event;

import com.baidu.mapframework.common.search.CommonSearchNode;

/**
 * A route node picked on a list page (a candidate place or a city) for a route search that was
 * started by voice or open control.
 */
public class RouteNodeEvent {
    private final CommonSearchNode node;

    public RouteNodeEvent(CommonSearchNode node) {
        this.node = node;
    }

    public CommonSearchNode getNode() {
        return node;
    }
}
