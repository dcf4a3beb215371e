/*
 * Turns either a protobuf POI search result or an address-list result into a RouteResponse that
 * holds one RouteNode per entry, in source order, along with image extension bytes, a result bound
 * and a city code. The two static methods share no state. Each returns null for null input, and
 * the address-list path also returns null when the input type selects no list.
 */
package com.baidu.baidumaps.route.car;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.route.carsearch.RouteNode;
import com.baidu.baidumaps.route.carsearch.RouteResponse;
import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.List;

/**
 * poi搜索结果或地址列表转换为RouteNode列表
 *
 */
public class RouteResultConverter {
    public static RouteResponse convertPoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return null;
        } else {
            RouteResponse response = new RouteResponse();
            List<PoiResult.Contents> poiList = poiResult.getContentsList();
            // A null or empty contents list still yields a non-null response with no nodes, so the
            // image, bound and city fields below are filled regardless.
            if (poiList != null && !poiList.isEmpty() && poiList.size() > 0) {
                for (PoiResult.Contents poiInfo : poiList) {
                    RouteNode routeNode = new RouteNode();
                    routeNode.title = (poiInfo.getName());
                    routeNode.address = (poiInfo.getAddr());
                    if(poiInfo.hasPoiTypeText() && !TextUtils.isEmpty(poiInfo.getPoiTypeText())) {
                        try {
                            // Html.fromHtml strips markup and decodes entities before the text is
                            // stored in uid. Any exception is swallowed so one bad entry does not
                            // abort the loop.
                            routeNode.uid = Html.fromHtml(poiInfo.getPoiTypeText()).toString();
                            // 去掉外层括号
                            if(routeNode.uid.startsWith("(") && routeNode.uid.endsWith(")")) {
                                // For "(cafe)", substring(1, 5) yields "cafe". "()" becomes an
                                // empty string.
                                routeNode.uid = routeNode.uid.substring(1, routeNode.uid.length() - 1);
                            }
                        } catch (Exception e) {
                        }
                    }
                    routeNode.city = (poiInfo.getUid());
                    // The location is parsed from the protobuf geo string rather than copied as a
                    // point.
                    routeNode.location = (CoordinateUtilEx.getGeoPointFromString(poiInfo.getGeo()));
                    response.nodes.add(routeNode);
                }
            }
            if (poiResult.hasImgeExt()) {
                response.imageExt = poiResult.getImgeExt().toByteArray();
            }
            // getOption() is read without a presence check. Either flag causes the same
            // getResBound() value to be copied.
            if (poiResult.getOption().hasResBoundAcc()) {
                response.resBound = (poiResult.getOption().getResBound());
            } else if (poiResult.getOption().hasResBound()) {
                response.resBound = (poiResult.getOption().getResBound());
            }
            if (poiResult.hasPreviousCity()) {
                response.cityCode = ((poiResult.getPreviousCity().getCode()));
            }
            return response;
        }
    }

    /**
     * Unlike the POI path, the caller must say which list to read, since one AddrListResult
     * carries start, end and through points together.
     */
    public static RouteResponse convertAddrListResult(AddrListResult addrListResult, final int inputType) {
        if (addrListResult == null) {
            return null;
        } else {
            RouteResponse response = new RouteResponse();
            List<AddrListResult.Points> addrList = null;
            // 0: 起点, 1: 终点, 2: 途经点
            switch (inputType) {
                case 0:
                    addrList = addrListResult.mStartPoints;
                    break;
                case 1:
                    addrList = addrListResult.mEndPoints;
                    break;
                case 2:
                    addrList = addrListResult.mThroughPoints;
                    break;
                default:;
            }
            // An inputType other than 0, 1 or 2 leaves addrList null, so the method returns null.
            // An empty list instead gives a response with no nodes.
            if (addrList == null) {
                return null;
            } else {
                for (AddrListResult.Points addr : addrList) {
                    RouteNode routeNode = new RouteNode();
                    routeNode.title = (addr.name);
                    routeNode.address = (addr.addr);
                    routeNode.uid = (addr.describe);
                    routeNode.phone = addr.buidingId;
                    routeNode.district = addr.floor;
                    // dist and direction are copied only when their has-flags are set. Otherwise
                    // the RouteNode keeps its own default.
                    if (addr.hasDist) {
                        routeNode.type = addr.dist;
                    }
                    routeNode.city = (addr.uid);
                    routeNode.tag = (addr.ext);
                    routeNode.location = (addr.pt);
                    if (addr.hasDirect) {
                        routeNode.priority = (addr.direction);
                    }
                    response.nodes.add(routeNode);
                }
            }
            if (addrListResult.mImgExt != null) {
                response.imageExt = addrListResult.mImgExt.toByteArray();
            }
            // The bound and start city code are copied unconditionally, so they may be null when
            // the source lacks them.
            response.resBound = (addrListResult.mResBound);
            response.cityCode = (addrListResult.mStCityCode);
            return response;
        }
    }
}
