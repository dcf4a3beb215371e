// Stand-in for the navigation engine's light-navigation state: light navigation runs when guidance runs in light mode, which the stand-in never does.
package com.baidu.navisdk.module.lightnav.c;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    /** Light navigation is running. */
    public boolean b() {
        return false;
    }
}
