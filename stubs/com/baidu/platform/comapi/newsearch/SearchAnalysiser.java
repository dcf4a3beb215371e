// Stand-in for the search client's hook that is told of each reply of the baseline searcher.
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public interface SearchAnalysiser {
    void analysisBaseLineNotifier(AbstractSearchResult result);
}
