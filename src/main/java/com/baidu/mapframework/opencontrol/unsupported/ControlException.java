package com.baidu.mapframework.opencontrol.unsupported;

/**
 * Raised by a control when it cannot carry out a command.
 */
public class ControlException extends Exception {

    public ControlException() {
        super();
    }

    public ControlException(String message) {
        super(message);
    }
}
