// Stand-in for the material session (periodic material refresh while the app runs): no material server is reachable, so it refreshes nothing.
package com.baidu.mapframework.mertialcenter;

public class MaterialSession {

    private static final MaterialSession INSTANCE = new MaterialSession();

    public static MaterialSession getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }
}
