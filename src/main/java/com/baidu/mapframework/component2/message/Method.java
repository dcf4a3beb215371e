package com.baidu.mapframework.component2.message;

/**
 * How a request reaches an entity: dispatch (no answer), request (answer through a handler), invoke (answer
 * returned).
 */
public enum Method {
    DISPATCH, REQUEST, INVOKE
}
