package com.baidu.baidumaps.route.util;

public class PoiMapViewListener {
    public interface Callback {
    }
}
