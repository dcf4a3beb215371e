package com.baidu.mapframework.component2.message.base;

/**
 * Told when a component entity that was created later is ready or failed.
 */
public interface EntityCreateCallback {
}
