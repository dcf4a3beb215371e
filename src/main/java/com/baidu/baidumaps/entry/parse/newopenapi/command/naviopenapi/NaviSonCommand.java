package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.params.NaviRequestParams;

/**
 * The instruction a navi/instruction URL names; NaviOpenApiModelMap creates it from the URL's
 * parameters.
 */
public abstract class NaviSonCommand {
    protected final NaviRequestParams params;

    public NaviSonCommand(NaviRequestParams params) {
        this.params = params;
    }

    public abstract boolean checkParams();

    /** Whether the instruction waits until the app is in the foreground. */
    public boolean needOnForeground() {
        return false;
    }

    public abstract void execute(ApiController aController);
}
