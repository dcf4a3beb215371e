package com.baidu.mapframework.component.comcore.manager;

/**
 * One running component request; it can be cancelled while the entity works on it.
 */
public class Session {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
