package com.baidu.baidumaps.entry.parse.newopenapi.command;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;

/**
 * One open-API request, parsed from its URL and run by an {@link ApiController}.
 */
public abstract class BaseCommand {
    /** Whether the command finishes after executeApi returns (it reports its result itself). */
    public abstract boolean isAsync();

    public abstract void executeApi(ApiController aController);
}
