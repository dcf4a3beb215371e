package com.baidu.navisdk.network;

public interface HotSpotStateSource {
    public static class HotSpotStateCallback {
    }
}
