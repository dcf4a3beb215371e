/*
 * Groups shared constants into nested classes: plain integers for sizes and option indexes, string
 * keys for extras, and intent action names. The nested classes are inner rather than static, but
 * their members are compile-time constants. They are therefore read as, for example,
 * MapConstants.ExtraKeys.TYPE, with no instance needed.
 */
package com.baidu.baidumaps.common.display;

/**
 * Map application constants.
 * 
 */
public class MapConstants {
    /**
     * Each SIZE_n constant holds exactly the value n, so the name carries no meaning beyond the
     * number itself.
     */
    public class SizeConstants {
        public static final int SIZE_6 = 6;
        public static final int SIZE_10 = 10;
        public static final int SIZE_19 = 19;
        public static final int SIZE_26 = 26;
        public static final int SIZE_30 = 30;
        public static final int SIZE_35 = 35;
        public static final int SIZE_80 = 80;
        public static final int SIZE_120 = 120;
    }
    
    /**
     * OPTION_n holds n, covering the values 0 through 7 with no gaps.
     */
    public class Options {
        public static final int OPTION_0 = 0;
        public static final int OPTION_1 = 1;
        public static final int OPTION_2 = 2;
        public static final int OPTION_3 = 3;
        public static final int OPTION_4 = 4;
        public static final int OPTION_5 = 5;
        public static final int OPTION_6 = 6;
        public static final int OPTION_7 = 7;
    }
    
    /**
     * Only the exact string of each key matters, and the spellings mix snake_case and camelCase.
     * Several constants share one string: PT_X and POINT_X are both "ptx", and PT_Y and POINT_Y
     * are both "pty". TYPE and TYPE_2, LINE_INDEX and LINE_INDEX_2, and STOP_INDEX and
     * STOP_INDEX_2 are also equal pairs. Either name of a pair reads and writes the same entry, so
     * changing only one side separates the writers from the readers.
     */
    public class ExtraKeys {
        public static final String PUSH_TYPE = "push_type";
        public static final String GENERAL_NOTIFICATION_TYPE = "general_notification_type";
        public static final String POIBKG_UID = "poibkg_uid";
        public static final String TRAFFIC = "traffic";
        public static final String SELECTED_CROSS_BUS_TYPE = "selected_cross_bus_type";
        public static final String DATA_CACHE_KEY = "data_cache_key";
        public static final String INDOOR_FLOOR = "indoor_floor";
        public static final String INDOOR_BUILDING_ID = "indoor_building_id";
        public static final String MAP_MODE = "map_mode";
        public static final String PT_SEL_TYPE = "pt_sel_type";
        public static final String PT_X = "ptx";
        public static final String PT_Y = "pty";
        public static final String BOUND = "bound";
        /**
         * Same string as PT_X, so both names address the same entry.
         */
        public static final String POINT_X = "ptx";
        public static final String POINT_Y = "pty";
        public static final String ADDRESS = "address";
        public static final String LEVEL = "level";
        public static final String ACC_FLAG = "accFlag";
        public static final String INDEX = "index";
        public static final String TYPE = "type";
        public static final String SHOW_BUS_LINE = "showBusLine";
        public static final String LINE_INDEX = "lineIndex";
        /**
         * Same string as LINE_INDEX.
         */
        public static final String LINE_INDEX_2 = "lineIndex";
        public static final String STOP_INDEX = "stopIndex";
        public static final String SHOW_POI = "showPoi";
        public static final String ROUTE_TYPE = "routeType";
        public static final String BUS_INDEX = "busIndex";
        public static final String STEP_INDEX = "stepIndex";
        public static final String REGEO_INDEX = "regeoIndex";
        public static final String TYPE_2 = "type";
        public static final String STOP_INDEX_2 = "stopIndex";
        public static final String INDOOR_TITLE = "indoorTitle";
        public static final String FAV_KEY = "favKey";
        public static final String FAV_TYPE = "favType";
    }
    
    /**
     * Most actions share one package prefix followed by map_act_. ACTION_VIEW_SHARELOCATION_MAIN
     * uses map_action_ instead, and ACTION_LISTEN_MARKER is a bare word with no prefix, so a match
     * on the common prefix catches neither of those two.
     */
    public class ActionNames {
        public static final String ACTION_VIEW_MAP = "com.baidu.BaiduMap.map_act_view_map";
        
        public static final String ACTION_VIEW_POI = "com.baidu.BaiduMap.map_act_view_poi";
        
        public static final String ACTION_VIEW_ROUTE = "com.baidu.BaiduMap.map_act_view_route";
        
        public static final String ACTION_VIEW_BUSLINE = "com.baidu.BaiduMap.map_act_view_busline";
        
        public static final String ACTION_SELECT_POINT = "com.baidu.BaiduMap.map_act_select_point";
        
        public static final String ACTION_VIEW_REGEO = "com.baidu.BaiduMap.map_act_view_regeo";
        
        public static final String ACTION_VIEW_BUSSTOP = "com.baidu.BaiduMap.map_act_view_busstop";
        
        public static final String ACTION_VIEW_FAV = "com.baidu.BaiduMap.map_act_view_fav";
        
        public static final String ACTION_OPEN_URI = "com.baidu.BaiduMap.map_act_open_uri";
        
        public static final String ACTION_PUSH = "com.baidu.BaiduMap.map_act_push";
        
        public static final String ACTION_VIEW_FRIENDS = "com.baidu.BaiduMap.map_act_view_friends";
        
        public static final String ACTION_CAPTURE_SCREEN = "com.baidu.BaiduMap.map_act_capture_screen";
        
        public static final String ACTION_VIEW_MARKPOI = "com.baidu.BaiduMap.map_act_view_markpoi";

        public static final String ACTION_LISTEN_MARKER = "listenmarker";
        
        public static final String ACTION_VIEW_OFFLINEMAP = "com.baidu.BaiduMap.map_act_view_offlinemap";
        
        public static final String ACTION_VIEW_POIBKG = "com.baidu.BaiduMap.map_act_view_poibkg";

        public static final String ACTION_VIEW_SHARELOCATION_MAIN = "com.baidu.BaiduMap.map_action_view_sharelocation_main_activity";
    }
    
}
