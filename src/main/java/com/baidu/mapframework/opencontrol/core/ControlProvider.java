package com.baidu.mapframework.opencontrol.core;

import com.baidu.mapframework.opencontrol.MapControl;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * Hands out the controls that are registered at the moment of the call.
 */
public interface ControlProvider {

    MapControl getMapControl() throws ControlException;

    DisplayControl getDisplayControl() throws ControlException;

    AuxControl getAuxControl() throws ControlException;
}
