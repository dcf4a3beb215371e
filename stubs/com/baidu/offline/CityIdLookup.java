// Stand-in for the offline city lookup: a small built-in city table, the city id nearest a point in map units, and
// the offline search, answered from the local search stand-in.
package com.baidu.offline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import com.google.protobuf.micro.MessageMicro;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityIdLookup {
    /** Returned for a point outside the country's box. */
    public static final int OVERSEAS_CITY_ID = 9000;
    private static final double MAX_CITY_DISTANCE = 200000;
    private static final CityIdLookup INSTANCE = new CityIdLookup();

    /** One row of the table. type: 0 country package, 1 province, 2 city; parentId 0 for none. */
    public static final class City {
        public final int id;
        public final String name;
        public final int type;
        public final int parentId;
        public final double lng;
        public final double lat;
        public final int level;
        public final long mapSize;
        public final long searchSize;

        City(int id, String name, int type, int parentId, double lng, double lat, int level,
                long mapSize, long searchSize) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.parentId = parentId;
            this.lng = lng;
            this.lat = lat;
            this.level = level;
            this.mapSize = mapSize;
            this.searchSize = searchSize;
        }

        /** The centre in map units. */
        public Point center() {
            return CoordinateUtil.gcj02Tobd09mc(lng, lat);
        }
    }

    private static final List<City> CITIES;

    static {
        List<City> c = new ArrayList<>();
        c.add(new City(1, "全国基础包", 0, 0, 104.195, 35.861, 5, 42000000L, 8000000L));
        c.add(new City(131, "北京市", 2, 0, 116.404, 39.915, 12, 98000000L, 31000000L));
        c.add(new City(289, "上海市", 2, 0, 121.473, 31.230, 12, 91000000L, 29000000L));
        c.add(new City(332, "天津市", 2, 0, 117.200, 39.084, 12, 61000000L, 17000000L));
        c.add(new City(132, "重庆市", 2, 0, 106.551, 29.563, 12, 77000000L, 19000000L));
        c.add(new City(7, "广东省", 1, 0, 113.266, 23.132, 8, 0L, 0L));
        c.add(new City(257, "广州市", 2, 7, 113.264, 23.129, 12, 73000000L, 22000000L));
        c.add(new City(340, "深圳市", 2, 7, 114.058, 22.543, 12, 69000000L, 21000000L));
        c.add(new City(15, "浙江省", 1, 0, 120.153, 30.267, 8, 0L, 0L));
        c.add(new City(179, "杭州市", 2, 15, 120.155, 30.274, 12, 58000000L, 16000000L));
        c.add(new City(75, "成都市", 2, 0, 104.066, 30.572, 12, 64000000L, 18000000L));
        c.add(new City(218, "武汉市", 2, 0, 114.305, 30.593, 12, 57000000L, 15000000L));
        c.add(new City(315, "南京市", 2, 0, 118.797, 32.060, 12, 55000000L, 15000000L));
        c.add(new City(233, "西安市", 2, 0, 108.940, 34.341, 12, 51000000L, 14000000L));
        CITIES = Collections.unmodifiableList(c);
    }

    public static CityIdLookup getInstance() {
        return INSTANCE;
    }

    public static List<City> getCities() {
        return CITIES;
    }

    public static City getCity(int id) {
        for (City city : CITIES) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }

    /** The nearest city of the table to a point in map units, or null beyond 200 km. */
    public static City findCity(double x, double y) {
        City best = null;
        double bestDistance = MAX_CITY_DISTANCE;
        Point p = new Point(x, y);
        for (City city : CITIES) {
            if (city.type != 2) {
                continue;
            }
            double d = com.baidu.platform.comapi.location.CoordinateUtilEx.getDistanceByMc(p, city.center());
            if (d < bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return best;
    }

    /** City id at a point in map units: a table city, 9000 outside the country's box, else -1. */
    public static int getCityId(int x, int y) {
        Point sw = CoordinateUtil.gcj02Tobd09mc(73.0, 18.0);
        Point ne = CoordinateUtil.gcj02Tobd09mc(135.0, 54.0);
        if (x < sw.getDoubleX() || x > ne.getDoubleX() || y < sw.getDoubleY() || y > ne.getDoubleY()) {
            return OVERSEAS_CITY_ID;
        }
        City city = findCity(x, y);
        return city != null ? city.id : -1;
    }

    public interface Callback {
        void onSuccess(int requestId, int worker, List<MessageMicro> result);

        void onFailed(int requestId, int worker, int error);
    }

    private static int nextSearchId = 1;
    private final Set<Integer> pendingSearches = new HashSet<Integer>();

    /**
     * Offline search over the local search stand-in: the query (JSON with uri_param.qt and its fields) is answered
     * later on the main thread from PoiData; a query type it cannot serve fails with the parameter error.
     */
    public int search(String json, final Callback callback) throws CityIdLookupException {
        final SearchWrapper wrapper;
        try {
            wrapper = toWrapper(new JSONObject(json).getJSONObject("uri_param"));
        } catch (JSONException e) {
            throw new CityIdLookupException(e.getMessage());
        }
        final int id;
        synchronized (this) {
            id = nextSearchId++;
            pendingSearches.add(id);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (CityIdLookup.this) {
                    if (!pendingSearches.remove(id)) {
                        return;
                    }
                }
                if (wrapper == null) {
                    callback.onFailed(id, 0, SearchResolver.ERROR_PARAMS);
                    return;
                }
                int type = wrapper.getResultType();
                int error = wrapper.answer(id);
                if (error != 0) {
                    callback.onFailed(id, type, error);
                    return;
                }
                List<MessageMicro> list = new ArrayList<MessageMicro>();
                list.add(SearchResolver.getInstance().queryMessageLiteResult(SearchControl.typeToResultKey(type)));
                callback.onSuccess(id, type, list);
            }
        });
        return id;
    }

    public synchronized void cancel(int requestId) {
        pendingSearches.remove(requestId);
    }

    private static SearchWrapper toWrapper(JSONObject p) {
        String qt = p.optString("qt");
        if ("s".equals(qt) || "con".equals(qt)) {
            return new OneSearchWrapper(p.optString("wd"), p.optInt("c"), null, null);
        } else if ("sug".equals(qt)) {
            return new SuggestionSearchWrapper(p.optString("wd"), 0, null, "1", 10);
        } else if ("inf".equals(qt)) {
            return new PoiDetailSearchWrapper(p.optString("uid"), null);
        } else if ("rgc".equals(qt)) {
            return new ReverseGeocodeSearchWrapper(new Point(p.optInt("x"), p.optInt("y")), null);
        }
        return null;
    }
}
