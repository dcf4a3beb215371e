package com.baidu.mapframework.api2;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.List;

/**
 * drivingSearch returns a request id. Pass that id as searchSeq to cancelDrivingSearch to abort
 * the search.
 */
public interface ComRouteSearchApi {
    /**
     * Every value above INVALID (0) is a distinct bit, so a combination stays decodable, e.g.
     * HIGHWAY | AVOIDJAM = 2 | 16 = 18. Keep any new preference on an unused bit.
     */
    class RoutePref {
        /**
         * 无效选项
         */
        public final static int ROUTEPLAN_PREFER_INVALID = 0;
        /**
         * 默认推荐
         */
        public final static int ROUTEPLAN_PREFER_DEFAULT = 1;
        /**
         * 高速优先
         */
        public final static int ROUTEPLAN_PREFER_HIGHWAY = 1 << 1;
        /**
         * 不走高速
         */
        public final static int ROUTEPLAN_PREFER_NOHIGHWAY = 1 << 2;
        /**
         * 不走收费路段
         */
        public final static int ROUTEPLAN_PREFER_NOTOLL = 1 << 3;
        /**
         * 躲避拥堵
         */
        public final static int ROUTEPLAN_PREFER_AVOIDJAM = 1 << 4;
    }

    /**
     * Value for the searchType argument of the six-argument drivingSearch overload.
     */
    class RouteSearchType {
        /**
         * 车辆导航默认搜索方式
         */
        public static final int NAVI_SDK_MCAR_SEARCH = 0x1;
    }

    /**
     * A value of -1 or null marks a field as unset. mFromType takes one of the FROM_* constants
     * below.
     */
    class RouteNode {
        public static final int FROM_UID = 0;
        public static final int FROM_POS = 1;
        public static final int FROM_KEYWORD = 2;
        public static final int FROM_MYLOC = 3;
        /**
         * 来源类型 FROM_UID FROM_POS FROM_KEYWORD
         */
        public int mFromType = -1;
        public GeoPoint mGeoPoint = null;
        public String mName = null;
        public String mAddr = null;
        public String mUID = null;

        public int mProvinceID = -1;
        public int mCityID = -1;
        /**
         * Like the other numeric fields, -1 means no level is set.
         */
        public float mLevel = -1; // 地图的级别
        public MapBound mMapGeoBound = null;
        public int mNodeType = -1;
    }


    /**
     * 车行路线规划搜索
     *
     * @param startNode 起点节点
     * @param endNode   终点节点
     * @param traffic   途经点节点
     * @param usePrefer 偏好选项 {@link RoutePref}
     * @param callback  回调接口
     * @return
     */
    int drivingSearch(RouteNode startNode, RouteNode endNode, List<RouteNode> traffic, int usePrefer,
                      NewSearchCallback callback);

    /**
     * 车行路线规划搜索
     *
     * @param startNode 起点节点
     * @param endNode   终点节点
     * @param traffic   途经点节点
     * @param usePrefer 偏好选项 {@link RoutePref}
     * @param callback  回调接口
     * @param searchType 搜索类型
     * @return
     */
    int drivingSearch(RouteNode startNode, RouteNode endNode, List<RouteNode> traffic, int usePrefer,
                      NewSearchCallback callback, int searchType);

    /**
     * 车行路线规划搜索取消
     *
     * @param searchSeq 搜索请求Id
     * @return
     */
    public boolean cancelDrivingSearch(int searchSeq);

    public void resetLastDoubleClickTime();
}
