package com.baidu.baidumaps.route;

import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;

/**
 * Route requests made through HttpProxy: the result arrives through the handler.
 */
public interface BMRouteRequest {
    /**
     * Fetches the recommended roads for the route session given in url.
     */
    void requestRecommandData(String url, NirvanaBinaryHttpResponseHandler handler);
}
