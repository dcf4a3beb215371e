// Stand-in for the wallet SDK's cache of the requests a payment flow hands between screens.
package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

public class BeanRequestCache {

    private static final BeanRequestCache INSTANCE = new BeanRequestCache();

    private final Map<String, Object> cache = new HashMap<String, Object>();

    public enum BindCategory {
        Initiative, Pay, Other
    }

    public static BeanRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized Object getBeanRequestFromCache(String key) {
        return cache.get(key);
    }

    public synchronized void addBeanRequestToCache(String key, Object request) {
        cache.put(key, request);
    }

    public synchronized void clearPaySdkRequestCache() {
        cache.clear();
    }
}
