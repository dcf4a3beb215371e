// Stand-in for the driving-restriction server: answers from a small table of city rules (tail-number and non-local plate restrictions of a few cities); a route's cities are those its points lie in.
package com.baidu.baidunavis.modules.locallimit;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.CityLimitation;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;
import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LimitServer {
    public interface Callback {
        /** The answer was stored into the data given with the request. */
        void onSuccess();

        void onFailure();
    }

    /**
     * city id, pinyin, plate type (1 local, 0 non-local), title, days (Calendar days, empty for
     * every day), first hour, last hour, rule, area. A local rule with days restricts the tail
     * numbers of that weekday: Monday 1 and 6, Tuesday 2 and 7, up to Friday 5 and 0.
     */
    private static final String[][] RULES = {
            {"131", "beijing", "1", "尾号限行", "23456", "7", "20", "工作日按尾号轮换限行", "五环路以内(不含五环路)"},
            {"131", "beijing", "0", "外地车限行", "23456", "7", "9", "持进京证工作日早晚高峰禁行", "五环路以内(含五环路)"},
            {"131", "beijing", "0", "外地车限行", "23456", "17", "20", "持进京证工作日早晚高峰禁行", "五环路以内(含五环路)"},
            {"289", "shanghai", "0", "外牌限行", "23456", "7", "10", "外省市号牌工作日高峰禁行", "高架道路"},
            {"289", "shanghai", "0", "外牌限行", "23456", "16", "19", "外省市号牌工作日高峰禁行", "高架道路"},
            {"332", "tianjin", "1", "尾号限行", "23456", "7", "19", "工作日按尾号轮换限行", "外环线以内(不含外环线)"},
    };

    /** Asks for the city list (requestType 0) or a city's rules (1); answers on the main thread. */
    public static void request(int pageType, int requestType, String cityId, LimitData into, final Callback callback) {
        final boolean ok = answer(pageType, requestType, cityId, into);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /** Whether a city the current route passes through has rules. */
    public static boolean hasRouteRules() {
        for (CityInfo2 city : routeCities()) {
            if (cityRules(String.valueOf(city.cityId)) != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean answer(int pageType, int requestType, String cityId, LimitData into) {
        if (requestType == 0) {
            into.getCityList().clear();
            into.getCityList().addAll(pageType == 1 ? routeCities() : allCities());
            LimitData.RouteInfo route = new LimitData.RouteInfo();
            route.cityList.addAll(routeCities());
            into.routeInfos = new LimitData.RouteInfo[] {route};
            return true;
        }
        CityLimitation rules = cityRules(cityId);
        if (rules == null) {
            return false;
        }
        replace(into.getCityLimitations(), rules);
        for (LimitData.RouteInfo route : into.routeInfos) {
            replace(route.limitations, rules);
        }
        return true;
    }

    private static void replace(List<CityLimitation> list, CityLimitation rules) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).cityId.equals(rules.cityId)) {
                list.remove(i);
            }
        }
        list.add(rules);
    }

    private static List<CityInfo2> allCities() {
        List<CityInfo2> cities = new ArrayList<>();
        for (String[] rule : RULES) {
            CityInfo2 city = city(Integer.parseInt(rule[0]), rule[1]);
            if (cities.isEmpty() || cities.get(cities.size() - 1).cityId != city.cityId) {
                cities.add(city);
            }
        }
        return cities;
    }

    /** The cities of the current route's points, in route order, each once. */
    private static List<CityInfo2> routeCities() {
        List<CityInfo2> cities = new ArrayList<>();
        for (double[] p : BaiduNaviManager.getInstance().getRoutePoints()) {
            Point mc = CoordinateUtil.gcj02Tobd09mc(p[0], p[1]);
            CityIdLookup.City found = CityIdLookup.findCity(mc.getDoubleX(), mc.getDoubleY());
            if (found != null && (cities.isEmpty() || cities.get(cities.size() - 1).cityId != found.id)) {
                cities.add(city(found.id, pinyin(found.id)));
            }
        }
        return cities;
    }

    private static String pinyin(int cityId) {
        for (String[] rule : RULES) {
            if (Integer.parseInt(rule[0]) == cityId) {
                return rule[1];
            }
        }
        return "";
    }

    private static CityInfo2 city(int id, String pinyin) {
        CityInfo2 city = new CityInfo2();
        city.cityId = id;
        CityIdLookup.City known = CityIdLookup.getCity(id);
        city.cityName = known == null ? String.valueOf(id) : known.name;
        city.cityPinyin = pinyin;
        return city;
    }

    /** The city's rules with whether each applies now, or null for a city without rules. */
    private static CityLimitation cityRules(String cityId) {
        CityLimitation city = null;
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        for (String[] rule : RULES) {
            if (!rule[0].equals(cityId)) {
                continue;
            }
            if (city == null) {
                city = new CityLimitation();
                city.cityId = cityId;
                city.cityName = city(Integer.parseInt(cityId), rule[1]).cityName;
            }
            LimitDetail detail = new LimitDetail();
            detail.plateType = Integer.parseInt(rule[2]);
            boolean today = rule[4].indexOf(Character.forDigit(day, 10)) >= 0;
            int from = Integer.parseInt(rule[5]);
            int to = Integer.parseInt(rule[6]);
            detail.limitStatus = today && hour >= from && hour < to ? 1 : 0;
            detail.limitInfo.title = rule[3];
            detail.limitInfo.date = "工作日 " + from + ":00-" + to + ":00";
            detail.limitInfo.rule = detail.plateType == 1 && today
                    ? rule[7] + "，今日限行尾号" + (day - 1) % 5 + "和" + ((day - 1) % 5 + 5) % 10 : rule[7];
            detail.limitInfo.area = rule[8];
            detail.limitInfo.geometry = "";
            city.limitationDetails.add(detail);
        }
        return city;
    }
}
