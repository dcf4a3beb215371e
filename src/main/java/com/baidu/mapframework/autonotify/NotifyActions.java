/*
 * Defines the broadcast action strings and the method keys that NotifySender places in each
 * broadcast's JSON content. Each action names one channel, and each nested key class holds the
 * method values for one channel: NotifySender pairs naviStatusAction with NaviStatusKeys,
 * mapInfoAction with MapStateKeys and routeInfoAction with RouteKeys, while naviInducedAction
 * takes its method string from the caller. The values are sent exactly as written, so changing one
 * changes what receivers get.
 */
package com.baidu.mapframework.autonotify;

/**
 * 车机接口，消息内容定义
 */
public class NotifyActions {

    public static final String naviStatusAction = "com.baidu.map.auto.NOTIFY.ACTION_NAVI_STATUE";
    /**
     * The only action whose method key is not fixed here; NotifySender.notifyNaviInduced passes
     * the caller's method string through.
     */
    public static final String naviInducedAction = "com.baidu.map.auto.NOTIFY.ACTION_NAVI_INDUCUD";
    public static final String mapInfoAction = "com.baidu.map.auto.NOTIFY.ACTION_MAP_INFO";
    public static final String routeInfoAction = "com.baidu.map.auto.NOTIFY.ACTION_ROUTE_INFO";

    public static final String mapInfoCategory = "notify_category_mapInfo";

    /**
     * Sent under naviStatusAction with no result field.
     */
    public static class NaviStatusKeys {
        public final static String naviStart = "NAVI_START";
        public final static String naviEnd = "NAVI_END";
    }

    public static class NaviInfoKeys {
        // 卫星数
        public final static String satNumUpdate = "SATE_NUM_UPDATE";
        // 转向提示图标信息
        public final static String turnIconInfo = "TURN_ICONINFO";
        // 当前道路名
        public final static String curRoadName = "CUR_ROAD_NAME";
        // 剩余距离
        public final static String leftDistance = "LEFT_DISTANCE";
        // 剩余时间
        public final static String leftTime = "LEFT_TIME";
        // 下一道路名
        public final static String nextRoadName = "NEXT_ROAD_NAME";
        // 全程总距离
        public final static String allDistance = "ALL_DISTANCE";
        // 全程总时间
        public final static String allTime = "ALL_TIME";
        // 当前车速
        public final static String curSpeed = "CUR_SPEED";
        // 限速
        public final static String limitedSpeed = "LIMITED_SPEED";
        //距离下个转向点距离
        public final static String nextTurnIconDistance = "NEXT_TURN_ICON_DISTANCE";

    }

    /**
     * Of these, only routeCount is sent with a result, the count string.
     */
    public static class RouteKeys {
        // 算路开始
        public final static String routeStart = "ROUTE_START";
        // 算路结束
        public final static String routeEnd = "ROUTE_END";
        // 返回路线条数
        public final static String routeCount = "ROUTE_COUNT";
    }

    /**
     * mapVersion carries the version as its result; mapForeground and mapBackground carry none.
     */
    public static class MapStateKeys {
        public final static String mapVersion = "map_version";
        public final static String mapForeground = "map_foreground";
        public final static String mapBackground = "map_backgound";
    }
}
