/*
 * Singleton that holds, for each alternative route, the cities, road segments and service areas
 * passed along the way, and derives from them a thinned set sized to the current map scale. The
 * full lists are public SparseArrays keyed by route number, filled by callers. applyWeatherData
 * merges weather into the city entries. The update methods divide each route's length by the scale
 * distance and rebuild the per-level lists. The lookup, tip and getter methods then read the entry
 * for currentIndex. dataValid gates every rebuild, and reset or invalidate clears all lists
 * together, so callers must refill the full lists and set dataValid before asking for level data.
 */
package com.baidu.baidumaps.route.carsearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reached only through getInstance because the constructor is private; callers read and write the
 * public fields directly, so every caller shares one set of route data.
 */
public class RoutePassManager {

    private static final int INVALID_INDEX = -1;
    /**
     * setLongDisTipIcon turns TYPE_BAD_WEATHER into an icon; any other value, TYPE_SERVICE
     * included, leaves the icon at -1.
     */
    public static final int TYPE_BAD_WEATHER = 1, TYPE_SERVICE = 2;

    public static final int TYPE_ROUTE = 2;
    public static final String SERVICE_TYPE = "service";

    /**
     * MAX_LEVEL fixes the size of routeLengths, and getRouteDistanceTip checks currentIndex
     * against it before indexing. DEFAULT_LEVEL is only the starting value of currentLevel.
     */
    public static final int DEFAULT_LEVEL = 4, MAX_LEVEL = 5;

    public static final int DISTANCE_THRESHOLD = 10000;

    public static final String NO_HIGHWAY_TIP = "沿途没有高速";
    public static final String NO_CITY_TIP = "沿途没有大中型城市";
    public static final String NO_SERVICE_AREA_TIP = "沿途没有服务区";

    public static final String ROUTE_CHANGED_TIP = "距您上次算路信息已发生变化，请刷新后重新获取路线";
    public static final String DATA_FETCH_FAILED_TIP = "数据信息获取失败，刷新路线后重新点击获取";

    public static final String TAG = RoutePassManager.class.getName();
    /**
     * Compared with the map zoom level in updateIfLevelChanged and rewritten after each successful
     * rebuild, so the first call with a different zoom triggers a recompute.
     */
    public int currentLevel = DEFAULT_LEVEL;
    // 当前级别的长度
    public double levelLength = 0;

    /**
     * Indexed by route number; each rebuild sets levelLength = routeLengths[i] / scale distance,
     * so 130000 with a scale of 10000 gives 13.
     */
    public int[] routeLengths = new int[MAX_LEVEL]; // 各(备)路线的总长度
    /**
     * Upper bound for the route loops in the three update methods and in applyWeatherData.
     */
    public int routeCount = 1; // 算路结果返回的路线条数

    /**
     * Divisors turning levelLength into item counts. With levelLength 13: cities rint(13 / 1.3) =
     * 10, road items rint(13 / 2) = 6 (rint rounds 6.5 to even), service areas 10. SEGMENT_UNIT
     * times the scale distance is also the width of one grouping segment.
     */
    public static class RouteScale {
        public static final double SEGMENT_UNIT = 1.3;
        public static final double HALF_UNIT = 2;
        public static final double LEVEL_UNIT = 1.3;
    }

    public static final class PassStateCodes {
        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_ERROR = 3;
        public static final int STATE_EMPTY = 4;
    }

    // 提示语
    public String tipText = "";

    /**
     * 当前路线偏移
     */
    public int currentIndex = 0;

    /**
     * 等待更新
     */
    public boolean pendingUpdate = false;

    /**
     * Set false by invalidate and reset; all three update methods return at once while it is
     * false, and isReady and isAvailable both require it.
     */
    public boolean dataValid = false;
    public long lastUpdateTime = 0;
    /**
     * Cleared by clearAll; isReady needs it set together with dataValid.
     */
    public boolean weatherLoaded = false;
    public boolean enabled = true;
    public int counter = 0;

    /**
     * Cleared by reset but not by invalidate; isAvailable requires it on top of isReady.
     */
    public boolean weatherValid = false;
    /**
     * reset sets this to true.
     */
    public boolean needReset = true;
    public int segmentCount = 0;
    public int lastSegment = 0;


    /**
     * Holder idiom: the instance is built when the holder class is first initialised, which
     * happens on the first getInstance call, and JVM class initialisation runs once even across
     * threads.
     */
    private static final class SingletonHolder {
        private static final RoutePassManager instance = new RoutePassManager();
    }

    /**
     * 天气图标信息
     */
    public ConcurrentHashMap<String, Integer> weatherIconMap = new ConcurrentHashMap<String, Integer>();

    /**
     * 途经城市数据
     */
    public SparseArray<ArrayList<RouteSummary>> cityPassList = new SparseArray<ArrayList<RouteSummary>>();

    /**
     * 途经路段数据，为全程
     */
    public SparseArray<ArrayList<RouteItem>> routePassList = new SparseArray<ArrayList<RouteItem>>();
    /**
     * Full service-area labels per route; updatePassServiceByLevel thins them into
     * levelServiceList.
     */
    public SparseArray<ArrayList<RouteLabel>> servicePassList = new SparseArray<ArrayList<RouteLabel>>();

    /**
     * The per-level lists are rebuilt from the full lists on every scale change. find*ByPoint and
     * getLevel*List read the entry at currentIndex.
     */
    public SparseArray<ArrayList<RouteSummary>> levelCityList = new SparseArray<ArrayList<RouteSummary>>();
    public SparseArray<ArrayList<RouteItem>> levelRouteList = new SparseArray<ArrayList<RouteItem>>();
    public SparseArray<ArrayList<RouteLabel>> levelServiceList = new SparseArray<ArrayList<RouteLabel>>();

    /** 沿途天气中显示的天气数据 */
    public SparseArray<ArrayList<RouteSummary>> weatherCityList = new SparseArray<ArrayList<RouteSummary>>();


    // 长距离导航是否显示了沿途天气的tip弹窗
    private boolean longDisTipShown = false;
    /**
     * -1 means no icon; clearAll restores it and the tip text below.
     */
    private int longDisTipIcon = -1;
    private String longDisTip = null;

    public static RoutePassManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Icon map is filled once here; isKnownWeather and getWeatherIconDrawable depend on it.
     */
    private RoutePassManager() {
        initWeatherIcons();
    }

    /**
     * isReady already includes dataValid, so this adds only weatherValid and weatherLoaded.
     */
    public boolean isAvailable() {
        return dataValid && isReady() && weatherValid;
    }

    public boolean isDataValid() {
        return dataValid;
    }

    // 返回城市的ID列表
    public String getCityIds() {
        // Gathers city ids from every route's full list, keeping the first entry per id, and joins
        // them with "|". Routes holding ids 10,20 and 20,30 give "10|20|30". It reads keys 0 to
        // size()-1. It returns "" when there is no city data.
        if (cityPassList != null && cityPassList.size() > 0) {
            StringBuffer buf = new StringBuffer();
            ArrayList<RouteSummary> cityList = new ArrayList<RouteSummary>();
            for (int i = 0; i < cityPassList.size(); i++) {
                ArrayList<RouteSummary> tempList = cityPassList.get(i);
                if (tempList != null && tempList.size() > 0) {
                    for (RouteSummary info : tempList) {
                        if (info == null) {
                            continue;
                        }

                        // containsCity is a linear scan, so deduplication costs grows with the
                        // square of the city count.
                        if (containsCity(info.index, cityList) == false) {
                            cityList.add(info);
                        }
                    }
                }
            }

            if (cityList.size() > 0) {
                if (cityList.size() == 1) {
                    buf.append(cityList.get(0).index);
                } else {
                    // Appends "|" after every entry except the last, which is written separately
                    // so the string never ends with a separator.
                    for (int i = 0; i < cityList.size() - 1; i++) {
                        RouteSummary info = cityList.get(i);
                        if (info != null) {
                            buf.append(info.index);
                            buf.append("|");
                        }
                    }
                    RouteSummary end = cityList.get(cityList.size() - 1);
                    if (end != null) {
                        buf.append(end.index);
                    }
                }

            }

            NavLogUtil.log(TAG, "getCityIDString " + buf.toString());
            return buf.toString();
        }
        return "";
    }

    /**
     * Keys must equal the condition strings that arrive in weather data exactly; a condition not
     * listed here has no icon and counts as unknown weather.
     */
    private void initWeatherIcons() {
        weatherIconMap.put("晴", R.drawable.nsdk_drawable_route_result_weather_sunny);
        weatherIconMap.put("阴", R.drawable.nsdk_drawable_route_result_weather_overcast);
        weatherIconMap.put("多云", R.drawable.nsdk_drawable_route_result_weather_cloudy);
        weatherIconMap.put("小雨", R.drawable.nsdk_drawable_route_result_weather_light_rain);
        weatherIconMap.put("中雨", R.drawable.nsdk_drawable_route_result_weather_moderate_rain);
        weatherIconMap.put("大雨", R.drawable.nsdk_drawable_route_result_weather_heavy_rain);
        weatherIconMap.put("暴雨", R.drawable.nsdk_drawable_route_result_weather_storm_rain);
        weatherIconMap.put("阵雨", R.drawable.nsdk_drawable_route_result_weather_shower);
        weatherIconMap.put("雷阵雨", R.drawable.nsdk_drawable_route_result_weather_thunder_shower);
        weatherIconMap.put("雾", R.drawable.nsdk_drawable_route_result_weather_foggy);
        weatherIconMap.put("霾", R.drawable.nsdk_drawable_route_result_weather_haze);
        weatherIconMap.put("雨夹雪", R.drawable.nsdk_drawable_route_result_weather_sleet);
        weatherIconMap.put("小雪", R.drawable.nsdk_drawable_route_result_weather_light_snow);
        weatherIconMap.put("中雪", R.drawable.nsdk_drawable_route_result_weather_moderate_snow);
        weatherIconMap.put("大雪", R.drawable.nsdk_drawable_route_result_weather_heavy_snow);
        weatherIconMap.put("冰雹", R.drawable.nsdk_drawable_route_result_weather_hail);
        weatherIconMap.put("浮尘", R.drawable.nsdk_drawable_route_result_weather_float_dust);
        weatherIconMap.put("扬沙", R.drawable.nsdk_drawable_route_result_weather_sand_storm);
    }

    /**
     * Linear search by city index; the callers build cityList from non-null entries only, so info
     * is never null here.
     */
    private boolean containsCity(int cityId, ArrayList<RouteSummary> cityList) {
        for (RouteSummary info : cityList) {
            if (info.index == cityId) {
                return true;
            }
        }

        return false;
    }

    /**
     * 根据天气信息获取天气图片资源
     */
    public int getWeatherIconDrawable(String weatherName) {
        // Returns -1 for an empty name or a condition missing from the icon map.
        LogUtil2.log(TAG, "getWeatherIconDrawable --> weatherName = " + weatherName);
        if (!TextUtils.isEmpty(weatherName) && weatherIconMap.containsKey(weatherName)) {
            return weatherIconMap.get(weatherName);
        }

        return -1;
    }

    /**
     * The overlay item's title carries its point as two comma-separated numbers, which parsePoint
     * turns back into a GeoPoint.
     */
    public GeoPoint getPointFromItem(OverlayItem item) {
        if (item == null) {
            return null;
        }

        return parsePoint(item.getTitle());
    }

    public GeoPoint parsePoint(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        GeoPoint out = null;

        // Only input that splits into exactly two parts is used. "1.5,2.5" gives GeoPoint(1.5,
        // 2.5), with the first number passed as the first constructor argument. "1,2,3" or a
        // non-numeric part gives null, because the parse exception is swallowed.
        String[] array = name.split(",");
        if (array != null && array.length == 2) {
            try {
                double y = Double.parseDouble(array[0]);
                double x = Double.parseDouble(array[1]);
                out = new GeoPoint(y, x);
            } catch (Exception e) {
            }
        }

        return out;
    }

    // 根据LocationPoint图标的点，找出匹配的城市信息
    public RouteSummary findCityByPoint(GeoPoint geo) {
        // Matches a tapped icon point against the current route's level list by exact GeoPoint
        // equality. A route index beyond the stored entries gives null.
        if (geo == null || levelCityList == null || levelCityList.size() <= 0
                || currentIndex >= levelCityList.size()) {
            return null;
        }

        ArrayList<RouteSummary> list = levelCityList.get(currentIndex);

        if (list == null || list.size() == 0) {
            return null;
        }

        // 通过图标的点找到对应的城市
        for (RouteSummary info : list) {
            if (info != null && geo.equals(info.location)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same lookup as findCityByPoint, but it compares each road item's startPoint.
     */
    public RouteItem findRouteByPoint(GeoPoint geo) {
        if (geo == null || levelRouteList == null || levelRouteList.size() <= 0
                || currentIndex >= levelRouteList.size()) {
            return null;
        }

        ArrayList<RouteItem> list = levelRouteList.get(currentIndex);

        if (list == null || list.size() == 0) {
            return null;
        }

        // 通过图标的点找到对应的路段
        for (RouteItem info : list) {
            if (info != null && geo.equals(info.startPoint)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Same lookup, but it compares each service label's anchor.
     */
    public RouteLabel findServiceByPoint(GeoPoint geo) {
        if (geo == null || levelServiceList == null || levelServiceList.size() <= 0
                || currentIndex >= levelServiceList.size()) {
            return null;
        }

        ArrayList<RouteLabel> list = levelServiceList.get(currentIndex);

        if (list == null || list.size() == 0) {
            return null;
        }

        // 通过图标的点找到对应的服务区
        for (RouteLabel info : list) {
            if (info != null && geo.equals(info.anchor)) {
                return info;
            }
        }

        return null;
    }

    public boolean isReady() {
        return weatherLoaded && getInstance().dataValid;
    }

    /**
     * 将天气数据写入途经城市
     */
    public void applyWeatherData(com.baidu.navisdk.module.weather.model.RouteWeatherData data) {
        // Weather entries are keyed by city index. The condition goes into sourceName, the
        // temperature into targetName, and the icon into extraInfo. Only routes 0 to routeCount-1
        // are touched.
        if (cityPassList == null || cityPassList.size() <= 0) {
            return;
        }

        SparseArray<com.baidu.navisdk.module.weather.model.CityWeather> weatherIdList = data.cityWeathers;
        if (weatherIdList != null && weatherIdList.size() > 0) {
            for (int i = 0; i < routeCount; i++) {
                ArrayList<RouteSummary> srcList = cityPassList.get(i);
                if (srcList != null && srcList.size() > 0) {
                    for (RouteSummary info : srcList) {
                        if (info != null) {
                            com.baidu.navisdk.module.weather.model.CityWeather weather =
                                    weatherIdList.get(info.index);
                            if (weather != null) {
                                info.extremeWeather = weather.extreme;
                                info.sourceName = weather.condition;
                                info.targetName = weather.temperature;
                                info.extraInfo = weather.icon;
                                info.weatherFetched = true;

                            }
                        }
                    }
                    // The level list holds copies made by copyCity, which do not see changes to
                    // the full list, so the same fields are written into them here as well. Only
                    // routes already present in the level list get this.
                    if (levelCityList != null && i < levelCityList.size()) {
                        ArrayList<RouteSummary> dstList = levelCityList.get(i);
                        if (dstList != null) {
                            for (RouteSummary info : dstList) {
                                if (info != null) {
                                    com.baidu.navisdk.module.weather.model.CityWeather weather =
                                            weatherIdList.get(info.index);
                                    if (weather != null) {
                                        info.extremeWeather = weather.extreme;
                                        info.sourceName = weather.condition;
                                        info.targetName = weather.temperature;
                                        info.extraInfo = weather.icon;
                                        info.weatherFetched = true;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns to the first route and clears the segment marker, but leaves all data in place.
     */
    public void resetIndex() {
        pendingUpdate = false;
        currentIndex = 0;
        lastSegment = 0;
    }


    /**
     * Passing true makes the call do nothing. Otherwise it drops the data without resetting
     * currentIndex, weatherValid or needReset, which reset does clear.
     */
    public void invalidate(boolean anlog) {
        if (anlog) {
            return;
        }

        dataValid = false;

        clearAll();
    }

    /**
     * Clears all seven lists and the long-distance tip state. dataValid, currentIndex,
     * routeLengths and routeCount are left for the callers to handle.
     */
    private void clearAll() {
        if (cityPassList != null)
            cityPassList.clear();

        if (servicePassList != null)
            servicePassList.clear();

        if (routePassList != null)
            routePassList.clear();

        if (levelCityList != null)
            levelCityList.clear();

        if (levelRouteList != null)
            levelRouteList.clear();

        if (levelServiceList != null)
            levelServiceList.clear();

        if (weatherCityList != null)
            weatherCityList.clear();

        weatherLoaded = false;

        longDisTipShown = false;
        longDisTipIcon = -1;
        longDisTip = null;
    }

    /**
     * The overlay is cleared before the data it was drawn from is reset.
     */
    public void refreshRouteData() {

        PassRouteManager.getInstance().clearRouteOverlay();

        reset();
    }

    /**
     * True when at least one city on the current route has a condition found in the icon map. If
     * every condition is unknown or empty, it stays false.
     */
    public boolean isWeatherDataAvailable() {
        boolean available = false;
        if (cityPassList != null && cityPassList.size() > 0) {

            // SparseArray.get returns null for a missing key, so a route without cities leaves
            // available false.
            ArrayList<RouteSummary> cityList = cityPassList.get(currentIndex);
            if (LogUtil2.debugEnabled) {
                LogUtil2.log(TAG, "isWeatherDataAvailable --> cityList = " + cityList);
            }
            if (cityList != null && cityList.size() > 0) {
                available = false;
                for (RouteSummary info : cityList) {
                    if (info != null && isKnownWeather(info.sourceName)) {
                        available = true;
                        break;
                    }
                }
            }

        } else {
            if (LogUtil2.debugEnabled) {
                LogUtil2.log(TAG, "isWeatherDataAvailable --> mPassCityArr is empty!!!");
            }
        }

        return available;
    }

    /**
     * Empty text, or text with no icon entry, counts as unknown.
     */
    public boolean isKnownWeather(String condition) {
        return !TextUtils.isEmpty(condition) && weatherIconMap.containsKey(condition);
    }

    /**
     * 获取沿途天气显示的气泡城市
     */
    public ArrayList<RouteSummary> getWeatherCities() {
        // Null when currentIndex has no entry in the rebuilt weather list.
        return currentIndex < weatherCityList.size() ? weatherCityList.get(currentIndex) : null;
    }

    // 有点时按点查找城市，否则返回天气最恶劣的城市
    public RouteSummary findWeatherCity(GeoPoint geo) {
        ArrayList<RouteSummary> list = cityPassList.get(currentIndex);
        if (list == null || list.size() == 0) {
            return null;
        }

        RouteSummary out = null;

        if (geo != null) {
            out = findWeatherCityByPoint(geo);
        } else {
            out = pickWorstWeatherCity(list);
        }

        return out;
    }

    private RouteSummary findWeatherCityByPoint(GeoPoint geo) {
        ArrayList<RouteSummary> list = weatherCityList.get(currentIndex);
        if (geo == null || list == null || list.size() == 0) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            // GeoPoint.approximate is used instead of equals, so a point close to the marker still
            // matches; the first matching city in list order wins.
            if (list.get(i) != null && list.get(i).location != null
                    && list.get(i) != null
                    && list.get(i).location.approximate(geo)) {
                return list.get(i);
            }
        }

        return null;
    }

    public RouteSummary getWorstWeatherCity() {
        // 找出天气最恶劣的城市
        ArrayList<RouteSummary> list = cityPassList.get(currentIndex);
        if (list == null || list.size() == 0) {
            return null;
        }

        return pickWorstWeatherCity(list);
    }

    /**
     * Only cities flagged extremeWeather with a known condition compete, and the lowest priority
     * wins. Because the comparison is strict, ties keep the earlier city: priorities 3000, 1000,
     * 1000 select the second. A condition missing from getWeatherPriority scores MAX_VALUE and
     * never beats the start value, so a list of only such cities gives null.
     */
    private RouteSummary pickWorstWeatherCity(ArrayList<RouteSummary> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        RouteSummary out = null;
        int index = -1;
        // 对每个城市进行分析
        int priority = Integer.MAX_VALUE;
        for (int i = 0; i < list.size(); i++) {
            RouteSummary info = list.get(i);
            if (info == null) {
                continue;
            }
            // 取极端天气中优先级数值最小的城市
            if (info.extremeWeather && isKnownWeather(info.sourceName)
                    && getWeatherPriority(info.sourceName) < priority) {
                index = i;
                priority = getWeatherPriority(info.sourceName);
            }
        }

        if (index >= 0 && index < list.size()) {
            out = list.get(index);
        }

        return out;
    }

    /**
     * Ranks the seven conditions below from 1000 to 7000, lower meaning worse. Every other
     * condition gets Integer.MAX_VALUE.
     */
    private int getWeatherPriority(String condition) {
        int priority = Integer.MAX_VALUE;
        if (TextUtils.equals("暴雨", condition)) {
            priority = 1000;
        } else if (TextUtils.equals("大雪", condition)) {
            priority = 2000;
        } else if (TextUtils.equals("大雨", condition)) {
            priority = 3000;
        } else if (TextUtils.equals("雷阵雨", condition)) {
            priority = 4000;
        } else if (TextUtils.equals("冰雹", condition)) {
            priority = 5000;
        } else if (TextUtils.equals("雨夹雪", condition)) {
            priority = 6000;
        } else if (TextUtils.equals("雾", condition)) {
            priority = 7000;
        }

        return priority;
    }


    /**
     * Full reset. It also clears weatherValid and the segment counters, and returns to the first
     * route, which invalidate leaves alone.
     */
    public void reset() {
        needReset = true;
        lastSegment = 0;
        weatherValid = false;

        segmentCount = 0;
        dataValid = false;
        // getInstance() returns this same singleton, so this writes this.currentIndex.
        getInstance().currentIndex = 0;

        clearAll();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        reset();
    }

    /**
     * Rebuilds the level lists for every route from the current scale. The lists are cleared
     * before the scale check, so a zero scale leaves them empty. currentLevel is not updated here.
     */
    public void updateByUnits() {
        if (!dataValid) {
            return;
        }

        levelCityList.clear();
        levelRouteList.clear();
        levelServiceList.clear();
        double units = DrawRouteUtil.getInstance().getScaleDistance();
        if (units != 0) {
            NavLogUtil.log(TAG, "updateDataByRP units is " + units);
            for (int i = 0; i < routeCount; i++) {
                // Example: routeLengths[i] 260000 and units 20000 give levelLength 13, which sets
                // the item counts for route i.
                levelLength = routeLengths[i] / units;
                NavLogUtil.log(TAG, "mCurrentLevelLength is " + levelLength);
                updatePassCityByLevel(i);
                updatePassRouteByLevel(i);
                updatePassServiceByLevel(i);
            }

        }
    }

    /**
     * Builds the same deduplicated id string as getCityIds and, in the same order, a second
     * "|"-joined string of each city's distanceMeters, stored under "cityId" and "cityEta". It
     * returns null instead of an empty bundle when there is no city data.
     */
    public Bundle getCityBundle() {
        if (cityPassList != null && cityPassList.size() > 0) {
            Bundle bundle = new Bundle();
            StringBuilder cityIdSb = new StringBuilder();
            StringBuilder cityEtaSb = new StringBuilder();
            ArrayList<RouteSummary> cityList = new ArrayList<RouteSummary>();
            for (int i = 0; i < cityPassList.size(); i++) {
                ArrayList<RouteSummary> tempList = cityPassList.get(i);
                if (tempList != null && tempList.size() > 0) {
                    for (RouteSummary info : tempList) {
                        if (info == null) {
                            continue;
                        }

                        if (containsCity(info.index, cityList) == false) {
                            cityList.add(info);
                        }
                    }
                }
            }

            if (cityList.size() > 0) {
                if (cityList.size() == 1) {
                    cityIdSb.append(cityList.get(0).index);
                    cityEtaSb.append(cityList.get(0).distanceMeters);
                } else {
                    for (int i = 0; i < cityList.size() - 1; i++) {
                        RouteSummary info = cityList.get(i);
                        if (info != null) {
                            cityIdSb.append(info.index);
                            cityIdSb.append("|");
                            cityEtaSb.append(info.distanceMeters);
                            cityEtaSb.append("|");
                        }
                    }
                    RouteSummary end = cityList.get(cityList.size() - 1);
                    if (end != null) {
                        cityIdSb.append(end.index);
                        cityEtaSb.append(end.distanceMeters);
                    }
                }

            }

            LogUtil2.log(TAG, "getCityIdString " + cityIdSb.toString());
            LogUtil2.log(TAG, "getCityEtaString " + cityEtaSb.toString());
            bundle.putString("cityId", cityIdSb.toString());
            bundle.putString("cityEta", cityEtaSb.toString());
            return bundle;
        }
        return null;
    }


    /**
     * Rebuilds only when the zoom differs from currentLevel. currentLevel is updated only when the
     * scale is non-zero, so a zero scale leaves the lists cleared and retries on the next call.
     */
    public void updateIfLevelChanged() {
        if (!dataValid) {
            return;
        }

        int level = DrawRouteUtil.getInstance().getZoomLevel();
        if (level != getInstance().currentLevel) {
            // 根据当前地图的级别修改分布情况
            levelCityList.clear();
            levelRouteList.clear();
            levelServiceList.clear();
            double units = DrawRouteUtil.getInstance().getScaleDistance();

            if (units != 0) {
                NavLogUtil.log(TAG, "updateDataByRP units is " + units);
                for (int i = 0; i < routeCount; i++) {
                    levelLength = routeLengths[i] / units;
                    NavLogUtil.log(TAG, "mCurrentLevelLength is " + levelLength);
                    updatePassCityByLevel(i);
                    updatePassRouteByLevel(i);
                    updatePassServiceByLevel(i);
                }

                getInstance().currentLevel = DrawRouteUtil.getInstance().getZoomLevel();
            }
        }
    }

    /**
     * Rebuilds whatever the zoom, then redraws through PassRouteManager. Unlike updateByUnits, it
     * clears the lists only when the scale is non-zero.
     */
    public void updateByLevel() {
        if (!dataValid) {
            return;
        }
        double units = DrawRouteUtil.getInstance().getScaleDistance();
        if (units != 0) {
            // 根据当前地图的级别修改分布情况
            NavLogUtil.log(TAG, "updateDataByLevel units " + DrawRouteUtil.getInstance().getScaleDistance());
            levelCityList.clear();
            levelRouteList.clear();
            levelServiceList.clear();
            for (int i = 0; i < routeCount; i++) {
                levelLength = routeLengths[i] / units;
                NavLogUtil.log(TAG, "mCurrentLevelLength " + levelLength);
                updatePassCityByLevel(i);
                updatePassRouteByLevel(i);
                updatePassServiceByLevel(i);
            }
            getInstance().currentLevel = DrawRouteUtil.getInstance().getZoomLevel();
            PassRouteManager.getInstance().showPassByType(AppContext.getContext(), null);
        }
    }

    /**
     * Picks the cities to show for one route. It drops the start, then splits the intermediate
     * cities into segments by timeMillis. From each segment it keeps the city with the lowest
     * trafficLevel, caps the count at rint(levelLength / 1.3), and always ends with the
     * destination. The weather list receives the same entries.
     */
    private void updatePassCityByLevel(int index) {

        // 城市数量
        int showsize = (int) Math.rint((levelLength / RouteScale.LEVEL_UNIT));
        NavLogUtil.log(TAG, "updatePassCityByLevel showsize is " + showsize);
        // 当前路线下的城市分布
        ArrayList<RouteSummary> cityList = new ArrayList<RouteSummary>();
        ArrayList<RouteSummary> weatherCityList = new ArrayList<RouteSummary>();

        ArrayList<RouteSummary> templist = cityPassList.get(index);

        if (templist != null && templist.size() > 0) {
            logCityData(templist, "total");
            ArrayList<RouteSummary> list = new ArrayList<RouteSummary>(templist);
            int segment = -1;
            int previousSegment = -1;
            int itemCount = 0;
            // 去掉起点
            int size = list.size();
            // With a single city nothing is removed; the loop and the tail step then do nothing,
            // and that city is added as the destination.
            if (size > 1) {
                list.remove(0);
                size--;
            }

            CityScanHolder holder = new CityScanHolder();
            // Stops before size-1 so the destination never competes inside a segment.
            for (int i = 0; i < size - 1 && size >= 1; i++) {
                RouteSummary info = list.get(i);
                if (info == null) {
                    continue;
                }

                // Example: timeMillis 27000 with a scale of 10000 gives 27000 / 13000 = segment 2.
                segment = calcSegment(info.timeMillis, RouteScale.SEGMENT_UNIT);

                NavLogUtil.log(TAG, "updatePassCityByLevel segment is " + segment);
                // i == 0 seeds the holder with the first city. Cities in the same segment replace
                // the best only with a strictly lower trafficLevel, so ties keep the earlier city.
                if (previousSegment == segment || i == 0) {
                    NavLogUtil.log(TAG, "updatePassCityByLevel info is " + info.trafficLevel + "," + holder.bestPriority);

                    if (info.trafficLevel < holder.bestPriority) {
                        fillHolder(info, i, holder, segment);
                    }
                } else if (previousSegment != -1 // 不是首段
                        // 倒数第二个城市
                        || i == size - 2) {
                    // A copy is emitted, so applyWeatherData must also update the level list for
                    // these entries.
                    RouteSummary dst = new RouteSummary();
                    copyCity(list.get(holder.bestIndex), dst);

                    cityList.add(dst);
                    weatherCityList.add(dst);

                    itemCount++;

                    fillHolder(info, i, holder, segment);
                }

                previousSegment = segment;
                NavLogUtil.log(TAG, "updatePassCityByLevel tempSegment is " + previousSegment);

                // Once showsize cities are emitted the scan stops, and only the tail step and the
                // destination can still be added.
                if (itemCount >= showsize) {
                    break;
                }
            }

            // The loop emits a segment's winner only when the next segment begins, so the last
            // segment's winner is still pending here. It is added only if its segment differs
            // from the destination's, which keeps two markers out of one segment.
            RouteSummary end = list.get(size - 1);
            // The held best is added when it is the last intermediate city or the cap is not
            // reached, as long as the bounds and null checks pass.
            if (size > 1 && (holder.bestIndex == size - 2 || itemCount < showsize)
                    && list.get(holder.bestIndex) != null && end != null) {
                RouteSummary dst = new RouteSummary();
                copyCity(list.get(holder.bestIndex), dst);
                int segment1 = calcSegment(dst.timeMillis, RouteScale.SEGMENT_UNIT);
                int segment2 = calcSegment(end.timeMillis, RouteScale.SEGMENT_UNIT);

                if (!cityList.contains(dst) && segment1 != segment2) {
                    cityList.add(dst);
                    weatherCityList.add(dst);
                }
            }

            // The destination is added as the same object as in the full list, not as a copy.
            if (end != null) {
                cityList.add(end);
                weatherCityList.add(end);
            }

            logCityData(cityList, "show");
            // An entry is stored for every route, even an empty one, so getLevelCityList can find
            // the route number.
            levelCityList.append(index, cityList);
            this.weatherCityList.append(index, weatherCityList);
        } else {
            levelCityList.append(index, cityList);
            this.weatherCityList.append(index, weatherCityList);
        }
    }

    private void logCityData(ArrayList<RouteSummary> right, String where) {
        if (NavLogUtil.debugEnabled) {
            for (RouteSummary info : right) {
                String log = "testCityData " + where + info.toString();
                NavLogUtil.log(TAG, log);
            }
        }
    }

    /**
     * Returns value / (unitNumber × scale distance), truncated toward zero. With a zero scale
     * every value falls in segment 0.
     */
    private int calcSegment(long value, final double unitNumber) {
        int segment = 0;
        double unitLength = unitNumber * DrawRouteUtil.getInstance().getScaleDistance();
        if (unitLength != 0) {
            segment = (int) (value / unitLength);
        }

        return segment;
    }

    /**
     * Copies the city fields one by one and gives the copy its own GeoPoint, so the copy never
     * shares a point with the source. A null source location leaves dst.location unchanged.
     */
    private void copyCity(RouteSummary src, RouteSummary dst) {
        dst.trafficLevel = src.trafficLevel;
        dst.index = src.index;
        dst.timeMillis = src.timeMillis;
        dst.sourceName = src.sourceName;
        dst.targetName = src.targetName;
        dst.routeId = src.routeId;
        dst.distanceMeters = src.distanceMeters;
        dst.extraInfo = src.extraInfo;
        dst.extremeWeather = src.extremeWeather;
        dst.weatherFetched = src.weatherFetched;

        if (src.location != null) {
            GeoPoint point = new GeoPoint(src.location.getLatitude(), src.location.getLongitude());
            dst.location = point;
        }
    }

    /**
     * Scan state for one segment. bestPriority holds the lowest priority seen.
     * Because it starts at 99, the first city is taken only if its priority is under 99. bestIndex
     * indexes the working list with the start removed.
     */
    public class CityScanHolder {
        int bestPriority = 99;
        int bestIndex;
        int bestSegment = 0;
    }

    /**
     * Starts or replaces the current segment's best city; bestIndex refers to the list with the
     * start removed.
     */
    private void fillHolder(RouteSummary info, int index, CityScanHolder holder, int segment) {
        holder.bestSegment = segment;
        holder.bestPriority = info.trafficLevel;
        holder.bestIndex = index;
    }

    /**
     * Takes the first showsize non-null items in list order, then sorts the kept ones by
     * rank. showsize is rint(levelLength / 2), and rint rounds halves to even, so 13 gives 6
     * and 15 gives 8.
     */
    private void updatePassRouteByLevel(int index) {
        int showsize = (int) Math.rint((levelLength / RouteScale.HALF_UNIT));
        // 当前路线下的路段分布
        ArrayList<RouteItem> infolist = new ArrayList<RouteItem>();

        ArrayList<RouteItem> templist = routePassList.get(index);

        if (templist != null && templist.size() > 0) {
            logRouteData(templist, "total");

            NavLogUtil.log(TAG, "updatePassRouteByLevel count is " + showsize + ","
                    + templist.size());
            int infocount = 0;
            // Null items are skipped and not counted; the cap applies to copied non-null items
            // only.
            for (int i = 0; i < templist.size(); i++) {
                if (templist.get(i) == null) {
                    continue;
                }

                // Copies rather than shares each item, so sorting or editing the level list leaves
                // the full list untouched.
                RouteItem item = new RouteItem();
                copyRoute(templist.get(i), item);
                infolist.add(item);
                infocount++;

                if (infocount >= showsize) {
                    break;
                }
            }

            logRouteData(infolist, "show");

            // Collections.sort is stable, so items with equal rank keep their list order.
            Collections.sort(infolist, new RouteItemComparator());
            levelRouteList.append(index, infolist);
        } else {
            levelRouteList.append(index, infolist);
        }
    }

    /**
     * Orders road items by ascending rank only. The left and right items are held in fields, and a
     * new comparator is made for each sort.
     */
    private static class RouteItemComparator implements Comparator {
        int sortKey = 0;
        RouteItem leftItem, rightItem;

        @Override
        public int compare(Object left, Object right) {
            leftItem = (RouteItem) left;
            rightItem = (RouteItem) right;

            if (leftItem.rank < rightItem.rank) {
                return -1;
            } else if (leftItem.rank > rightItem.rank) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private void logRouteData(ArrayList<RouteItem> right, String where) {
        if (NavLogUtil.debugEnabled) {
            for (RouteItem info : right) {
                String log = "testRouteData " + where + info.toString();
                NavLogUtil.log(TAG, log);
            }
        }
    }

    /**
     * Does nothing if either argument is null. The start point gets a new GeoPoint, so the two
     * items never share one.
     */
    private void copyRoute(RouteItem src, RouteItem dst) {
        if (src == null || dst == null) {
            return;
        }

        dst.startName = src.startName;
        dst.order = src.order;
        if (src.startPoint != null) {
            GeoPoint point = new GeoPoint(src.startPoint.getLatitude(), src.startPoint.getLongitude());
            dst.startPoint = point;
        }

        dst.endName = src.endName;
        dst.viaName = src.viaName;
        dst.selected = src.selected;
        dst.rank = src.rank;
    }

    /**
     * Groups service areas into segments by width / (1.3 × scale) and considers only the first
     * non-null label of each new segment, up to rint(levelLength / 1.3) labels. With a scale of
     * 10000, widths 5000, 12000, 14000, 30000 fall in segments 0, 0, 1, 2, so 12000 is passed
     * over.
     */
    private void updatePassServiceByLevel(int index) {
        // 服务区数量随着地图级别会有变化
        int showsize = (int) Math.rint((levelLength / RouteScale.SEGMENT_UNIT));
        // 当前路线下的服务分布
        ArrayList<RouteLabel> infolist = new ArrayList<RouteLabel>();

        ArrayList<RouteLabel> templist = servicePassList.get(index);

        if (templist != null && templist.size() > 0) {
            logServiceData(templist, "total");
            NavLogUtil.log(TAG, "updatePassServiceByLevel count is " + showsize + "," + templist.size());
            int infocount = 0;
            int previousSegment = -1;
            int segment = -1;
            // This equals the unitLength worked out inside the loop, so for a non-negative width
            // the remainder left, which lies in [0, unitLength), is always below it.
            double halfUnitLength = RouteScale.SEGMENT_UNIT
                    * DrawRouteUtil.getInstance().getScaleDistance();
            for (int i = 0; i < templist.size(); i++) {
                RouteLabel info = templist.get(i);
                if (info == null) {
                    continue;
                }

                segment = calcSegment(info.width, RouteScale.SEGMENT_UNIT);
                NavLogUtil.log(TAG, "updatePassServiceByLevel tempSegment is " + segment + ","
                        + previousSegment);

                if (segment != previousSegment) {
                    double unitLength = RouteScale.SEGMENT_UNIT
                            * DrawRouteUtil.getInstance().getScaleDistance();
                    // 单位距离为0时只记录分段
                    if (unitLength == 0) {
                        previousSegment = segment;
                        continue;
                    }

                    int mul = (int) (info.width / unitLength);
                    double left = info.width - mul * unitLength;

                    if (left < halfUnitLength) {
                        infocount++;
                        RouteLabel item = new RouteLabel();
                        copyService(info, item);

                        infolist.add(item);
                    }

                    previousSegment = segment;

                    if (infocount >= showsize) {
                        break;
                    }
                }
            }

            logServiceData(infolist, "show");
            levelServiceList.append(index, infolist);
        } else {
            levelServiceList.append(index, infolist);
        }
    }

    /**
     * Checks the full service list, not the level list, for the current route; size() is compared
     * with currentIndex before the keyed lookup.
     */
    public boolean hasServiceData() {
        boolean contains = false;
        if (servicePassList != null && servicePassList.size() > currentIndex) {
            ArrayList<RouteLabel> list = servicePassList.get(currentIndex);
            if (list != null && list.size() > 0) {
                contains = true;
            }
        }
        return contains;
    }

    public boolean hasRouteData() {
        boolean contains = false;
        if (routePassList != null && routePassList.size() > currentIndex) {
            ArrayList<RouteItem> list = routePassList.get(currentIndex);
            if (list != null && list.size() > 0) {
                contains = true;
            }
        }
        return contains;
    }

    public boolean hasCityData() {
        boolean contains = false;
        if (cityPassList != null && cityPassList.size() > currentIndex) {
            ArrayList<RouteSummary> list = cityPassList.get(currentIndex);
            if (list != null && list.size() > 0) {
                contains = true;
            }
        }
        return contains;
    }

    public void logServiceData(ArrayList<RouteLabel> right, String where) {
        if (NavLogUtil.debugEnabled) {
            for (RouteLabel info : right) {
                String log = "testServiceData " + where + info.toString();
                NavLogUtil.log(TAG, log);
            }
        }
    }

    private void copyService(RouteLabel src, RouteLabel dst) {
        if (src == null || dst == null) {
            return;
        }

        dst.label = src.label;
        dst.width = src.width;
        dst.serviceType = src.serviceType;

        if (src.anchor != null) {
            dst.anchor = new GeoPoint(src.anchor.getLatitude(), src.anchor.getLongitude());
        }
    }

    /**
     * Does nothing; switching routes is done by writing currentIndex directly.
     */
    public void onRouteIndexChanged(int index) {
    }

    /**
     * Each getter returns null when currentIndex is not below the level list size, so callers must
     * handle null as well as an empty list.
     */
    public ArrayList<RouteSummary> getLevelCityList() {
        return currentIndex < this.levelCityList.size() ? this.levelCityList.get(currentIndex) : null;
    }

    public ArrayList<RouteItem> getLevelRouteList() {
        return currentIndex < this.levelRouteList.size() ? this.levelRouteList.get(currentIndex)
                : null;
    }

    public ArrayList<RouteLabel> getLevelServiceList() {
        return currentIndex < levelServiceList.size() ? levelServiceList.get(currentIndex) : null;
    }

    /**
     * Counts every service area on the current route in the full list, not only the thinned ones;
     * it returns null when there are none.
     */
    public String getServiceTip() {
        String info = null;
        if (servicePassList == null || servicePassList.size() <= 0
                || currentIndex >= servicePassList.size()) {
            return info;
        }

        ArrayList<RouteLabel> list = servicePassList.get(currentIndex);
        if (list == null || list.size() <= 0) {
            return info;
        }

        StringBuffer buf = new StringBuffer("沿途经过");
        buf.append(list.size());
        buf.append("个服务区，请合理安排休息");

        return buf.toString();
    }

    /**
     * Adds up the order values of selected road items as the highway distance and treats the rest
     * of the route length as non-highway. Example: length 250000 with 180000 selected gives 180 km
     * highway and 70 km non-highway.
     */
    public String getRouteDistanceTip() {
        String info = null;
        if (routePassList == null || routePassList.size() <= 0
                || currentIndex >= routePassList.size()) {
            return info;
        }

        ArrayList<RouteItem> list = routePassList.get(currentIndex);
        if (list == null || list.size() <= 0) {
            return info;
        }

        int highLength = 0;
        int normalLength = 0;

        for (RouteItem item : list) {
            if (item != null && item.selected) {
                highLength += item.order;
            }
        }

        // Outside routeLengths, normalLength stays 0 and only the highway part can be reported.
        if (currentIndex < MAX_LEVEL) {
            normalLength = routeLengths[currentIndex] - highLength;
        }

        // Parts under 1000 are left out after integer division by 1000; 1999 shows as 1 km. If
        // both are under 1000, the method returns null.
        if (highLength < 1000 && normalLength < 1000) {
            return info;
        }

        StringBuffer buf = new StringBuffer("途径");
        if (highLength >= 1000) {
            buf.append("高速路段" + highLength / 1000 + "公里");
            if (normalLength >= 1000) {
                buf.append("，");
            }
        }
        if (normalLength >= 1000) {
            buf.append("非高速路段" + normalLength / 1000 + "公里");
        }

        return buf.toString();
    }

    /**
     * Uses routeId as the city name and counts cities flagged extremeWeather that have one. One
     * city yields its name and condition. Several yield the first city's name, with a trailing
     * suffix character removed, and a general warning. None yields null.
     */
    public String getWeatherTip() {
        String info = null;
        if (cityPassList == null || cityPassList.size() <= 0
                || currentIndex >= cityPassList.size()) {
            return info;
        }

        ArrayList<RouteSummary> list = cityPassList.get(currentIndex);
        if (list == null || list.size() <= 0) {
            return info;
        }

        int count = 0;
        String city = null;
        String weather = null;
        for (RouteSummary sum : list) {
            if (sum != null && sum.extremeWeather && !TextUtils.isEmpty(sum.routeId)) {
                if (count == 0) {
                    city = sum.routeId;
                    weather = sum.sourceName;
                }
                count++;
            }
        }

        StringBuffer buf = new StringBuffer();
        if (count == 1) {
            buf.append(city + "今日有" + weather + "，请谨慎驾驶");
            info = buf.toString();
        } else if (count > 1) {
            if (city != null && city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            buf.append(city + "等城市今日有极端天气，请谨慎驾驶");
            info = buf.toString();
        }

        return info;
    }

    public boolean isLongDisTipShown() {
        return longDisTipShown;
    }

    public void setLongDisTipShown(boolean isLongDisTipShown) {
        this.longDisTipShown = isLongDisTipShown;
    }

    /**
     * Resets the icon to -1 before mapping, so every call fully replaces the previous icon.
     */
    public void setLongDisTipIcon(int type) {
        NavLogUtil.log(TAG, "setLongDisTipIcon: passType --> " + type);
        longDisTipIcon = -1;
        if (type == RoutePassManager.TYPE_BAD_WEATHER) {
            longDisTipIcon = (R.drawable.route_bad_weather_icon);
        }
    }

    public int getLongDisTipIcon() {
        return longDisTipIcon;
    }

    public String getLongDisTip() {
        return longDisTip;
    }

    public void setLongDisTip(String longDisTip) {
        this.longDisTip = longDisTip;
    }

}
