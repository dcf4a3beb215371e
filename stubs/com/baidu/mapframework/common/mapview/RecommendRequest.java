// Stand-in for the recommendation service declaration used through HttpProxy (the server cannot be reached).
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;

public interface RecommendRequest {
    void requestRecommendData(String url, boolean cache, NirvanaBinaryHttpResponseHandler handler);
}
