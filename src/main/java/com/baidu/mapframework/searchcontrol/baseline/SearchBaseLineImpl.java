/*
 * Sends requests through the shared baseline searcher and keeps each one under its request id,
 * together with its callback. When a reply arrives, the id is looked up and the callback gets
 * either an error or a completion result, then the entry is removed. The callback's toString() is
 * also entered into SearchDispatchAnalysiser.responseAddrMap against the id on send and removed on
 * reply, so the two maps change in step. Subclasses differ only in which singleton instance owns
 * the map.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A search path over the baseline searcher, keeping each waiting request under its id. */
public class SearchBaseLineImpl extends SearchBaseLine {
    public Map<Integer, SearchEntity> requestMap = new ConcurrentHashMap<Integer, SearchEntity>();

    public Map<Integer, SearchEntity> getRequestMap() {
        return requestMap;
    }

    @Override
    public int sendRequest(SearchRequest request, SearchResponse response) {
        if (request == null) {
            return 0;
        }
        // The id is read after sending and keys both this map and responseAddrMap.
        searcher.sendRequest(request);
        int requestId = request.getRequestId();
        requestMap.put(requestId, new SearchEntity(request, response));
        // A null callback is still stored, so the reply is still matched and cleaned up, but
        // onResponse then tells nobody.
        if (response != null) {
            SearchDispatchAnalysiser.getInstance().responseAddrMap.put(response.toString(), requestId);
        }
        return requestId;
    }

    /** Hands the reply to the request that waits for it, and forgets the request. */
    @Override
    public void response(AbstractSearchResult result) {
        int requestId = result.getRequestId();
        if (requestMap.containsKey(requestId)) {
            // The callback runs before the entry is removed, because onResponse reads the entity
            // back from the map by id.
            onResponse(result, requestMap, requestId, getClass().getSimpleName());
            SearchEntity entity = requestMap.remove(requestId);
            if (entity != null && entity.searchResponse != null) {
                SearchDispatchAnalysiser.getInstance().responseAddrMap.remove(entity.searchResponse.toString());
            }
        }
    }

    /** Tells the callback of the request held under {@code requestId} in {@code map} of its reply. */
    protected void onResponse(AbstractSearchResult result, Map<Integer, SearchEntity> map, int requestId,
                              String source) {
        SearchEntity entity = map.get(requestId);
        // With no entry or no callback, the method returns without logging anything.
        if (entity == null || entity.searchResponse == null) {
            return;
        }
        LogUtil2.d(source, "reply " + result.getResultType() + " for request " + requestId);
        // A SearchError reply goes to onSearchError. Any other result is wrapped with its result
        // type and the request id and passed to onSearchComplete.
        if (result instanceof SearchError) {
            entity.searchResponse.onSearchError((SearchError) result);
        } else {
            entity.searchResponse.onSearchComplete(new SearchResponseResult(result.getResultType(), requestId));
        }
    }
}
