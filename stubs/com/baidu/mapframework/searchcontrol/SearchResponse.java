// Stand-in for the search server's reply callback: one of the two methods is called per request.
package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

public interface SearchResponse {
    void onSearchComplete(SearchResponseResult result);

    void onSearchError(SearchError error);
}
