package com.baidu.mapframework.searchcontrol;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.HashMap;
import java.util.Map;

/**
 * The search client: sends each request that has a search form through SearchDispatchAnalysiser;
 * queues the others (route keyword requests), keeping the pending id per response, and has their
 * wrappers answer them on the main thread. The answer is stored in SearchResolver.
 */
public class SearchControl {
    /** Result types of the replies and the resolver keys they are stored under. */
    public static final int TYPE_POI = 11;
    public static final int TYPE_POI_DETAIL = 6;
    public static final int TYPE_CURRENT_CITY = 10;
    public static final int TYPE_ROUTE_ADDR = 3;
    public static final int TYPE_SUGGESTION = 506;
    public static final int TYPE_REVERSE_GEOCODE = 932;

    private static final Map<Integer, Integer> RESULT_KEYS = new HashMap<Integer, Integer>();

    static {
        RESULT_KEYS.put(TYPE_POI, 1);
        RESULT_KEYS.put(TYPE_POI_DETAIL, 6);
        RESULT_KEYS.put(TYPE_CURRENT_CITY, 10);
        RESULT_KEYS.put(TYPE_ROUTE_ADDR, 3);
        RESULT_KEYS.put(TYPE_SUGGESTION, 13);
        RESULT_KEYS.put(TYPE_REVERSE_GEOCODE, 11);
    }

    private static final Map<SearchResponse, Integer> pending = new HashMap<SearchResponse, Integer>();
    private static Handler handler;

    /**
     * Queues the request and returns its id (never 0). The reply arrives later on the main thread; a newer request
     * with the same response replaces the older one.
     */
    public static synchronized int searchRequest(final SearchWrapper wrapper, final SearchResponse response) {
        cancelRequest(response);
        SearchParams params = wrapper.toSearchParams();
        if (params != null) {
            params.setSearchWrapper(wrapper);
            SearchRequest request = new SearchRequest(params);
            return SearchDispatchAnalysiser.getInstance().analysisRequest(request).sendRequest(request, response);
        }
        final int requestId = Searcher.nextRequestId(false);
        if (response != null) {
            pending.put(response, requestId);
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(wrapper, response, requestId);
            }
        });
        return requestId;
    }

    private static void deliver(SearchWrapper wrapper, SearchResponse response, int requestId) {
        synchronized (SearchControl.class) {
            if (response != null) {
                Integer id = pending.get(response);
                if (id == null || id != requestId) {
                    return; // cancelled, or replaced by a newer request
                }
                pending.remove(response);
            }
        }
        int resultType = wrapper.getResultType();
        int error = answer(wrapper, requestId);
        if (response == null) {
            return;
        }
        if (error == 0) {
            response.onSearchComplete(new SearchResponseResult(resultType, requestId));
        } else {
            response.onSearchError(new SearchError(resultType, error));
        }
    }

    /** Answers the request into SearchResolver and tells its models; returns 0, else the error code. */
    public static int answer(SearchWrapper wrapper, int requestId) {
        int error = wrapper.answer(requestId);
        if (error == 0) {
            SearchResolver.getInstance().notifyResult(typeToResultKey(wrapper.getResultType()));
        } else {
            SearchResolver.getInstance().setError(error, requestId);
        }
        return error;
    }

    public static synchronized void cancelRequest(SearchResponse response) {
        if (response != null) {
            pending.remove(response);
            SearchDispatchAnalysiser.getInstance().cancleResponse(response);
        }
    }

    /** Key under which SearchResolver keeps a reply of this result type; 0 for unknown types. */
    public static int typeToResultKey(int resultType) {
        Integer key = RESULT_KEYS.get(resultType);
        return key == null ? 0 : key;
    }
}
