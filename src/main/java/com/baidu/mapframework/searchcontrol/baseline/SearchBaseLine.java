package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** A search path (online, offline, international offline): sends requests and hands their replies back. */
public abstract class SearchBaseLine {
    /** The baseline searcher; each of its replies goes to SearchDispatchAnalysiser. */
    public static final Searcher searcher = SearcherCreator.newSearcher(0);

    static {
        searcher.addSearchListener(new SearchListener() {
            @Override
            public void onGetResult(AbstractSearchResult result) {
                SearchDispatchAnalysiser.getInstance().analysisBaseLineNotifier(result);
            }
        });
    }

    public abstract int sendRequest(SearchRequest request, SearchResponse response);

    public abstract void response(AbstractSearchResult result);
}
