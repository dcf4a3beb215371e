package com.baidu.baidumaps;

/**
 * Connects the system adaptor to the navigation panel: the panel sets a callback, the adaptor
 * closes the panel through it.
 */
public class NavProxy {

    public interface Callback {
        void close();
    }

    private static final NavProxy INSTANCE = new NavProxy();

    private volatile Callback callback;

    public static NavProxy getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
