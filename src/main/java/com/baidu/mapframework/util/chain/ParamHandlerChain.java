package com.baidu.mapframework.util.chain;

/**
 * A chain of handlers for page parameters (such as a page's arguments bundle).
 */
public class ParamHandlerChain<T> extends HandlerChain<T> {
}
