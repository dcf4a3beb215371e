package com.baidu.baidunavis.modules.locallimit;

/**
 * Posted when a restriction request ends. pageType 1 is the route mode, 2 the city mode;
 * requestType 0 is the city list, 1 the rules of a city.
 */
public class LimitEvent {
    public final int pageType;
    public final int requestType;

    public LimitEvent(int pageType, int requestType) {
        this.pageType = pageType;
        this.requestType = requestType;
    }
}
