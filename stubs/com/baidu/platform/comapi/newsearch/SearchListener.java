// Stand-in for the search client's reply listener: told of every reply of the searcher it is added to.
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public interface SearchListener {
    void onGetResult(AbstractSearchResult result);
}
