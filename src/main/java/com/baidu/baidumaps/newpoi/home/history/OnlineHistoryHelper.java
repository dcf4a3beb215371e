/*
 * Posts an entry's key through PoiHistoryHttp with a BinaryHttpResponseHandler. addHistory itself
 * returns nothing, and the handler's callbacks only write debug logs, so callers never learn the
 * outcome.
 */
package com.baidu.baidumaps.newpoi.home.history;

import com.baidu.baidumaps.newpoi.home.http.PoiHistoryHttp;
import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.util.LogUtil2;

import org.apache.http.Header;

/**
 * Sends a search-history entry to the signed-in user's online history. The outcome is only
 * logged; the local history is kept either way.
 */
public class OnlineHistoryHelper {
    private static final String TAG = "OnlineHistoryHelper";

    public static void addHistory(final FavHistoryInfo info) {
        // A null entry sends nothing.
        if (info == null) {
            return;
        }
        // The request carries only the entry's key, not the whole entry.
        PoiHistoryHttp.addHistory(info.generateKey(), new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // info is final so the anonymous handler can read its key when the response
                // arrives.
                LogUtil2.debug(TAG, "online history added: " + info.generateKey());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the error is logged, not the status code or the response body.
                LogUtil2.debug(TAG, "online history not added: " + error);
            }
        });
    }
}
