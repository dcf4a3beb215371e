package com.baidu.baidunavis.modules.locallimit;

/**
 * Held by the city picker for its restriction lookups.
 */
public class LocalLimitHelper {
}
