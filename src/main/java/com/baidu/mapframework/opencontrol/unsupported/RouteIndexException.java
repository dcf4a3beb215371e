package com.baidu.mapframework.opencontrol.unsupported;

/**
 * The route index given by the caller is outside the routes on screen.
 */
public class RouteIndexException extends ControlException {

    public RouteIndexException() {
        super("route index out of range");
    }
}
