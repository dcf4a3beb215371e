package com.baidu.mapframework.searchproxy;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/** A searcher that falls back to offline search and reports its statistics. */
public interface SearchProxy {
    void sendRequest(SearchRequest request, boolean isSupportOffline);

    void cancel(int requestId);

    void addListener(SearchResultListener listener);
}
