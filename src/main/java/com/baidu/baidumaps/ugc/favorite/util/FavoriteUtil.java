/*
 * Helpers for favorites. They turn a route search result and its search parameters into a
 * FavSyncRoute and save it, name saved routes, and look up an already-saved bus route. They also
 * rebuild a route from a Bundle, check names, format save times, zoom the map and pack a saved
 * place into a Bundle for nearby search. addFavRoute and buildFavRoute follow one path: pick the
 * node names, run the FavSyncRoute builder chosen by the module type, and for bus routes blank the
 * cached result's changing details through stripBusRouteDetails. Shared state is read only through
 * singletons such as ResultCache, FavoriteRoutes, FavoriteRouteManager and the map view factory.
 */
package com.baidu.baidumaps.ugc.favorite.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.data.FavoriteRouteManager;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.Base64Util;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FavoriteUtil {

    /**
     * Builds a route the same way as buildFavRoute, names it with buildFavName and hands both to
     * FavoriteRouteManager, returning whatever addRoute returns. A module type other than 18, 10,
     * 9 or 25 runs no builder, so a freshly constructed FavSyncRoute is added under an empty name.
     */
    public static int addFavRoute(String bizContent, int moduleType, int nodeIndex,
                                  CommonSearchParam mRouteSearchParam, int trafficType) {

        // Each display name is rgcName when non-empty, else keyword. Only the bus builder receives
        // these names; the car, foot and bike builders are given the raw keywords.
        String startname = TextUtils.isEmpty(mRouteSearchParam.mStartNode.rgcName) ? mRouteSearchParam.mStartNode.keyword :
                mRouteSearchParam.mStartNode.rgcName;
        String endname = TextUtils.isEmpty(mRouteSearchParam.mEndNode.rgcName) ? mRouteSearchParam.mEndNode.keyword :
                mRouteSearchParam.mEndNode.rgcName;

        String favoriteRouteName =
                com.baidu.baidumaps.ugc.favorite.util.FavoriteUtil.buildFavName(moduleType, startname, endname);

        FavSyncRoute route = new FavSyncRoute();
        switch (moduleType) {
            case 18:
                // Only the car and bus builders take the current city id; the foot and bike
                // builders take none.
                int currentCityId = RouteSortConfig.getCityId();
                route.buildFavCarRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        mRouteSearchParam.mStartNode.keyword, mRouteSearchParam.mEndNode.keyword, currentCityId, null);
                break;
            case 10:
                route.buildFavBusRouteFromRoute(bizContent, nodeIndex, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        TextUtils.isEmpty(mRouteSearchParam.mStartNode.rgcName) ? mRouteSearchParam.mStartNode.keyword :
                                mRouteSearchParam.mStartNode.rgcName,
                        TextUtils.isEmpty(mRouteSearchParam.mEndNode.rgcName) ? mRouteSearchParam.mEndNode.keyword :
                                mRouteSearchParam.mEndNode.rgcName, RouteSortConfig.getCityId(), null);
                // Set after the builder runs, so the caller's trafficType is what the route keeps
                // even if the builder assigned busType.
                route.busType = trafficType;
                // Must follow the builder: it writes route.routeJsonData from the cached result
                // for bizContent, and leaves the route alone if that cache entry is gone.
                stripBusRouteDetails(route, bizContent);
                break;
            case 9:
                route.buildFavFootRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        mRouteSearchParam.mStartNode.keyword, mRouteSearchParam.mEndNode.keyword, null);
                break;
            case 25:
                route.buildFavBikeRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type, mRouteSearchParam.mStartNode.keyword, mRouteSearchParam
                                .mEndNode.keyword, null);
                break;
        }
        return FavoriteRouteManager.getInstance().addRoute(favoriteRouteName, route);
    }


    /**
     * Same construction as addFavRoute, including the bus-only detail stripping, but the route is
     * returned to the caller instead of being saved.
     */
    public static FavSyncRoute buildFavRoute(String bizContent, int moduleType, int nodeIndex,
                                             CommonSearchParam mRouteSearchParam, int trafficType) {

        String startname = TextUtils.isEmpty(mRouteSearchParam.mStartNode.rgcName) ? mRouteSearchParam.mStartNode.keyword :
                mRouteSearchParam.mStartNode.rgcName;
        String endname = TextUtils.isEmpty(mRouteSearchParam.mEndNode.rgcName) ? mRouteSearchParam.mEndNode.keyword :
                mRouteSearchParam.mEndNode.rgcName;

        String favoriteRouteName =
                com.baidu.baidumaps.ugc.favorite.util.FavoriteUtil.buildFavName(moduleType, startname, endname);
        FavSyncRoute route = new FavSyncRoute();
        switch (moduleType) {
            case 18:
                int currentCityId = RouteSortConfig.getCityId();
                route.buildFavCarRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        mRouteSearchParam.mStartNode.keyword, mRouteSearchParam.mEndNode.keyword, currentCityId, null);
                break;
            case 10:
                route.buildFavBusRouteFromRoute(bizContent, nodeIndex, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        TextUtils.isEmpty(mRouteSearchParam.mStartNode.rgcName) ? mRouteSearchParam.mStartNode.keyword :
                                mRouteSearchParam.mStartNode.rgcName,
                        TextUtils.isEmpty(mRouteSearchParam.mEndNode.rgcName) ? mRouteSearchParam.mEndNode.keyword :
                                mRouteSearchParam.mEndNode.rgcName, RouteSortConfig.getCityId(), null);
                route.busType = trafficType;
                stripBusRouteDetails(route, bizContent);
                break;
            case 9:
                route.buildFavFootRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type,
                        mRouteSearchParam.mStartNode.keyword, mRouteSearchParam.mEndNode.keyword, null);
                break;
            case 25:
                route.buildFavBikeRouteFromRoute(bizContent, mRouteSearchParam.mStartNode.type,
                        mRouteSearchParam.mEndNode.type, mRouteSearchParam.mStartNode.keyword, mRouteSearchParam
                                .mEndNode.keyword, null);
                break;
        }
        return route;
    }

    /**
     * Deletes by key through the FavoriteRoutes singleton and passes back its result; unlike its
     * neighbours this is an instance method.
     */
    public boolean removeFavRoute(String key) {
        return FavoriteRoutes.getRouteInstance().deleteFavRoute(key);
    }

    /**
     * Prefixes the two names with a label chosen by route type and keeps at most 20 chars.
     * Example: type 18 with two 10-char names gives 3 + 10 + 1 + 10 = 24 chars, cut to 20, so the
     * end name loses its last 4 chars. An unknown type yields an empty string.
     */
    public static String buildFavName(int routeType, String startName, String endName) {
        String favoriteRouteName = "";
        switch (routeType) {
            case 18:
                favoriteRouteName = String.format("自驾:%s-%s", startName, endName);
                break;
            case 10:
                favoriteRouteName = String.format("公交:%s-%s", startName, endName);
                break;
            case 9:
                favoriteRouteName = String.format("步行:%s-%s", startName, endName);
                break;
            case 25:
                favoriteRouteName = String.format("骑行:%s-%s", startName, endName);
                break;
        }
        if (favoriteRouteName.length() > 20) {
            favoriteRouteName = favoriteRouteName.substring(0, 20);
        }
        return favoriteRouteName;
    }

    /**
     * Rebuilds the bus route for this result and index only to ask FavoriteRoutes whether an equal
     * route is already stored. It passes the keywords as names, not rgcName as addFavRoute does
     * for buses. Returns null when a search node is missing, when no stored route comes back for
     * the key, or when the stored route's action type is 2.
     */
    public static String findExistFavKey(String bizContent, int nodeIndex, RouteSearchParam mRouteSearchParam) {
        if (mRouteSearchParam == null || mRouteSearchParam.mStartNode == null || mRouteSearchParam.mEndNode == null) {
            return null;
        }
        FavSyncRoute route = new FavSyncRoute();
        route.buildFavBusRouteFromRoute(bizContent, nodeIndex, mRouteSearchParam.mStartNode.type,
                mRouteSearchParam.mEndNode.type,
                mRouteSearchParam.mStartNode.keyword, mRouteSearchParam.mEndNode.keyword,
                RouteSortConfig.getCityId(), null);

        // The key found here is looked up again so the stored route's action type can be checked
        // before the key is returned.
        String key = FavoriteRoutes.getRouteInstance().getExistKeyByInfo(route);
        FavSyncRoute route1 = FavoriteRoutes.getRouteInstance().getFavRouteInfo(key);
        if (route1 != null && route1.getActionType() != 2) {
            return key;
        } else {
            return null;
        }
    }

    /**
     * Reads a route from flat bundle keys. Every getInt defaults to 0 when its key is absent. Each
     * city id string is parsed only when non-empty, leaving cityId unchanged otherwise, and a
     * non-numeric one throws NumberFormatException. The bundle itself must not be null.
     */
    public static FavSyncRoute routeFromBundle(Bundle bundle) {
        FavSyncRoute route = new FavSyncRoute();
        route.startNode = new FavNode();
        route.endNode = new FavNode();

        route.startNode.name = bundle.getString("startname");
        route.startNode.pt = new Point();
        route.startNode.pt.setIntX(bundle.getInt("startpointx"));
        route.startNode.pt.setIntY(bundle.getInt("startpointy"));
        route.startNode.uId = bundle.getString("startuid");
        route.startNode.type = bundle.getInt("starttype");

        if (!TextUtils.isEmpty(bundle.getString("startcityid"))) {
            route.startNode.cityId =
                    Integer.parseInt(bundle.getString("startcityid"));
        }

        route.endNode.name = bundle.getString("endname");
        route.endNode.pt = new Point();
        route.endNode.pt.setIntX(bundle.getInt("endpointx"));
        route.endNode.pt.setIntY(bundle.getInt("endpointy"));
        route.endNode.uId = bundle.getString("enduid");
        route.endNode.type = bundle.getInt("endtype");

        if (!TextUtils.isEmpty(bundle.getString("endcityid"))) {
            route.endNode.cityId =
                    Integer.parseInt(bundle.getString("endcityid"));
        }

        route.busId = bundle.getInt("busid");
        route.busType = bundle.getInt("bustype");
        route.pathType = bundle.getInt("pathtype");
        return route;

    }


    /**
     * Replaces routeJsonData with a copy of the cached bus result whose changing parts are
     * blanked. A missing cache entry, a failed parse or a result with no routes returns early. A
     * failing encode leaves routeJsonData as the builder set it.
     */
    private static void stripBusRouteDetails(FavSyncRoute route, String bizContent) {
        ResultCache.Item item = ResultCache.getInstance().get(bizContent);
        if (item == null) {
            return;
        }
        Bus bus = (Bus) item.messageLite;
        if (bus == null) {
            return;
        }

        Bus newBus = null;
        try {
            // Serializing and reparsing yields a separate message, so the edits below never reach
            // the Bus still held in ResultCache.
            newBus = Bus.parseFrom(bus.toByteArray());
        } catch (Exception ignored) {
            // nothing
        }
        if (newBus == null || newBus.getRoutesCount() == 0) {
            return;
        }

        for (int i = 0; i < newBus.getRoutesCount(); i++) {
            Bus.Routes route2 = newBus.getRoutes(i);
            if (route2 == null) {
                continue;
            }

            // Only the first leg of each route is edited: its traffic type and TipRtbus, then each
            // step's RtbusText and each link color status, all reset to 0 or empty.
            route2.getLegs(0).setTrafficType(0);
            route2.getLegs(0).setTipRtbus("");
            int parCount = route2.getLegs(0).getStepsCount();
            for (int j = 0; j < parCount; j++) {
                Bus.Routes.Legs.Steps step = route2.getLegs(0).getSteps(j);
                if (step == null) {
                    continue;
                }

                int stepCount = step.getStepCount();
                for (int k = 0; k < stepCount; k++) {
                    Bus.Routes.Legs.Steps.Step legSteps = step.getStep(k);
                    if (legSteps == null) {
                        continue;
                    }

                    Bus.Routes.Legs.Steps.Step.DictInstruction dicInstruction = legSteps.getDictInstruction();
                    if (dicInstruction != null) {
                        dicInstruction.setRtbusText("");
                    }

                    int linkColorCount = legSteps.getLinkColorCount();
                    for (int x = 0; x < linkColorCount; x++) {
                        Bus.Routes.Legs.Steps.Step.LinkColor linkColor = legSteps.getLinkColor(x);
                        if (linkColor == null) {
                            continue;
                        }
                        linkColor.setStatus(0);
                    }
                }
            }
        }

        try {
            JSONObject exJsonObj = new JSONObject();
            // The edited message is stored as Base64 of its bytes under the JSON key pb_fav.
            exJsonObj.put("pb_fav", Base64Util.encode(newBus.toByteArray()));
            route.routeJsonData = exJsonObj.toString();
        } catch (Exception ignored) {
            // nothing
        }
    }

    /**
     * 名称是否不合法
     */
    public boolean isIllegalName(String name) {
        // True when the name holds any listed symbol or any char outside the XML character ranges.
        // A null name throws from the matcher.
        return hasSpecialSymbol(name) || hasInvalidChar(name);
    }

    /**
     * 是否包含特殊符号
     */
    private boolean hasSpecialSymbol(String input) {
        // One bracket class, so a single match anywhere is enough. For example "a.b" is illegal
        // because of the period, while letters, digits, spaces and CJK text outside the listed
        // punctuation pass.
        String regEx =
                "[_——`~@#$%^&*+=|{}';',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        return m.find();
    }

    /**
     * 是否包含非法字符
     */
    private boolean hasInvalidChar(String input) {
        char c;
        boolean hasInvalidChar = false;
        // Stops at the first char outside the allowed ranges.
        for (int i = 0, len = input.length(); i < len; i++) {
            c = input.charAt(i);
            if (!isValidXmlChar(c)) {
                hasInvalidChar = true;
                break;
            }
        }
        return hasInvalidChar;
    }

    private boolean isValidXmlChar(char c) {
        // Each char is one UTF-16 unit, so a character above U+FFFF arrives as two surrogates in
        // 0xD800–0xDFFF and is rejected. 0xFFFE, 0xFFFF and 0x0 are rejected too.
        return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * createTime is in seconds and is multiplied by 1000 for Date, then shown as year.month.day in
     * the default locale. A zero or negative time returns a fixed literal string. A formatting
     * error is logged and yields the empty string.
     */
    public static String formatFavTime(long createTime) {
        String time = "";
        if (createTime > 0)
            try {
                Format format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                Date date = new Date(createTime * 1000L);
                time = format.format(date);
            } catch (Exception e) {
                LogUtil2.logError("FavoriteUtil", e.getMessage(), e);
            }
        else {
            time = "时间：2015.6.17";
        }
        return time;
    }

    /**
     * Sets the current map status to zoom level 17 and animates there over 100 ms. Nothing happens
     * without a map view, and an exception during the change is only logged.
     */
    public void zoomMapIn() {
        MapGLSurfaceView view = MapViewFactory.getInstance().getMapView();
        if (view != null) {
            MapStatus ms = view.getMapStatus();
            try {
                ms.level = 17.0f;
                // 动画的毫秒数
                view.animateTo(ms, 100);
            } catch (Exception e) {
                LogUtil2.logMessage(e.toString());
            }

        }
    }

    /**
     * 构建周边搜索用的bundle
     */
    public static Bundle toNearbyBundle(FavSyncPoi data) {
        // nearby_name takes the first non-empty value of poiName, mAddr and extName, and is left
        // out if all three are empty. data.pt must not be null.
        Bundle nearbyBundle = new Bundle();
        // 名称：name
        if (!TextUtils.isEmpty(data.poiName)) {
            nearbyBundle.putString("nearby_name", data.poiName);
        } else if (!TextUtils.isEmpty(data.mAddr)) {
            nearbyBundle.putString("nearby_name", data.mAddr);
        } else if (!TextUtils.isEmpty(data.extName)) {
            nearbyBundle.putString("nearby_name", data.extName);
        }

        // 地图中心点
        nearbyBundle.putInt("center_pt_x", data.pt.getIntX());
        nearbyBundle.putInt("center_pt_y", data.pt.getIntY());

        // 城市ID
        try {
            // city_id is put only when mCityId parses as an int; a null or non-numeric id leaves
            // the key absent. The strings after it are copied as they are, nulls included.
            nearbyBundle.putInt("city_id", Integer.parseInt(data.mCityId));
        } catch (Exception e) {
            // nothing
        }
        nearbyBundle.putString("uid", data.mUid);
        nearbyBundle.putString("floor_id", data.floorId);
        nearbyBundle.putString("building_id", data.buildingId);
        nearbyBundle.putInt("poi_style", data.poiStyle);
        nearbyBundle.putString("poi_addr", data.content);
        return nearbyBundle;
    }
}
