// Stand-in for the online search-history server: it cannot be reached, so every request fails through its handler.
package com.baidu.baidumaps.newpoi.home.http;

import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;

import java.io.IOException;

public class PoiHistoryHttp {
    public static void queryRecommend2(BinaryHttpResponseHandler handler) {
        fail(handler);
    }

    public static void addHistory(String query, BinaryHttpResponseHandler handler) {
        fail(handler);
    }

    public static void clearRecommend(long version, BinaryHttpResponseHandler handler) {
        fail(handler);
    }

    private static void fail(BinaryHttpResponseHandler handler) {
        if (handler != null) {
            handler.sendFailureMessage(0, null, null, new IOException("history server unreachable"));
        }
    }
}
