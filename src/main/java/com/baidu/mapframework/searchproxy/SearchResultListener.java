package com.baidu.mapframework.searchproxy;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** Told of each reply of a SearchProxy. */
public interface SearchResultListener {
    void onGetResult(AbstractSearchResult result);
}
