package com.baidu.navisdk.module.nearbysearch.data.cache;

public class NearbySearchCache {
}
