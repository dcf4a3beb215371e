package com.baidu.mapframework.component2.message.base;

/**
 * Outcome of creating a component entity.
 */
public enum EntityCreateStatus {
    SUCCESS, PENDING, FAILED
}
