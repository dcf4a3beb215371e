package com.baidu.navisdk.module.nearbysearch.callback;

public class NearbySearchResultCallback {
}
