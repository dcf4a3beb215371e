// Stand-in for the scheduled text response handler: the body is handed over as a string.
package com.baidu.mapframework.nirvana.network.asynchttp;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.apache.http.Header;

import java.nio.charset.Charset;

public abstract class NirvanaTextHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Module module;
    private final ScheduleConfig config;

    public NirvanaTextHttpResponseHandler(Module module, ScheduleConfig config) {
        this.module = module;
        this.config = config;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, responseBody == null ? null : new String(responseBody, UTF8));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, responseBody == null ? null : new String(responseBody, UTF8), error);
    }
}
