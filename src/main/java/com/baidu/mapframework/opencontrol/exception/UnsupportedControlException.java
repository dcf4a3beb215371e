package com.baidu.mapframework.opencontrol.exception;

import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * The command is not available in the current state (e.g. while navigating or on this page).
 */
public class UnsupportedControlException extends ControlException {

    public UnsupportedControlException() {
        super("unsupported control");
    }
}
