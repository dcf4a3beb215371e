/*
 * Declares the single request that queries recommendations, with every query field, the bduss
 * credential and the response handler supplied by the caller.
 */
package com.baidu.baidumaps.poi.newpoi.home.http;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;

@Keep
public interface PoiGetHisRequest {


    void queryRecommend(String url, String qt, String type, int dversion, String rpFormat, int cityid, String bduss, AsyncHttpResponseHandler handlerInterface);
}
