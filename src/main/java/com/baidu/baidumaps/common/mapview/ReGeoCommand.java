/*
 * Runs one reverse-geocoding search for a map point and reports the outcome through an
 * ActionCallback. The constructor stores the point, callback and trigger type and sends the
 * request at once, so creating the object is what starts the search. The asynchronous response
 * ends in either a GeoResultMessage via onSuccess or an ErrorMessage via onFailure, and a null
 * callback drops both.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.common.event.BaseMessage;
import com.baidu.baidumaps.common.event.ErrorMessage;
import com.baidu.baidumaps.common.event.GeoResultMessage;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.util.callback.ActionCallback;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

/**
 * 封装了反Geo查询命令及其相关内容
 */
class ReGeoCommand {
    public enum Type {
        FIRST_LOCATION, // 定位以后的反Geo查询
        POINT_CLICK, // 地图点击的反Geo查询
        MY_POSITION, // 点击"定位"按钮的反Geo查询
        FAVOUTITE, // 回到收藏地点的反Geo查询
    }

    private GeoPoint point;
    private ActionCallback<BaseMessage> callback;
    private Type searchType;

    /**
     * 
     * @param action
     *            接口回调函数
     * @param type
     *            发起反Geo查询的事件类型
     * @param geoPoint
     *            查询的点坐标
     * @param timeout
     *            超时时间，当前未使用
     */
    public ReGeoCommand(ActionCallback<BaseMessage> action,
            Type type, GeoPoint geoPoint, long timeout) {
        point = geoPoint;
        callback = action;
        searchType = type;

        // 发起请求
        requestReGeo();
    }

    protected void requestReGeo() {
        Bundle extParams = new Bundle();
        // The trigger is sent as its enum ordinal plus one, so FIRST_LOCATION sends 1 and
        // FAVOUTITE sends 4; reordering or inserting constants changes the values sent.
        extParams.putInt("bt", searchType.ordinal() + 1);
        // Longitude and latitude are cast to int, dropping any fraction, e.g. 12958160.7 becomes
        // 12958160.
        SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(new Point(
                (int) point.getLongitude(), (int) point.getLatitude()), extParams),
                new SearchResponse(){

                    @Override
                    public void onSearchComplete(SearchResponseResult result) {
                        int type = SearchControl.typeToResultKey(result.getResultType());
                        // Only keys 11 and 0 are handled; any other result key ends the search
                        // with no callback at all.
                        switch (type) {
                            case 11 :
                                // The response object itself is not read here; the address comes
                                // from the shared SearchResolver store, and a null result there is
                                // reported as a failure.
                                AddrResult addrResult = (AddrResult) SearchResolver
                                        .getInstance().querySearchResult(
                                                11,
                                                1);

                                if (addrResult == null) {
                                    dispatch(new ErrorMessage("AddrResult is null"));
                                    return;
                                }

                                // An empty or null address is replaced with a placeholder so
                                // receivers always get non-empty text.
                                if (TextUtils.isEmpty(addrResult.address)) {
                                    addrResult.address = "未知地点";
                                }
                                if (callback != null) {
                                    callback.onSuccess(new GeoResultMessage(addrResult));
                                }
                                break;
                            case 0 :
                                dispatch(new ErrorMessage("反Geo搜索错误"));
                                break;
                        }
                    }

                    @Override
                    public void onSearchError(SearchError error) {
                        dispatch(new ErrorMessage("反Geo搜索错误"));
                    }
            
        });
    }

    /**
     * Every failure path goes through here, while success calls onSuccess directly.
     */
    private void dispatch(BaseMessage msg) {
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

}
