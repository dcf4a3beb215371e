// Stand-in for the app's HTTP request client: no server can be reached, so every request fails through its
// response handler, on the main thread after the call returns.
package com.baidu.mapframework.nirvana.runtime.http;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.commonlib.asynchttp.RequestHandle;

import java.io.IOException;
import java.util.Map;

public class BMRetrofit {
    public BMRetrofit setTimeout(int timeout) {
        return this;
    }

    public BMRetrofit build() {
        return this;
    }

    public void getRequest(boolean isImmediately, String url, Map<String, String> headers,
                           Map<String, String> params, NirvanaResponseHandlerInterface handler) {
        fail(url, handler);
    }

    public RequestHandle postRequest(boolean cache, String url, Map<String, String> headers,
            Map<String, String> params, Object files, Object tag, NirvanaResponseHandlerInterface handler) {
        fail(url, handler);
        return new RequestHandle();
    }

    private static void fail(String url, final NirvanaResponseHandlerInterface handler) {
        if (handler == null) {
            return;
        }
        final IOException error = new IOException("server unreachable: " + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.sendFailureMessage(0, null, null, error);
            }
        });
    }
}
