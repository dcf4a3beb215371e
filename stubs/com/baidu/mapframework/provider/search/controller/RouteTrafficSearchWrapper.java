// Stand-in for the route keyword (address) request: the places in the local POI data (PoiData) that match each route node's keyword.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each route is one node: "keyword", "node" (0 start, 1 end), "cityid" (the city searched first)
 * and "point" (where the user is, for the order and distances). A keyword "city,name" searches that
 * city only. Places in the first city are the node's points; otherwise the places of the one city
 * that has any, or, with several such cities, those cities. A keyword nothing matches gives a node
 * with neither.
 */
public class RouteTrafficSearchWrapper extends SearchWrapper {
    private final List<Map<String, Object>> routes;

    public RouteTrafficSearchWrapper(List<Map<String, Object>> routes) {
        this.routes = routes;
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_ROUTE_ADDR;
    }

    @Override
    public int answer(int requestId) {
        AddrListResult result = new AddrListResult();
        result.mHaveStPrio = true;
        result.mHaveEnPrio = true;
        result.mHaveThroughPrio = true;
        for (Map<String, Object> route : routes) {
            String keyword = String.valueOf(route.get("keyword"));
            Point near = (Point) route.get("point");
            boolean start = Integer.valueOf(0).equals(route.get("node"));
            String cityName = null;
            String name = keyword;
            int comma = keyword.indexOf(',');
            if (comma >= 0) {
                cityName = keyword.substring(0, comma);
                name = keyword.substring(comma + 1);
            }
            Map<Integer, List<PoiData.Poi>> byCity = new LinkedHashMap<Integer, List<PoiData.Poi>>();
            for (PoiData.Poi poi : PoiData.match(name, near)) {
                if (cityName == null || poi.cityName.startsWith(cityName) || cityName.startsWith(poi.cityName)) {
                    if (!byCity.containsKey(poi.cityId)) {
                        byCity.put(poi.cityId, new ArrayList<PoiData.Poi>());
                    }
                    byCity.get(poi.cityId).add(poi);
                }
            }
            List<PoiData.Poi> found = byCity.get(route.get("cityid"));
            if (found == null && byCity.size() == 1) {
                found = byCity.values().iterator().next();
            }
            List<AddrListResult.Points> points = start ? result.mStartPoints : result.mEndPoints;
            List<AddrListResult.Citys> citys = start ? result.mStartCitys : result.mEndCitys;
            if (found != null) {
                for (PoiData.Poi poi : found) {
                    points.add(point(poi, near));
                }
            } else {
                for (List<PoiData.Poi> inCity : byCity.values()) {
                    AddrListResult.Citys city = new AddrListResult.Citys();
                    city.name = inCity.get(0).cityName;
                    city.code = inCity.get(0).cityId;
                    city.num = inCity.size();
                    citys.add(city);
                }
            }
            if (start) {
                result.mHaveStPrio = false;
                result.mHaveStCitylist = !citys.isEmpty();
                result.mStKeyword = keyword;
            } else {
                result.mHaveEnPrio = false;
                result.mHaveEnCityList = !citys.isEmpty();
                result.mEnKeyWord = keyword;
            }
        }
        store(SearchControl.typeToResultKey(getResultType()), new TrafficPois(), result, requestId);
        return 0;
    }

    private static AddrListResult.Points point(PoiData.Poi poi, Point near) {
        AddrListResult.Points p = new AddrListResult.Points();
        p.name = poi.name;
        p.addr = poi.district + poi.address;
        p.describe = poi.tag;
        p.uid = poi.uid;
        p.pt = new Point(poi.point);
        p.cityCode = poi.cityId;
        p.cityName = poi.cityName;
        if (near != null && (near.getIntX() != 0 || near.getIntY() != 0)) {
            p.hasDist = true;
            p.dist = (int) PoiData.distance(near, poi.point);
        }
        return p;
    }
}
