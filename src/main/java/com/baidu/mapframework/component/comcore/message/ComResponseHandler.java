package com.baidu.mapframework.component.comcore.message;

/**
 * Receives the answer of an asynchronous component request.
 */
public interface ComResponseHandler<T> {
}
