package com.baidu.mapframework.sandbox.login.handler;

/** Receives the account events of the sandbox link as a command code and its data. */
public interface AccountEventListener {

    void handleCommand(int command, Object ext);
}
