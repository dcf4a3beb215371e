package com.baidu.navisdk.util.drivingtool;

public class RouteDataManager {
    public static class CacheCallback {
    }
}
