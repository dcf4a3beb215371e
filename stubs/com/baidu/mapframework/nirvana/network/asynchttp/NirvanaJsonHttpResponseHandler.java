// Stand-in for the scheduled JSON response handler: the body is parsed into a JSONObject when it can be.
package com.baidu.mapframework.nirvana.network.asynchttp;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class NirvanaJsonHttpResponseHandler extends AsyncHttpResponseHandler {

    private final Module module;
    private final ScheduleConfig config;

    public NirvanaJsonHttpResponseHandler(Module module, ScheduleConfig config) {
        this.module = module;
        this.config = config;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, parse(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error, parse(responseBody));
    }

    private static JSONObject parse(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(new String(body, Charset.forName("UTF-8")));
        } catch (JSONException e) {
            return null;
        }
    }
}
