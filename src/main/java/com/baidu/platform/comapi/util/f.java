package com.baidu.platform.comapi.util;

/**
 * Whether the map activity is in use: set on resume, read before adapting the map's scale to a
 * large car screen.
 */
public class f {
    private static final f INSTANCE = new f();

    private volatile boolean active;

    public static f a() {
        return INSTANCE;
    }

    public void a(boolean active) {
        this.active = active;
    }

    public boolean b() {
        return active;
    }
}
