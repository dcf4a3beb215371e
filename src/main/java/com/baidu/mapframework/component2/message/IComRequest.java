package com.baidu.mapframework.component2.message;

/**
 * A request to one component; it calls the component's entity in the given way.
 */
public interface IComRequest {
}
