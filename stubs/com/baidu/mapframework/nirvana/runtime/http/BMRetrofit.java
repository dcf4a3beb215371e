// Stand-in for the HTTP framework's request client: no server can be reached, so every request
// fails through its response handler.
package com.baidu.mapframework.nirvana.runtime.http;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

import java.io.IOException;
import java.util.HashMap;

public class BMRetrofit {
    private int timeout;

    public BMRetrofit setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public BMRetrofit build() {
        return this;
    }

    public void postRequest(boolean cache, String url, HashMap<String, String> headers,
            HashMap<String, String> params, Object files, Object tag, NirvanaResponseHandlerInterface handler) {
        if (handler != null) {
            handler.sendFailureMessage(0, null, null, new IOException("server unreachable: " + url));
        }
    }
}
