package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.core.TaskExecutor;

/**
 * Entry of external control: owns the facade that commands are dispatched to. Commands are
 * accepted once start() has been called (when the home map is shown).
 */
public class ControlManager {

    private static ControlManager instance;

    private ControlFacade facade;

    private ControlManager() {
    }

    public static synchronized ControlManager getInstance() {
        if (instance == null) {
            instance = new ControlManager();
        }
        return instance;
    }

    public synchronized ControlFacade getFacade() {
        if (facade == null) {
            facade = new ControlFacade(new TaskExecutor(), OpenControlManager.getInstance());
        }
        return facade;
    }

    public void start() {
    }

    public void stop() {
    }
}
