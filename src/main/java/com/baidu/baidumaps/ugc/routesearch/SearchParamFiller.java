/*
 * Fills the start or end node of a CommonSearchParam in place and returns the same object. The
 * start node comes from the current location and the end node from a map of item fields.
 * fillStartNode reads LocationManager and RouteHelper's current city; fillEndNode uses
 * CoordinateUtil to parse a point and RouteHelper to build the detail text.
 */
package com.baidu.baidumaps.ugc.routesearch;

import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.HashMap;

public class SearchParamFiller {
    /**
     * The start node becomes type 1 at the current location, with keyword myLocationStr, an empty
     * uid and the current city as both string and int. Without a valid location the point is (0,
     * 0), and floorId and buildingId keep their previous values.
     */
    public static CommonSearchParam fillStartNode(String myLocationStr, CommonSearchParam mRouteSearchParam) {

        mRouteSearchParam.mStartNode.type = 1;

        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            mRouteSearchParam.mStartNode.pt = new Point(locData.longitude, locData.latitude);
            mRouteSearchParam.mStartNode.floorId = locData.floorId;
            mRouteSearchParam.mStartNode.buildingId = locData.buildingId;
        } else {
            mRouteSearchParam.mStartNode.pt = new Point(0.0, 0.0);
        }

        mRouteSearchParam.mStartNode.keyword = myLocationStr;
        mRouteSearchParam.mStartNode.cityID = String.valueOf(RouteHelper.getCurrentCityId());
        mRouteSearchParam.mStartNode.uid = "";
        mRouteSearchParam.mStartNode.cityId = RouteHelper.getCurrentCityId();
        return mRouteSearchParam;
    }


    /**
     * Changes the end node only when the item type is "hasaddr" and RouteHelper returns non-empty
     * detail text. Otherwise the node comes back untouched, as it does for a null map, where
     * itemTitle stays null and no detail is requested.
     */
    public static CommonSearchParam fillEndNode(HashMap<String, Object> mItem, CommonSearchParam mRouteSearchParam) {

        String nodeType = null;
        String itemTitle = null;
        String geo = null;
        String uid = null;
        String nodeName = null;
        String msg = null;
        Point pt = null;

        if (mItem != null) {
            // Each field is trimmed, and missing or empty entries become ""; a non-String value
            // would throw ClassCastException.
            nodeType = TextUtils.isEmpty((String) mItem.get("type")) ? "" : ((String) mItem.get("type")).trim();
            itemTitle = TextUtils.isEmpty((String) mItem.get("ItemTitle")) ? "" : ((String) mItem.get("ItemTitle")).trim();
            geo = TextUtils.isEmpty((String) mItem.get("geo")) ? "" : ((String) mItem.get("geo")).trim();
            uid = TextUtils.isEmpty((String) mItem.get("uid")) ? "" : ((String) mItem.get("uid")).trim();
        }

        if (!TextUtils.isEmpty(geo)) {
            pt = CoordinateUtil.geoStringToPoint(geo);
        }

        if (itemTitle != null) {
            // The node name is the text before the first space, e.g. "Home Park Rd" gives "Home".
            String[] nodeNameStr = itemTitle.split(" ");
            if (nodeNameStr.length > 0) {
                nodeName = nodeNameStr[0];
            }
            msg = RouteHelper.getItemDetail(mItem);
        }
        if (nodeType != null && nodeType.equals("hasaddr") && msg != null && msg.length() > 0) {
            // Type 2 with the detail text as keyword when no point is known. A parsed point raises
            // it to 1, or to 4 or 5 when the name equals the home or company resource string.
            mRouteSearchParam.mEndNode.type = 2;
            mRouteSearchParam.mEndNode.keyword = msg;
            mRouteSearchParam.mEndNode.uid = uid;
            //有地址点，但无坐标点
            if (pt != null) {//有地址点，有坐标点
                mRouteSearchParam.mEndNode.pt = pt;
                mRouteSearchParam.mEndNode.type = 1;

                if (nodeName != null) {
                    if (nodeName.equals(AppContext.getContext().getString(R.string.home_des))) {//家或公司
                        mRouteSearchParam.mEndNode.type = 4;
                    } else if (nodeName.equals(AppContext.getContext().getString(R.string.company_des))) {
                        mRouteSearchParam.mEndNode.type = 5;
                    }
                }
            }
        }

        return mRouteSearchParam;
    }

}
