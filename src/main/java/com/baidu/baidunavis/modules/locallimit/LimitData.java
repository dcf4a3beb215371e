package com.baidu.baidunavis.modules.locallimit;

import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.CityLimitation;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Restriction data shared by the restriction page and the city picker: the cities of each route,
 * all cities with data, each city's rules, and the shown and chosen city (-1 for none).
 */
public class LimitData {
    /** The cities one route passes through, with their rules along the route. */
    public static class RouteInfo {
        public List<CityInfo2> cityList = new ArrayList<>();
        public List<CityLimitation> limitations = new ArrayList<>();
    }

    public RouteInfo[] routeInfos = new RouteInfo[0];
    private final List<CityInfo2> cityList = new ArrayList<>();
    private final List<CityLimitation> cityLimitations = new ArrayList<>();
    private int cityId = -1;
    private int chooseCityId = -1;

    public List<CityInfo2> getCityList() {
        return cityList;
    }

    public List<CityLimitation> getCityLimitations() {
        return cityLimitations;
    }

    /** The rules of the city along the given route, or null. */
    public CityLimitation getRouteCityLimitation(String cityId, int routeIndex) {
        return find(routeInfos[routeIndex].limitations, cityId);
    }

    /** The city-wide rules, or null. */
    public CityLimitation getCityLimitation(String cityId) {
        return find(cityLimitations, cityId);
    }

    /** A new list of the city's rules for local (plateType 1) or non-local (0) plates. */
    public List<LimitDetail> getLimitationDetails(String cityId, boolean local) {
        List<LimitDetail> result = new ArrayList<>();
        CityLimitation city = getCityLimitation(cityId);
        if (city != null) {
            for (LimitDetail detail : city.limitationDetails) {
                if ((detail.plateType != 0) == local) {
                    result.add(detail);
                }
            }
        }
        return result;
    }

    private static CityLimitation find(List<CityLimitation> list, String cityId) {
        for (CityLimitation city : list) {
            if (cityId.equals(city.cityId)) {
                return city;
            }
        }
        return null;
    }

    public void clear() {
        routeInfos = new RouteInfo[0];
        cityList.clear();
        cityLimitations.clear();
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getChooseCityId() {
        return chooseCityId;
    }

    public void setChooseCityId(int chooseCityId) {
        this.chooseCityId = chooseCityId;
    }
}
