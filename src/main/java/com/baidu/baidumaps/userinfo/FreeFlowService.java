/*
 * HttpProxy supplies the implementation; FreeFlowManager passes URL, track type, carrier code, IP
 * and handler.
 */
package com.baidu.baidumaps.userinfo;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

public interface FreeFlowService {
	
	public void findUserIdent(String urlStr, String trackType, String carrier, String ip, AsyncHttpResponseHandler asyncHttpResponseHandler);

}
