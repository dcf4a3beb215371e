// Stand-in for the navigation engine's command result: the data a finished request carries.
package com.baidu.navisdk.logic;

public class CommandResult {
    public Object data;
}
