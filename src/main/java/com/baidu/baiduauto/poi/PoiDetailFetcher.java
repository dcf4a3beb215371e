/*
 * Requests a POI's detail from the search service and hands it to a callback. Each call cancels
 * the request made before it and then issues a new one with the coordinates and name attached. On
 * completion, the detail and its cache key are read from the shared SearchResolver, and the
 * matching protobuf message is taken from the ResultCache instead of from the response object.
 */
package com.baidu.baiduauto.poi;

import android.os.Bundle;
import android.util.Log;

import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

public class PoiDetailFetcher {
    public static final String TAG = PoiDetailFetcher.class.getName();

    /**
     * onSuccess gets the cached Inf message together with the parsed detail.
     */
    public interface DetailCallback {
        void onSuccess(Inf inf, PoiDetailInfo poiDetail);
        void onFailure();
    }

    private class ResponseListener implements SearchResponse {
        private final DetailCallback callback;

        public ResponseListener(DetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            Log.d(TAG, "onSearchComplete: " + searchResponseResult);
            // Reads the detail and the cache key from the resolver; the cached item's message is
            // cast to Inf before it is handed on.
            PoiDetailInfo poiInfo = (PoiDetailInfo)(SearchResolver.getInstance()
                    .querySearchResult(6, 1));
            String key = (String)(SearchResolver.getInstance()
                    .querySearchResult(6, 0));
            ResultCache.Item item = ResultCache.getInstance().get(key);
            callback.onSuccess((Inf)item.messageLite, poiInfo);
        }

        @Override
        public void onSearchError(SearchError searchError) {
            // Only logs the error; nothing reaches the callback here, and in PoiModel it is the
            // timeout that ends loading.
            Log.d(TAG, "onSearchError: " + searchError);
        }
    }

    /**
     * Holds the listener of the latest request, so the next call can cancel it.
     */
    private SearchResponse pendingResponse;

    /**
     * synchronized, so that concurrent calls swap pendingResponse one at a time.
     */
    public synchronized void fetchPoiDetail(String uid, String name, int x, int y,
                                            DetailCallback callback) {
        LogUtil2.debug(TAG, "fetchPoiDetail: " + uid + " " + name
                + " " + x + " " + y);
        Bundle bundle = new Bundle();
        // The coordinates travel as decimal strings in the request bundle.
        bundle.putString("x", Integer.toString(x));
        bundle.putString("y", Integer.toString(y));
        bundle.putString("cl_src", "marker");
        PoiDetailSearchWrapper wrapper = new PoiDetailSearchWrapper(uid, bundle);
        wrapper.setShouldAddClickParam(true);
        wrapper.setGeoname(name);

        SearchControl.cancelRequest(pendingResponse);
        pendingResponse = new ResponseListener(callback);
        SearchControl.searchRequest(wrapper, pendingResponse);
    }
}
