// Stand-in for the material session (periodic material refresh while the app runs): only its running state is kept.
package com.baidu.mapframework.mertialcenter;

public class MaterialSession {

    private static final MaterialSession INSTANCE = new MaterialSession();

    private boolean running;

    public static MaterialSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }
}
