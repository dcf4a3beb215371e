// Stand-in for the app's HTTP request builder: no server can be reached, so every request fails through its handler.
package com.baidu.mapframework.nirvana.runtime.http;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.io.IOException;
import java.util.Map;

public class BMRetrofit {

    public BMRetrofit build() {
        return this;
    }

    public void getRequest(boolean isImmediately, String url, Map<String, String> headers,
                           Map<String, String> params, NirvanaResponseHandlerInterface handler) {
        if (handler != null) {
            handler.sendFailureMessage(0, null, null, new IOException("server unreachable: " + url));
        }
    }
}
