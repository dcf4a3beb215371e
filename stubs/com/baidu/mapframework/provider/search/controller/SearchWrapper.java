// Stand-in for the search client's request: each kind answers itself from the local POI data.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.search.ResultBase;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.MessageMicro;

public abstract class SearchWrapper {
    /** Result type of the reply (see SearchControl.TYPE_*). */
    public abstract int getResultType();

    /** Stores the reply in SearchResolver; returns 0 on success, else an error code. */
    public abstract int answer(int requestId);

    /** The search client's parameters for this request; null where the client has no form of it. */
    public SearchParams toSearchParams() {
        return null;
    }

    /** Puts the reply in the cache and in both resolver slots of {@code key}. */
    protected static void store(int key, MessageMicro message, Object entity, int requestId) {
        if (entity instanceof ResultBase) {
            ((ResultBase) entity).setRequestId(requestId);
        }
        ResultCache.Item item = new ResultCache.Item();
        item.messageLite = message;
        item.entity = entity;
        item.requestId = requestId;
        String cacheKey = ResultCache.getInstance().add(item);
        SearchResolver.getInstance().insertSearchResultByType(key, cacheKey, 0);
        SearchResolver.getInstance().insertSearchResultByType(key, entity != null ? entity : message, 1);
    }
}
