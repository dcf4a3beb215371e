// Stand-in for the scheduled binary response handler.
package com.baidu.mapframework.nirvana.network.asynchttp;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public abstract class NirvanaBinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    private final Module module;
    private final ScheduleConfig config;

    public NirvanaBinaryHttpResponseHandler(Module module, ScheduleConfig config) {
        this.module = module;
        this.config = config;
    }
}
