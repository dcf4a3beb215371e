package com.baidu.mapframework.util.chain;

/**
 * One link of a {@link ParamHandlerChain}: returns true when it handled the parameter.
 */
public interface ParamHandler<T> {
    boolean handle(T param);
}
