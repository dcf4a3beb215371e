/*
 * Holds the activity that handles an open-API request and passes itself to each command, which
 * reaches the activity through getActivity.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import android.app.Activity;

import com.baidu.baidumaps.entry.parse.newopenapi.command.BaseCommand;

/**
 * Runs open-API commands for the activity that received the request.
 */
public class ApiController {
    private final Activity activity;

    public ApiController(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void execute(BaseCommand command) {
        // Logs the command's class name before running it.
        ApiLogger.log("ApiController/execute/" + command.getClass().getSimpleName());
        command.executeApi(this);
    }
}
