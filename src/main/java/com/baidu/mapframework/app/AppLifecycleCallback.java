package com.baidu.mapframework.app;

import com.baidu.mapframework.nirvana.module.Module;

/**
 * App-wide lifecycle: startup, foreground/background switches and exit. Each callback names the
 * module its work is scheduled under.
 */
public interface AppLifecycleCallback {

    Module getModule();

    void onStartup();

    void onForeground();

    void onBackground();

    void onExit();

    /**
     * Does nothing for every event; subclasses override what they need.
     */
    abstract class Adapter implements AppLifecycleCallback {

        @Override
        public void onStartup() {
        }

        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onExit() {
        }
    }

    /**
     * Same as Adapter, for callbacks that are not started at app startup.
     */
    abstract class Base extends Adapter {
    }
}
