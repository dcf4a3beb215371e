package com.baidu.mapframework.opencontrol.core;

import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * Auxiliary map commands (follow, layers, zoom) of the page on screen.
 */
public interface AuxControl {

    void setEnabled(boolean enabled) throws ControlException;

    void setConfigEnabled(boolean enabled) throws ControlException;

    void start() throws ControlException;

    void stop() throws ControlException;
}
