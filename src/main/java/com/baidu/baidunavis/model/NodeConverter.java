/*
 * Converts between the app's navigation model types and the SDK's data structures. Geo points copy
 * E6 latitude and longitude both ways. toRoutePlanNode and toNavNode copy nodes field by field,
 * translating location status to and from a small loc type code and GPS speed between km/h and
 * m/s. A null input gives null for nodes and circles, but a new point with nothing set for geo
 * points. Node conversions swallow any exception and return a partly filled object.
 */
package com.baidu.baidunavis.model;

import android.text.TextUtils;

import com.baidu.baidunavis.control.DistrictResolver;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 节点相互之间的转化
 */
public class NodeConverter {

    private static final String TAG = NodeConverter.class.getSimpleName();

    public static GeoPoint toGeoPoint(NavGeoPoint ngp) {
        GeoPoint gp = new GeoPoint();
        if (ngp != null) {
            gp.setLatitudeE6(ngp.getLatitudeE6());
            gp.setLongitudeE6(ngp.getLongitudeE6());
        }
        return gp;
    }

    public static NavGeoPoint toNavPoint(GeoPoint ngp) {
        NavGeoPoint gp = new NavGeoPoint();
        if (ngp != null) {
            gp.setLatitudeE6(ngp.getLatitudeE6());
            gp.setLongitudeE6(ngp.getLongitudeE6());
        }
        return gp;
    }

    public static SearchCircle toDataNode(NavSearchCircle nsc) {
        // SearchCircle takes longitude before latitude, then the radius.
        return nsc == null ? null : new SearchCircle(nsc.center.getLongitudeE6(), nsc.center.getLatitudeE6(), nsc.radius);

    }


    public static RoutePlanNode toRoutePlanNode(NaviNode rn) {
        RoutePlanNode rpn = null;
        if (rn == null) {
            return rpn;
        }

        rpn = new RoutePlanNode();
        // Any exception stops copying at that point; fields already set stay and the node is still
        // returned.
        try {

            rpn.setGeoPoint(toGeoPoint(rn.geoPoint));

            rpn.setUID(rn.uid);

            // A null or empty name leaves the RoutePlanNode's own default name.
            if (!TextUtils.isEmpty(rn.name)) {
                rpn.setName(rn.name);
            }

            rpn.mDescription = rn.description;
            rpn.mFrom = rn.from;
            rpn.mLeft = rn.left;
            rpn.mRight = rn.right;
            rpn.mBottom = rn.bottom;
            rpn.mTop = rn.top;

            if (rn.from == 4) {
                rpn.mFrom = 4;
            } else if (rn.from == 5) {
                rpn.mFrom = 5;
            }

            // A positive district is used as is. A negative one falls back to cityId, then to 0 if
            // still negative, and zero stays 0. For from 1, 2, 4 or 5 the result goes through
            // DistrictResolver: districtId -1, cityId 131, from 2 gives resolveDistrictId(131).
            int districtID = rn.districtId;

            if (districtID <= 0) {
                if (districtID < 0) {
                    districtID = rn.cityId;
                }
                if (districtID < 0) {
                    districtID = 0;
                }

                if (rn.from == 2
                        || rn.from == 1
                        || rn.from == 4
                        || rn.from == 5) {
                    rpn.mDistrictID = DistrictResolver.getInstance().resolveDistrictId(districtID);
                } else {
                    rpn.mDistrictID = districtID;
                }
            } else {
                rpn.mDistrictID = districtID;
            }

            rpn.mLevel = rn.level;
            rpn.mNodeType = rn.nodeType;

            // locStatus 61 gives 1; 161 with network type "wf" or "cl" (any case) gives 2 or 3;
            // anything else gives 0. toNavNode reverses this mapping.
            if (rn.locStatus == 61) {
                rpn.mLocType = 1;
            } else if (rn.locStatus == 161) {
                if ("wf".equalsIgnoreCase(rn.networkLocType)) {
                    rpn.mLocType = 2;
                } else if ("cl".equalsIgnoreCase(rn.networkLocType)) {
                    rpn.mLocType = 3;
                } else {
                    rpn.mLocType = 0;
                }
            } else {
                rpn.mLocType = 0;
            }

            if (rn.locStatus == 61) {
                rpn.mGPSAngle = rn.gpsAngle;
                rpn.mGPSAccuracy = rn.gpsAccuracy;
                // Divides km/h by 3.6 to get m/s, e.g. 36 becomes 10.
                rpn.mGPSSpeed = rn.gpsSpeed / 3.6f;//复核接口返回的实际是km/h
                rpn.mAltitude = (float) rn.altitude;

                // A negative altitude replaces all four GPS values with the current fix from
                // LocationManager; if that fails, the node's own values stay.
                if (rpn.mAltitude < 0) {
                    try {
                        //获得当前的有效定位
                        LocationManager.LocData mCurLocData = LocationManager.getInstance().
                                getCurLocation(null);
                        rpn.mAltitude = (float) mCurLocData.altitude;
                        rpn.mGPSAngle = mCurLocData.direction;
                        rpn.mGPSAccuracy = mCurLocData.accuracy;
                        rpn.mGPSSpeed = mCurLocData.speed / 3.6f;//复核接口返回的实际是km/h

                    } catch (Exception e) {
                    }
                }
            } else {
                // Non-GPS nodes get -2 for angle and speed, and for accuracy when theirs is
                // negative.
                rpn.mGPSAngle = -2;
                rpn.mGPSSpeed = -2;

                if (rn.gpsAccuracy >= 0) {
                    rpn.mGPSAccuracy = rn.gpsAccuracy;
                } else {
                    rpn.mGPSAccuracy = (float) -2;
                }
            }

            //这里需要将当前的传感器航向据传递给RoutePlanNode
            if ("\u6211\u7684\u4f4d\u7f6e".equals(rn.name)) {
                rpn.mSensorAngle = NaviSessionHolder.getInstance().getSensorAngle();
            }
            rpn.mBusinessPoi = rn.businessPoi;
        } catch (Exception e) {
        }

        return rpn;
    }

    public static NaviNode toNavNode(RoutePlanNode rn) {
        NaviNode rpn = null;
        if (rn == null) {
            return rpn;
        }
        rpn = new NaviNode();
        try {
            rpn.districtId = rn.mDistrictID;
            // A missing point stays null here, unlike toGeoPoint, which never returns null.
            rpn.geoPoint = rn.mGeoPoint != null ? toNavPoint(rn.mGeoPoint) : null;

            rpn.uid = rn.mUID;

            if (!TextUtils.isEmpty(rn.mName)) {
                rpn.name = rn.mName;
            }

            rpn.description = rn.mDescription;
            rpn.from = rn.mFrom;
            rpn.left = rn.mLeft;
            rpn.right = rn.mRight;
            rpn.bottom = rn.mBottom;
            rpn.top = rn.mTop;
            if (rn.mFrom == 4) {
                rpn.from = 4;
            } else if (rn.mFrom == 5) {
                rpn.from = 5;
            }
            rpn.level = rn.mLevel;
            rpn.nodeType = rn.mNodeType;

            // Code 0 gives 161 with "default", which toRoutePlanNode maps back to 0; unknown codes
            // give locStatus 0, which also maps back to 0.
            switch (rn.mLocType) {
                case 0:
                    rpn.locStatus = 161;
                    rpn.networkLocType = "default";
                    break;
                case 1:
                    rpn.locStatus = 61;
                    break;
                case 2:
                    rpn.locStatus = 161;
                    rpn.networkLocType = "wf";
                    break;
                case 3:
                    rpn.locStatus = 161;
                    rpn.networkLocType = "cl";
                    break;
                default:
                    rpn.locStatus = 0;
                    break;
            }

            rpn.gpsAngle = rn.mGPSAngle;
            rpn.gpsAccuracy = rn.mGPSAccuracy;
            // Multiplies m/s by 3.6, e.g. 10 becomes 36, undoing the division in toRoutePlanNode.
            rpn.gpsSpeed = rn.mGPSSpeed * 3.6f;//由m/s转换回km/h
            rpn.altitude = rn.mAltitude;

            rpn.businessPoi = rn.mBusinessPoi;
        } catch (Exception e) {
        }
        return rpn;
    }

}
