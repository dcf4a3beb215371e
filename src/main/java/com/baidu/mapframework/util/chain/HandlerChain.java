package com.baidu.mapframework.util.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers asked in the order they were added until one handles the parameter.
 */
public class HandlerChain<T> {
    private final List<ParamHandler<T>> handlers = new ArrayList<>();

    public void addHandler(ParamHandler<T> handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    /**
     * True when one of the handlers handled the parameter.
     */
    public boolean handle(T param) {
        for (ParamHandler<T> handler : new ArrayList<>(handlers)) {
            if (handler.handle(param)) {
                return true;
            }
        }
        return false;
    }
}
