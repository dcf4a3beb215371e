package com.baidu.baidumaps.route;

/**
 * A route message posted on the event bus: a code, an argument and an optional payload. A
 * receiver that handled it for good consumes it.
 */
public class RouteMsg {
    public int what;
    public int arg1;
    public Object obj;

    public void consume() {
    }
}
