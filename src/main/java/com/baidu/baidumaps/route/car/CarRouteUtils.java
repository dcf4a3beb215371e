/*
 * Static helpers that read the driving route-plan result held by CarRouteManager, both the
 * combined `Cars` protobuf in `mCars` and the per-route `Car` list in `mCarList`, and turn it into
 * what screens and navigation need: names, points, uids, totals, step list rows, via-point
 * overlays, tips and navigation nodes. Most getters fetch the current result again on each call
 * and fall back to an empty string, zero, null or an empty list when a field or index is missing.
 * `updateRouteInfo` fills the route count and lengths in RoutePassManager before it calls
 * `parseLongDistanceInfo`, which reads that count. The parser then fills the manager's per-route
 * city, road and service arrays and notifies PassRouteManager. The rest converts route-preference
 * bit masks, measures distances and bearings on plane coordinates, and parses protobuf byte arrays
 * into messages.
 */
package com.baidu.baidumaps.route.car;

import static com.baidu.baidumaps.route.car.carroute.CarRouteManager.TURN_ICON_RES_IDS;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.carsearch.RouteItem;
import com.baidu.baidumaps.route.carsearch.RouteLabel;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteSummary;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.offline.CityIdLookup;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.LastWeekEtaResponseMessage;
import com.baidu.entity.pb.PackData;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.search.SearchPreference;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;
import com.baidu.navisdk.module.nearbysearch.model.ApproachPoi;
import com.baidu.navisdk.module.nearbysearch.model.ApproachPoiManager;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own beyond constants. Every result comes from shared singletons
 * (CarRouteManager, RoutePassManager, RoutePreferences and others), so two calls can give
 * different answers if the current result is replaced in between.
 */
public class CarRouteUtils {

    // 标记距离为KM的数字
    public final static int LONG_DISTANCE_KM = 300;

    /**
     * Has the same value as LONG_DISTANCE_KM, so `isLongDistance` and `isLongDistanceRoute` agree
     * for every input. Giving either constant its own value would make the two checks differ.
     */
    public final static int TRANSFER_DISTANCE_KM = LONG_DISTANCE_KM;

    /**
     * Divisor in integer divisions, so metre distances are cut down to whole kilometres before
     * they are compared. For example, 300999 m counts as 300 km.
     */
    public final static int METERS_PER_KM = 1000;

    /**
     * Log tag used by the usability and total-length helpers. It is the plain class name.
     */
    private static final String TAG = CarRouteUtils.class.getSimpleName();


    /**
     * Returns null when there is no current result, and an empty string when reading fails.
     * Callers can therefore tell "no data" apart from "bad index".
     */
    public static String getTrafficUgcTips(int index) {
        String ret = null;
        try {
            // Fetches the current result again for each step of the check, so the whole chain
            // relies on `mCars` not being replaced while it runs.
            if (getCurrentCars() != null
                    && getCurrentCars().getContent().getTraffics(index) != null) {
                ret = getCurrentCars().getContent().getTraffics(index).getUgcTips();
            }
        } catch (Exception e) {
            // Any exception, such as an index past the end of the traffic list, is swallowed and
            // becomes an empty string.
            ret = "";
        }
        return ret;
    }

    // -------------------------start name -------------
    public static String getStartName2(Cars cars) {
        // Starts from an empty string and also maps a null name to empty. Callers such as
        // `isCurrentLocationStart` can then call `equals` on the result without a null check.
        String startName = "";
        if (cars != null && cars.hasOption() && cars.getOption().hasStartName()) {
            startName = cars.getOption().getStartName();
        }
        if (startName == null) {
            startName = "";
        }
        return startName;
    }

    public static void setEndNodeFromCars(Cars cars) {
        // Changes the holder's shared end node in place instead of making a new one, so anyone
        // else holding that node sees the new name and point.
        RoutePlanNode endNode = NaviActivityHolder.getInstance().endRoutePlanNode;
        String name = getEndName2(cars);
        Point point = getEndPoint(cars);
        // The name is written even when no end point is found, so the node can carry the new name
        // with the previous coordinates.
        endNode.mName = name;
        if (point != null) {
            // Converts the decoded point to an integer-based navigation GeoPoint before it is
            // stored. The setting is saved only inside this branch, so a missing point never
            // overwrites the saved end node.
            endNode.setGeoPoint(new GeoPoint(point.getIntX(), point.getIntY()));
            BNSettingManager.setEndNode(endNode);
            NavLogUtil.log("parseCarEndNode", "parseCarEndNode " + point.getDoubleX());
        }
    }

    // -------------------------end name -------------
    public static String getEndName2(Cars cars) {
        String endName = "";
        if (cars != null && cars.hasOption() && cars.getOption().hasEndName()) {
            endName = cars.getOption().getEndName();
        }
        if (endName == null) {
            endName = "";
        }
        return endName;
    }

    // -------------------------start point -------------
    public static Point getStartPoint(Cars cars) {
        // Missing start data gives the origin (0,0) instead of null. Callers such as
        // `isSpecialCityRoute` and `startNavi` use the result without checking it.
        Point startGeoPT = new Point(0.0, 0.0);
        if (cars != null && cars.hasOption() && cars.getOption().hasStart()
                && cars.getOption().getStart().getSptCount() > 0) {
            // The start coordinates come as an encoded integer list. PBConvertUtil decodes that
            // list into a Point.
            startGeoPT = PBConvertUtil.decryptPointFromArray(cars.getOption().getStart().getSptList());
        }
        return startGeoPT;
    }

    public static String getStartUid(Cars cars) {
        // Empty when the start has no uid, so `startNavi` passes an empty uid instead of null.
        String uid = "";
        if (cars != null && cars.hasOption() && cars.getOption().hasStart()
                && cars.getOption().getStart().hasUid()) {
            uid = cars.getOption().getStart().getUid();
        }
        return uid;
    }

    public static String getStartCityName(Cars cars) {
        // Empty string when there is no start or no city name on it.
        String cityName = "";
        if (cars != null && cars.hasOption() && cars.getOption().hasStart()
                && cars.getOption().getStart().hasCityname()) {
            cityName = cars.getOption().getStart().getCityname();
        }
        return cityName;
    }

    // ------------------------------------------

    public static String getEndCityName(Cars cars) {
        // Looks at the last entry of the end list. Entries before it are via points and the last
        // one is the destination, as `getThroughPoints` and `getEndPoint` also assume.
        String cityName = "";
        if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 0
                && cars.getOption().getEnd(cars.getOption().getEndCount() - 1) != null
                && cars.getOption().getEnd(cars.getOption().getEndCount() - 1).hasCityname()) {
            cityName = cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getCityname();
        }
        return cityName;
    }

    public static String getEndUid(Cars cars) {
        // Like `getEndCityName`, reads only the last end entry, which is the destination.
        String uid = "";
        if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 0
                && cars.getOption().getEnd(cars.getOption().getEndCount() - 1) != null
                && cars.getOption().getEnd(cars.getOption().getEndCount() - 1).hasUid()) {
            uid = cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getUid();
        }
        return uid;
    }

    /**
     * 获取终点是否是万达
     */
    public static int getEndBWanda(Cars cars) {
        // Zero when there are no end entries. Otherwise it is the `Bwanda` value of the last end
        // entry, as stored.
        int bWanda = 0;
        if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 0
                && cars.getOption().getEnd(
                cars.getOption().getEndCount() - 1) != null) {
            bWanda = cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getBwanda();
        }
        return bWanda;
    }

    public static Cars getCurrentCars() {
        // The single shared result that nearly every other helper in this class reads.
        return CarRouteManager.getInstance().mCars;
    }

    /**
     * The route of the focused index when cars is the current result; null without routes.
     */
    public static Car getCar(Cars cars) {
        // Only `cars` being null is checked here. The route itself comes from `mCarList` at the
        // manager's current focus index, not from `cars`.
        if (cars == null) {
            return null;
        }
        // Returns null when the focus index is past the end of the car list, through
        // `getCarByIndex`.
        return getCarByIndex(CarRouteManager.getInstance().getCarFocus());
    }

    public static boolean isCurrentCarsUsable() {

        boolean z;
        // Checks only route 0. The totals come back as 0 when route 0 is missing, so a result with
        // no routes still counts as usable as long as it is not null.
        if (getCurrentCars() != null && getCarDuration(getCurrentCars(), 0) >= 0
                && getCarDistance(getCurrentCars(), 0) >= 0) {
            z = true;
        } else {
            // The whole `Cars` object goes into the log string on failure. On success nothing is
            // logged.
            NavLogUtil.log(TAG, "isCurrentCarsUsable --> cars == "
                    + (getCurrentCars() == null ? "null" : getCurrentCars()));
            z = false;
        }
        return z;
    }

    public static int getCarDuration(Cars cars, int routeNo) {
        // Adds up the `duration` of every leg of one route. For example, legs of 600 and 900 give
        // 1500. An out-of-range `routeNo` or missing content gives 0.
        int duration = 0;
        if (cars != null && cars.hasContent()) {
            if (cars.getContent().getRoutesCount() > 0
                    && cars.getContent().getRoutesCount() > routeNo
                    && cars.getContent().getRoutes(routeNo) != null) {

                Cars.Content.Routes pbRoutes = cars.getContent()
                        .getRoutes(routeNo);

                int i = 0;
                // The counter `i` exists only to number the legs in the log lines.
                for (Cars.Content.Routes.Legs legs : pbRoutes.getLegsList()) {

                    duration += legs.getDuration();
                    NavLogUtil.log(TAG, "getCarDuration --> legs[" + i + "].getDuration() = "
                                    + legs.getDuration());
                    ++i;
                }
                NavLogUtil.log(TAG, "getCarDuration --> duration = " + duration);

            }
        }
        return duration;
    }

    /**
     * 根据当前Cars更新routeInfo
     */
    public static void updateRouteInfo() {
        // Stays 1 when there is no content, so the loop below runs once and its own checks skip
        // it. RoutePassManager's route count is then left unchanged.
        int routeCount = 1;

        Cars cars = getCurrentCars();
        if (cars != null && cars.hasContent()) {
            routeCount = cars.getContent().getRoutesCount();
            // `parseLongDistanceInfo` reads this count later to decide how many routes to parse,
            // so it must be set before that call.
            RoutePassManager.getInstance().routeCount = routeCount;
        }

        for (int routeNo = 0; routeNo < routeCount; ++routeNo) {
            // Content and index are checked again on every pass, so a route that is missing only
            // skips its own slot in `routeLengths`.
            if (cars != null && cars.hasContent()) {
                if (cars.getContent().getRoutesCount() > 0
                        && cars.getContent().getRoutesCount() > routeNo
                        && cars.getContent().getRoutes(routeNo) != null) {

                    int distance = 0;

                    Cars.Content.Routes pbRoutes = cars.getContent()
                            .getRoutes(routeNo);

                    for (Cars.Content.Routes.Legs legs : pbRoutes.getLegsList()) {
                        distance += legs.getDistance();
                    }
                    // Stores the total length in metres per route. The shared `routeLengths` array
                    // must have at least `routeCount` slots.
                    RoutePassManager.getInstance().routeLengths[routeNo] = distance;
                }
            }
        }

        // Called after the lengths are stored, so the listener can read up-to-date lengths.
        PassRouteManager.getInstance().onFirstPieceArrived();

        if (cars != null && cars.hasOption() && cars.getOption().hasIsLongDistance()) {
            int isLongDistance = cars.getOption().getIsLongDistance();

            // Any non-zero long-distance flag marks the data valid and turns on the pass feature.
            // If the option has no flag, `dataValid` keeps its previous value.
            RoutePassManager.getInstance().dataValid = isLongDistance != 0;

            if (RoutePassManager.getInstance().dataValid) {
                RoutePassManager.getInstance().enabled = true;
                PassRouteManager.getInstance().reportPassStat();
            }
        }

        // Parsing runs only when the flag is valid and route 0 has long-distance info. Routes with
        // no info are skipped inside the parser.
        if (RoutePassManager.getInstance().dataValid) {
            if (cars != null && cars.hasContent()) {
                if (cars.getContent().getLongDistanceInfoCount() > 0
                        && cars.getContent().getLongDistanceInfoCount() > 0
                        && cars.getContent().getLongDistanceInfo(0) != null) {
                    // 解析长途数据
                    NavLogUtil.log("yaw_refrsh", "longdis yaw ");
                    // The online path: `false` makes the parser read `getCurrentCars()` and ignore
                    // the null argument.
                    CarRouteUtils.parseLongDistanceInfo(false, null);
                }
            }
        }
    }

    /**
     * Empty hook. Calling it has no effect.
     */
    public static void onCarsParsed(Cars cars) {

    }

    public static void parseLongDistanceInfo(boolean isOffline, Cars offlineCar) {
        NavLogUtil.log("LongDistance", "parseLongDistanceData");
        // Takes its loop bound from RoutePassManager, which `updateRouteInfo` sets, not from the
        // `Cars` being parsed. Routes beyond that count are never parsed.
        int routeCount = RoutePassManager.getInstance().routeCount;
        SparseArray<ArrayList<RouteSummary>> cityArr = RoutePassManager.getInstance()
                .cityPassList;
        SparseArray<ArrayList<RouteItem>> routeArr = RoutePassManager.getInstance()
                .routePassList;
        SparseArray<ArrayList<RouteLabel>> serArr = RoutePassManager.getInstance()
                .servicePassList;

        // If any shared array is missing, it returns before clearing anything and skips the ready
        // notification at the end.
        if (cityArr == null || routeArr == null || serArr == null) {
            return;
        }

        // Clears old entries first, so routes without long-distance info end up with no entry
        // instead of data left over from an earlier result.
        cityArr.clear();
        routeArr.clear();
        serArr.clear();

        Cars cars = null;
        // In offline mode the given `offlineCar` is parsed instead of the shared current result.
        if (isOffline) {
            cars = offlineCar;
        } else {
            cars = getCurrentCars();
        }

        int routeNo;
        try {
            // Each route index reads the long-distance info at the same index. A route only gets
            // entries in the three arrays when that index exists.
            for (routeNo = 0; routeNo < routeCount; routeNo++) {
                if (cars != null && cars.hasContent()) {
                    if (cars.getContent().getLongDistanceInfoCount() > 0 && cars
                            .getContent().getLongDistanceInfoCount() > routeNo
                            && cars.getContent().getLongDistanceInfo(routeNo) != null) {

                        // 0 解析城市名称列表
                        Cars.Content.LongDistanceInfo distanceArray = cars
                                .getContent().getLongDistanceInfo(routeNo);

                        ArrayList<RouteSummary> cityList = new ArrayList<RouteSummary>();
                        RouteSummary item;
                        List<Cars.Content.LongDistanceInfo.ViaCityInfo> viaCityList = distanceArray
                                .getViaCityInfoList();
                        if (viaCityList != null && viaCityList.size() > 0) {
                            for (Cars.Content.LongDistanceInfo.ViaCityInfo info : viaCityList) {
                                if (info == null) {
                                    continue;
                                }
                                item = new RouteSummary();
                                // RouteSummary fields are reused. The city name goes into
                                // `routeId` and the city id, or -1, goes into `index`.
                                item.routeId = info.hasCityName() ? info
                                        .getCityName() : "";
                                item.index = info.hasCityId() ? info
                                        .getCityId() : -1; // 此处存入cityid
                                // The city's distance from the start goes into `timeMillis`, and
                                // the city's duration goes into `distanceMeters` further down. The
                                // field names do not describe what they hold.
                                item.timeMillis = info
                                        .hasCityDistanceFromStart() ? info
                                        .getCityDistanceFromStart() : 0;
                                // Cities with a zero or missing distance from the start, such as
                                // the start city itself, are left out of the list.
                                if (item.timeMillis == 0) {
                                    continue;
                                }
                                // A missing priority becomes 99.
                                item.trafficLevel = info.hasPriority() ? info
                                        .getPriority() : 99;
                                Cars.Content.LongDistanceInfo.Point p = info.hasPoint() ? info.getPoint()
                                        : null;
                                if (p != null) {
                                    // The constructor gets Y first and then X, the same order used
                                    // for every long-distance point in this method.
                                    item.location = new com.baidu.platform.comapi.basestruct.GeoPoint(p.getY(),
                                            p.getX());
                                }
                                item.distanceMeters = info.hasDuration() ? info
                                        .getDuration() : 0;
                                cityList.add(item);
                            }
                        }
                        // `append` is used because the arrays were just cleared and route indices
                        // go up from zero, which keeps the SparseArray keys in ascending order.
                        cityArr.append(routeNo, cityList);

                        // 1 解析主路列表
                        ArrayList<RouteItem> roadList = new ArrayList<RouteItem>();
                        RouteItem item1;
                        List<Cars.Content.LongDistanceInfo.ViaMainRoad> viaRoadList = distanceArray
                                .getViaMainRoadList();
                        if (viaRoadList != null && viaRoadList.size() > 0) {
                            int rank = 0;
                            for (Cars.Content.LongDistanceInfo.ViaMainRoad road : viaRoadList) {
                                if (road == null) {
                                    continue;
                                }
                                // RouteItem fields are reused as well. Road type 1 gives
                                // `selected` false, and a missing type counts as 0, which is
                                // selected.
                                item1 = new RouteItem();
                                // 主路类型为1时不选中
                                item1.selected = !((road
                                        .hasMainRoadType() ? road
                                        .getMainRoadType() : 0) == 1);
                                // The road's distance becomes `order`. The lane count goes into
                                // `endName` and the speed limit into `viaName`, both as strings.
                                item1.order = road.hasDistance() ? road
                                        .getDistance() : 0;
                                item1.startName = road.hasMainRoadName() ? road
                                        .getMainRoadName() : "";
                                item1.endName = road.hasLaneCount() ? road
                                        .getLaneCount() : "";
                                item1.viaName = road.hasSpeedLimit() ? road
                                        .getSpeedLimit() : "";
                                // `rank` records where the road was in the server's list before
                                // sorting, so the original order is still known after
                                // `Collections.sort`.
                                item1.rank = rank++;
                                Cars.Content.LongDistanceInfo.Point p = road.hasLabelPoint() ? road
                                        .getLabelPoint() : null;
                                if (p != null) {
                                    item1.startPoint = new com.baidu.platform.comapi.basestruct.GeoPoint(p.getY(),
                                            p.getX());
                                }
                                roadList.add(item1);
                            }
                            // Sorting uses RouteItem's own `compareTo`, so the order shown depends
                            // on that class.
                            Collections.sort(roadList);
                        }
                        // Every parsed route gets a road list, even an empty one.
                        routeArr.append(routeNo, roadList);

                        // 2 解析服务区数据
                        ArrayList<RouteLabel> serList = new ArrayList<RouteLabel>();
                        RouteLabel item2;
                        List<Cars.Content.LongDistanceInfo.ViaService> viaServiceList = distanceArray
                                .getViaServiceList();
                        if (viaServiceList != null && viaServiceList.size() > 0) {
                            for (Cars.Content.LongDistanceInfo.ViaService info : viaServiceList) {
                                if (info == null) {
                                    continue;
                                }
                                item2 = new RouteLabel();
                                // RouteLabel fields hold service-area data. The name goes into
                                // `label`, the distance from the start into `width` and the
                                // duration into `height`.
                                item2.label = info.hasServiceName() ? info
                                        .getServiceName() : "";
                                item2.width = info
                                        .hasServiceDistanceFromStart() ? info
                                        .getServiceDistanceFromStart() : 0;
                                item2.height = info.hasDuration() ? info
                                        .getDuration() : 0;
                                // A missing `canBeViaNode` counts as 0, which leaves the service
                                // area disabled as a via point.
                                item2.enabled = !((info.hasCanBeViaNode() ? info
                                        .getCanBeViaNode() : 0) == 0);
                                Cars.Content.LongDistanceInfo.Point p = info.hasLabelPoint() ? info
                                        .getLabelPoint() : null;
                                if (p != null) {
                                    item2.anchor = new com.baidu.platform.comapi.basestruct.GeoPoint(p.getY(),
                                            p.getX());
                                }
                                serList.add(item2);
                            }
                        }
                        // The service list is stored even when it is empty, just like the city and
                        // road lists.
                        serArr.append(routeNo, serList);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An index error only stops parsing. Routes already stored stay in place and the ready
            // steps below still run.
            LogUtil2.print("LongDistance",
                    "parseLongDistanceData IndexOutOfBoundsException");
        }
        // Runs after the loop whether it finished or was cut off by the caught exception.
        // Listeners may therefore see data for only some routes.
        RoutePassManager.getInstance().weatherLoaded = true;
        PassRouteManager.getInstance().onRouteDataReady();
    }

    public static int getCarDistance(Cars cars, int routeNo) {
        // Same walk as `getCarDuration`, but it adds up leg distances in metres. An out-of-range
        // index or missing content gives 0.
        int distance = 0;
        if (cars != null && cars.hasContent()) {
            if (cars.getContent().getRoutesCount() > 0
                    && cars.getContent().getRoutesCount() > routeNo
                    && cars.getContent().getRoutes(routeNo) != null) {

                Cars.Content.Routes pbRoutes = cars.getContent().getRoutes(routeNo);

                int i = 0;
                for (Cars.Content.Routes.Legs legs : pbRoutes.getLegsList()) {
                    distance += legs.getDistance();
                    NavLogUtil.log(TAG, "getCarDistance --> legs[" + i + "].getDistance() = "
                            + legs
                            .getDistance());
                    ++i;
                }
                NavLogUtil.log(TAG, "getCarDistance --> distance = " + distance);
            }
        }
        return distance;
    }

    public static void updateApproachPoiList() {

        // Builds a new list from the current result and replaces the whole list in
        // ApproachPoiManager, so via points that were removed also drop out of the manager.
        ArrayList<ApproachPoi> approachPoiList = buildApproachPoiList();
        ApproachPoiManager.INSTANCE.setApproachPoiList(approachPoiList);
    }

    public static ArrayList<ApproachPoi> buildApproachPoiList() {

        // A result with one end entry or fewer has no via points and gives an empty list.
        ArrayList<ApproachPoi> approachPoiList = new ArrayList<ApproachPoi>();
        Cars cars = getCurrentCars();
        if (cars != null && cars.hasOption()
                && cars.getOption().getEndCount() > 1) {
            List<Cars.Option.End> ends = cars.getOption().getEndList();
            // Stops one entry before the end because the last end is the destination. For example,
            // three end entries give via points at indices 0 and 1.
            for (int i = 0; i < ends.size() - 1; i++) {

                ApproachPoi approachPoi = new ApproachPoi();
                // 转为百度坐标系
                Point viaPoint = new Point(
                        PBConvertUtil.decryptPointFromArray(ends.get(i)
                                .getSptList()));
                // The decoded point is in the map's projected coordinates. CoordConvert turns it
                // into latitude and longitude, which the bundle returns as integers under "LLx"
                // and "LLy".
                Bundle bundle = CoordConvert
                        .convertMcToLL(viaPoint.getIntX(), viaPoint.getIntY());
                GeoPoint geoPoint = new GeoPoint();
                // X becomes longitude and Y becomes latitude, both written as E6 integers.
                geoPoint.setLongitudeE6(bundle.getInt("LLx"));
                geoPoint.setLatitudeE6(bundle.getInt("LLy"));

                // The via point's search word (`getWd`) is used as the POI name.
                approachPoi.setName(ends.get(i).getWd());
                approachPoi.setGeoPoint(geoPoint);
                approachPoiList.add(approachPoi);

            }
        }

        return approachPoiList;
    }

    public static ArrayList<Point> getThroughPoints() {
        // Builds a new list on every call, in end-list order, with the destination left out.
        // `getThroughSearchNode` and `getThroughPointIndex` both use these positions as via-point
        // indices.
        ArrayList<Point> throughPointList = new ArrayList<Point>();
        Cars cars = getCurrentCars();
        if (cars != null && cars.hasOption()
                && cars.getOption().getEndCount() > 1) {
            List<Cars.Option.End> ends = cars.getOption().getEndList();
            for (int i = 0; i < ends.size() - 1; i++) {
                Point viaPoint = new Point(
                        PBConvertUtil.decryptPointFromArray(ends.get(i)
                                .getSptList()));
                throughPointList.add(viaPoint);
            }
        }
        return throughPointList;
    }

    public static boolean hasThroughPoints() {
        // More than one end entry means at least one via point, because the last entry is always
        // treated as the destination.
        boolean result = false;
        Cars cars = getCurrentCars();
        if (cars != null && cars.hasOption()
                && cars.getOption().getEndCount() > 1) {
            result = true;
        }
        return result;
    }

    public static RouteSearchNode getThroughSearchNode(int index) {
        // Returns null for any index that is not a via point. Since the destination is not in
        // `throughPoints`, the size check also rejects the last end index.
        RouteSearchNode result = null;
        Cars cars = getCurrentCars();
        // The whole via-point list is decoded again for one lookup, so repeated calls in a loop
        // each decode every point.
        ArrayList<Point> throughPoints = getThroughPoints();
        if (cars != null && cars.hasOption()
                && cars.getOption().getEndCount() > index && index >= 0
                && cars.getOption().getEnd(index) != null
                && throughPoints.size() > index && throughPoints.get(index) != null) {

            result = new RouteSearchNode();
            // Keyword and uid come from the end entry, and the point comes from the decoded
            // via-point list at the same index.
            Cars.Option.End end = cars.getOption().getEnd(index);
            result.keyword = end.getWd();
            result.uid = end.getUid();
            result.pt = throughPoints.get(index);

            // 与检索参数中同名的途经点标记为通途点
            CommonSearchParam sp = RouteSearchController.getInstance()
                    .getRouteSearchParam();
            // Reads the controller's current search parameters, which may belong to a later search
            // than the shown result.
            ArrayList<CommonSearchNode> throughNodes = sp.mThroughNodes;
            if (throughNodes != null) {
                for (CommonSearchNode tn : throughNodes) {
                    // Matching is by keyword only. Any search through node with the same keyword
                    // marks this node as a "through" type, and otherwise `mThroughType` keeps its
                    // default.
                    if (tn != null && tn.keyword.equals(result.keyword)) {
                        result.mThroughType = "through_type_through";
                    }
                }
            }
        }
        return result;
    }

    public static boolean isThroughPoint(com.baidu.platform.comapi.basestruct.GeoPoint point) {
        // The comparison uses exact equality of latitude and longitude after building each
        // GeoPoint from integer Y and X, so only points decoded the same way will match.
        ArrayList<Point> throughPoints = getThroughPoints();
        boolean result = false;
        if (throughPoints != null) {
            for (Point p : throughPoints) {
                // The arguments are Y then X, the same order `buildThroughOverlayItems` uses, so
                // points taken from overlay items compare the same way.
                com.baidu.platform.comapi.basestruct.GeoPoint geoPoint =
                        new com.baidu.platform.comapi.basestruct.GeoPoint(p.getIntY(), p.getIntX());
                if (geoPoint.getLatitude() == point.getLatitude()
                        && geoPoint.getLongitude() == point.getLongitude()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static int getThroughPointIndex(com.baidu.platform.comapi.basestruct.GeoPoint point) {
        // Gives -1 for a null point or no match. Since the loop does not stop at a match,
        // duplicate via points give the last matching index.
        int result = -1;
        if (point == null) {
            return result;
        }
        ArrayList<Point> throughPoints = getThroughPoints();
        if (throughPoints != null) {
            for (int i = 0; i < throughPoints.size(); i++) {
                Point p = throughPoints.get(i);
                com.baidu.platform.comapi.basestruct.GeoPoint geoPoint =
                        new com.baidu.platform.comapi.basestruct.GeoPoint(p.getIntY(), p.getIntX());
                if (geoPoint.getLatitude() == point.getLatitude()
                        && geoPoint.getLongitude() == point.getLongitude()) {
                    result = i;
                }
            }
        }
        return result;
    }

    public static boolean isOfflinePlan() {
        boolean result = false;
        Cars cars = getCurrentCars();
        if (cars != null && cars.hasOption()) {
            // Only mode 1 counts as an offline plan. `isNetModeAllowed` also treats mode 2 as not
            // allowed.
            int routePlanNetMode = cars.getOption().getRoutePlanNetMode();
            if (routePlanNetMode == 1) {
                result = true;
            }
        }
        return result;
    }

    public static Point getEndPoint(Cars cars) {
        // Like `getStartPoint`, it falls back to (0,0) when there is no end entry. It decodes the
        // last end entry, which is the destination.
        Point endGeoPT = new Point(0.0, 0.0);
        if (cars != null && cars.hasOption() && cars.getOption().getEndCount() > 0
                && cars.getOption().getEnd(cars.getOption().getEndCount() - 1) != null) {
            endGeoPT = PBConvertUtil.decryptPointFromArray(cars.getOption()
                    .getEnd(cars.getOption().getEndCount() - 1).getSptList());
        }
        return endGeoPT;
    }

    public static boolean hasTraffics(Cars cars) {
        // True only when the content has at least one traffic entry. `getTrafficUgcTips` can still
        // fail for a given index.
        return cars != null && cars.hasContent()
                && cars.getContent().getTrafficsCount() > 0;
    }

    /**
     * 填充驾车分步骤的列表项
     *
     * @param listItem
     */
    public static void fillCarStepListItems(ArrayList<HashMap<String, Object>> listItem, int routeIndex) {

        // Uses the per-route Car list, not `mCars`. An index past the end of the list leaves
        // `listItem` unchanged.
        List<Car> carList = CarRouteManager.getInstance().mCarList;
        if (carList == null || carList.size() < 1 || carList.size() <= routeIndex) {
            return;
        }
        Car car = carList.get(routeIndex);
        HashMap<String, Object> map;
        // Start and end rows are added only inside this branch, so a car with no routes or legs
        // adds no rows at all.
        if (car != null && car.getRoutesCount() > 0 && car.getRoutes(0).getLegsCount() > 0) {
            for (Car.Routes.Legs legs : car.getRoutes(0).getLegsList()) {
                List<Car.Routes.Legs.Steps> stepsList = legs.getStepsList();
                for (int i = 0; i < stepsList.size(); i++) {
                    Car.Routes.Legs.Steps steps = stepsList.get(i);
                    if (steps != null) {
                        map = new HashMap<String, Object>();

                        // Turn codes outside the range from 1 to one less than the icon table
                        // length fall back to icon 0. For example, 0, a negative code or a code
                        // equal to the table length all show the default icon.
                        if (steps.getTurn() < TURN_ICON_RES_IDS.length && steps.getTurn() > 0) {
                            map.put("ItemImage", TURN_ICON_RES_IDS[steps.getTurn()]);
                        } else {
                            map.put("ItemImage", TURN_ICON_RES_IDS[0]);
                        }
                        map.put("ItemInstrution", steps.getInstructions());
                        listItem.add(map);
                    }
                }
            }
            // The start and end rows use names from `mCars`, while the step rows come from
            // `mCarList`.
            Cars cars = getCurrentCars();
            if (cars != null) {
                // 加入起终点
                map = new HashMap<String, Object>();
                map.put("ItemImage", R.drawable.nav_route_result_start_point);
                map.put("ItemInstrution", getStartName2(cars));
                // The start row goes to position 0 of the whole list, ahead of any rows that were
                // already in `listItem` before the call.
                listItem.add(0, map);

                map = new HashMap<String, Object>();
                map.put("ItemImage", R.drawable.nav_route_result_end_point);
                map.put("ItemInstrution", getEndName2(cars));
                // The end row is added after all step rows.
                listItem.add(map);
            }
        }
    }

    /**
     * 填充走你分步骤的文字内容
     *
     * @param listItem
     */
    public static List<Cars.Content.Steps> fillStepListItems(ArrayList<HashMap<String, Object>> listItem, int routeIndex) {

        // Unlike `fillCarStepListItems`, this builds rows from `Cars` content steps and returns
        // the list of steps it used, so the caller can line rows up with step data.
        LogUtil2.print("CarRouteUtils", "updateListDataWithCarResultByNavi " + routeIndex);
        List<Cars.Content.Steps> stepList = null;
        // When the current result is missing or has no route at this index, the route bytes are
        // read again from the planner. Otherwise steps come from the shared result.
        if (isStepDataEmpty(routeIndex)) {
            LogUtil2.print("CarRouteUtils", "isDetailDataEmpty empty");
            stepList = repairStepList(routeIndex);
        } else {
            LogUtil2.print("CarRouteUtils", "isDetailData useful");
            stepList = getRouteSteps(routeIndex);
        }


        HashMap<String, Object> map;

        // 直接取出分步骤列表
        for (int i = 0; i < stepList.size(); i++) {
            // Null steps add no row, so row positions can differ from positions in the returned
            // list.
            Cars.Content.Steps steps = stepList.get(i);
            if (steps != null) {
                map = new HashMap<String, Object>();

                // Uses the same icon fallback as `fillCarStepListItems`: only turn codes from 1 up
                // to one less than the table length get their own icon.
                if (steps.getTurn() < TURN_ICON_RES_IDS.length && steps.getTurn() > 0) {
                    map.put("ItemImage", TURN_ICON_RES_IDS[steps.getTurn()]);
                } else {
                    map.put("ItemImage", TURN_ICON_RES_IDS[0]);
                }
                map.put("ItemInstrution", steps.getInstructions());
                listItem.add(map);
            }
        }


        Cars cars = getCurrentCars();
        if (cars != null) {
            // 加入起终点
            map = new HashMap<String, Object>();
            map.put("ItemImage", R.drawable.nav_route_result_start_point);
            map.put("ItemInstrution", getStartName2(cars));
            // The start and end rows depend only on `mCars`. After a repair from planner bytes
            // with `mCars` null, no start or end rows are added.
            listItem.add(0, map);

            map = new HashMap<String, Object>();
            map.put("ItemImage", R.drawable.nav_route_result_end_point);
            map.put("ItemInstrution", getEndName2(cars));
            listItem.add(map);
        }

        return stepList;
    }

    public static List<Car.Routes.Legs.Steps> getCarStepsList(int routeIndex) {
        // Returns an empty list for an index past the end of the list. Otherwise the steps of
        // every leg of the car's first route are joined in order.
        List<Car.Routes.Legs.Steps> datalist = new ArrayList<Car.Routes.Legs.Steps>();
        List<Car> carList = CarRouteManager.getInstance().mCarList;
        if (carList == null || carList.size() < 1 || carList.size() <= routeIndex) {
            return datalist;
        }

        Car car = carList.get(routeIndex);
        if (car != null && car.getRoutesCount() > 0 && car.getRoutes(0).getLegsCount() > 0) {
            for (Car.Routes.Legs legs : car.getRoutes(0).getLegsList()) {
                List<Car.Routes.Legs.Steps> stepsList = legs.getStepsList();
                // Adds the elements by reference. The step objects are shared, not copied.
                datalist.addAll(stepsList);
            }
        }
        return datalist;
    }


    private static List<Cars.Content.Steps> repairStepList(int routeIndex) {

        // Used when the shared result has no steps for this route. It rebuilds a `Cars` from the
        // planner's raw route data.
        LogUtil2.print("CarRouteUtils", "tryToRepairData " + routeIndex);
        int FLAG_CARS = 1;
        // Flag 1 asks BNRoutePlaner for the bytes that are then parsed as a `Cars` message.
        byte[] allCarsByte = BNRoutePlaner.getInstance().getRouteDataBytes(FLAG_CARS);

        Cars allCars = CarRouteUtils.parseCars(allCarsByte);
        List<Cars.Content.Steps> stepList = new ArrayList<Cars.Content.Steps>();

        // Returns an empty list when parsing fails, because `getRouteStepsFromCars` accepts a null
        // `Cars`.
        return getRouteStepsFromCars(routeIndex, allCars);
    }


    public static boolean isStepDataEmpty(int routeIndex) {
        Cars cars = CarRouteManager.getInstance().mCars;
        boolean ret = false;

        // "Empty" here only means the result is missing or the index is too high. A route that
        // exists but has no step indices still counts as not empty.
        if (cars == null || cars.getContent() == null || routeIndex >= cars.getContent().getRoutesCount()) {
            ret = true;
        }
        return ret;
    }


    public static List<Cars.Content.Steps> getRouteSteps(int routeIndex) {
        Cars cars = CarRouteManager.getInstance().mCars;
        List<Cars.Content.Steps> stepList = new ArrayList<Cars.Content.Steps>();

        // Step objects are stored once in the content's shared steps list. Each leg points into
        // that list with `Stepis` entries.
        if (cars != null && cars.getContent() != null && routeIndex < cars.getContent().getRoutesCount()) {

            for (Cars.Content.Routes.Legs legs : cars.getContent().getRoutes(routeIndex).getLegsList()) {
                for (Cars.Content.Routes.Legs.Stepis stepIndex : legs.getStepisList()) {
                    // Each `Stepis` covers a run of N steps starting at index S. For example, S=3
                    // and N=2 adds shared steps 3 and 4.
                    for (int step = stepIndex.getS(); step < stepIndex.getS() + stepIndex.getN(); step++) {
                        // Indices past the end of the shared steps list are skipped quietly, so a
                        // short list gives fewer steps instead of an exception.
                        if (step < cars.getContent().getStepsList().size()) {
                            stepList.add(cars.getContent().getStepsList().get(step));
                        }
                    }
                }
            }
            NavLogUtil.log("CarRouteUtils", "getListDataWithCarResultByNavi "
                    + stepList.size());

        }

        return stepList;
    }

    public static List<Cars.Content.Steps> getRouteStepsFromCars(int routeIndex, Cars cars) {
        List<Cars.Content.Steps> stepList = new ArrayList<Cars.Content.Steps>();

        // Same index walk as `getRouteSteps`, but on the `Cars` passed in instead of the shared
        // result. `repairStepList` uses it for re-parsed planner data.
        if (cars != null && cars.getContent() != null && routeIndex < cars.getContent().getRoutesCount()) {

            for (Cars.Content.Routes.Legs legs : cars.getContent().getRoutes(routeIndex).getLegsList()) {
                for (Cars.Content.Routes.Legs.Stepis stepIndex : legs.getStepisList()) {
                    for (int step = stepIndex.getS(); step < stepIndex.getS() + stepIndex.getN(); step++) {
                        if (step < cars.getContent().getStepsList().size()) {
                            stepList.add(cars.getContent().getStepsList().get(step));
                        }
                    }
                }
            }
            NavLogUtil.log("CarRouteUtils", "getListDataWithCarResultByNavi "
                    + stepList.size());

        }
        return stepList;
    }

    public static void printNodeList(NaviNode mStartNode, NaviNode mEndNode, List<NaviNode>
            mThroughNodeList, String from) {
        // Builds the log strings only when LogUtil2 logging is on, so `toString` is never called
        // on the nodes otherwise.
        if (LogUtil2.LOGGABLE) {
            LogUtil2.print("CarRouteUtils", "printNodeList enter");

            if (mStartNode != null) {
                LogUtil2.print("CarRouteUtils", from + mStartNode.toString());
            }

            if (mEndNode != null) {
                LogUtil2.print("CarRouteUtils", from + mEndNode.toString());
            }

            // 途经点
            if (mThroughNodeList != null && mThroughNodeList.size() > 0) {
                for (NaviNode throughNaviNode : mThroughNodeList) {
                    LogUtil2.print("CarRouteUtils", from + throughNaviNode.toString());
                }
            }
        }
    }

    /**
     * 取得打车总价
     *
     * @param routeIndex
     * @return
     */
    public static String getTaxiTotalPrice(int routeIndex) {
        // Needs a non-negative index within the taxi list and a set total price. Otherwise it
        // returns an empty string.
        Cars cars = getCurrentCars();

        if (routeIndex >= 0 && cars != null && cars.hasContent() && cars.getContent().getTaxisCount() > routeIndex
                && cars.getContent().getTaxis(routeIndex) != null
                && cars.getContent().getTaxis(routeIndex).hasTotalPrice()) {
            return cars.getContent().getTaxis(routeIndex).getTotalPrice();
        }

        return "";
    }

    /**
     * 取得路线的过路费信息
     *
     * @param routeIndex
     * @return 无收费为空否则返回费用金额
     */
    public static String getTollText(int routeIndex) {

        // Returns an empty string both for a toll of 0 and for a missing route, so callers cannot
        // tell the two apart.
        String tollText = "";
        Cars cars = getCurrentCars();

        // The route count is read from `getContent()` without checking `hasContent`.
        if (cars != null && cars.getContent().getRoutesCount() > routeIndex) {
            int charge = cars.getContent().getRoutes(routeIndex).getToll();
            // For example, a toll of 25 gives "25" and a toll of 0 gives "".
            tollText = 0 == charge ? "" : String.valueOf(charge);
        }

        return tollText;
    }

    /**
     * 取得路线的红绿灯数信息
     *
     * @param routeIndex
     * @return 无红绿灯为空否则返回数目
     */
    public static String getLightNumText(int routeIndex) {

        // Follows the same rule as `getTollText`: zero lights and a missing route both give an
        // empty string, and any other count is returned as its decimal string.
        String lightNumText = "";
        Cars cars = getCurrentCars();

        if (cars != null && cars.getContent().getRoutesCount() > routeIndex) {
            int lightNum = cars.getContent().getRoutes(routeIndex).getLightNum();
            lightNumText = 0 == lightNum ? "" : String.valueOf(lightNum);
        }

        return lightNumText;
    }

    /**
     * @param routeIndex
     * @return
     */
    public static String getRouteTab(int routeIndex) {

        // The route's tab text, or an empty string when there is no content or no route at that
        // index.
        Cars car = getCurrentCars();
        String retStr = "";

        if (car != null && car.getContent() != null && car.getContent().getRoutesCount() > routeIndex
                && car.getContent().getRoutes(routeIndex) != null) {
            retStr = car.getContent().getRoutes(routeIndex).getTab();
        }

        return retStr;
    }

    /**
     * @param l
     * @return
     */
    public static String getSpeedLabel(String l) {

        // Maps three codes to fixed Chinese labels: "2_1" to "较快", "2_2" to "较短" and "2_3" to
        // "经济". Any other code, null or empty gives an empty string.
        String retStr = "";
        if (!TextUtils.isEmpty(l)) {
            if (TextUtils.equals(l, "2_1")) {
                retStr = "较快";
            }
            if (TextUtils.equals(l, "2_2")) {
                retStr = "较短";
            }
            if (TextUtils.equals(l, "2_3")) {
                retStr = "经济";
            }
        }

        return retStr;
    }

    /**
     * @param index
     * @return
     */
    public static Car.Routes getCarRoute(int index) {

        // Returns only the first route of the car at this index, or null when there is no car or
        // the car has no routes.
        Car car = CarRouteUtils.getCarByIndex(index);

        if (car != null) {
            List<Car.Routes> routes = car.getRoutesList();
            if (routes != null && !routes.isEmpty()) {
                // Later callers such as `getCarRouteSteps` rely on this being route 0 of the car.
                return routes.get(0);
            }
        }

        return null;
    }

    /**
     * @param index
     * @return
     */
    public static Car getCarByIndex(int index) {
        // The index must not be negative. Indices at or past the end of the list give null.
        List<Car> carList = CarRouteManager.getInstance().mCarList;
        Car car = null;

        if (carList != null && carList.size() > 0 && !carList.isEmpty() && carList.size() > index) {
            car = carList.get(index);
        }

        return car;
    }

    /**
     * 是否避免拥堵路线
     *
     * @return
     */
    public static boolean isAvoidJam() {
        // True only when there is a result, it has an option, the option has the avoid-jam field
        // and that field is greater than 0.
        Cars cars = getCurrentCars();
        return !(cars == null || cars.hasOption() == false || cars.getOption().hasAvoidJam() == false || cars
                .getOption().getAvoidJam() <= 0);
    }

    public static String getMrslOfRoute(Cars cars, int routeIndex) {
        // Needs a result with content, an index from 0 up to one less than the route count, and a
        // route there. Otherwise it returns an empty string.
        String mrsl = "";
        if (cars != null && cars.hasContent()
                && cars.getContent().getRoutesCount() > routeIndex
                && routeIndex >= 0
                && cars.getContent().getRoutes(routeIndex) != null) {
            mrsl = cars.getContent().getRoutes(routeIndex).getMrsl();
        }
        return mrsl;
    }

    public static String getMainRoadsOfRoute(Cars cars, int routeIndex) {
        // Unlike `getMrslOfRoute`, this does not check for a negative index.
        String mainRoads = "";
        if (cars != null && cars.hasContent()
                && cars.getContent().getRoutesCount() > routeIndex
                && cars.getContent().getRoutes(routeIndex) != null) {
            mainRoads = cars.getContent().getRoutes(routeIndex).getMainRoads();
        }
        return mainRoads;
    }

    private static Point findClosestStepPoint(List<Car.Routes.Legs.Steps> firstSteps,
                                              List<Car.Routes.Legs.Steps> secondSteps) {
        // Picks the step in `firstSteps` whose start point lies farthest from its nearest step
        // start in `secondSteps`, and returns that start point. It returns null if either list is
        // empty.
        if (firstSteps == null || firstSteps.size() == 0 || secondSteps == null
                || secondSteps.size() == 0) {
            return null;
        }

        // Holds the largest nearest distance seen so far and the index of that step in
        // `firstSteps`.
        double maxDis = 0;
        int maxCount = 0;
        for (int i = 0; i < firstSteps.size(); i++) {
            ComplexPt firstComplexPt = ComplexPt.createComplexPt(firstSteps
                    .get(i).getSpathList());
            // One step with no path points ends the whole search with null, even if other steps
            // were fine.
            if(firstComplexPt == null || firstComplexPt.isEmpty()) {
                return null;
            }
            // Only the first point of each step's path is compared.
            Point p1 = firstComplexPt.mGeoPt.get(0).get(0);
            double minDis = 0;
            for (int j = 0; j < secondSteps.size(); j++) {
                ComplexPt secondComplexPt = ComplexPt.createComplexPt(secondSteps
                        .get(j).getSpathList());
                if(secondComplexPt == null || secondComplexPt.isEmpty()) {
                    return null;
                }
                Point p2 = secondComplexPt.mGeoPt.get(0).get(0);
                // The first step of the inner loop sets the starting minimum, so `minDis` is the
                // true nearest distance and not a fake value of 0.
                if (j == 0) {
                    minDis = getGridDistance(p1, p2);
                } else {
                    double r = getGridDistance(p1, p2);
                    if (r < minDis) {
                        minDis = r;
                    }
                }
            }
            // `>=` makes ties go to the later step. If all distances are 0, the last step in
            // `firstSteps` is picked.
            if (minDis >= maxDis) {
                maxDis = minDis;
                maxCount = i;
            }
        }
        ComplexPt complexPt = null;
        // The chosen step's path is decoded again so its first point can be returned.
        if (firstSteps.size() > maxCount) {
            complexPt = ComplexPt.createComplexPt(firstSteps.get(maxCount).getSpathList());
        }
        if (null != complexPt && !complexPt.isEmpty()) {
            return complexPt.mGeoPt.get(0).get(0);
        }
        return null;
    }

    /* 坐标除以1000后计算距离 */
    private static double getGridDistance(Point p1, Point p2) {
        // Integer division by 1000 makes the coordinates coarser before the distance is taken. For
        // example, points (12345678, 4000999) and (12346900, 4002000) become (12345, 4000) and
        // (12346, 4002), which gives √5 ≈ 2.236.
        int x1 = p1.getIntX() / 1000;
        int y1 = p1.getIntY() / 1000;
        int x2 = p2.getIntX() / 1000;
        int y2 = p2.getIntY() / 1000;
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 获取路线拥堵情况
     *
     * @param condition
     * @return
     */
    public static String getTrafficConditionHtml(int condition) {
        String content = null;
        // Ranges are 1–14 green, 15–24 amber and 25–30 red. For example, 20 gives the amber text,
        // and 0, negatives or values above 30 give null.
        if (condition > 0 && condition < 15) {
            content = StringFormatUtils.formatTextToHtml("#0fca00", "畅通");
        } else if (condition >= 15 && condition < 25) {
            content = StringFormatUtils.formatTextToHtml("#ffc600", "缓行");
        } else if (condition >= 25 && condition <= 30) {
            content = StringFormatUtils.formatTextToHtml("#ff0000", "拥堵");
        }

        return content;
    }

    public static String getAvoidStrategyText() {

        // With both options on the result is "避免收费 | 避开高速路". The separator is added only when the
        // first text is present and the second option is on.
        StringBuffer preBuffer = new StringBuffer();
        if (RoutePreferences.getInstance().isDriveAvoidCharge()) {
            preBuffer.append("避免收费");
        }
        // If only the motorway option is on, the buffer is empty here, so no separator comes
        // before its text.
        if (!TextUtils.isEmpty(preBuffer) && RoutePreferences.getInstance().isDriveNotMotorway()) {
            preBuffer.append(" | ");
        }

        if (RoutePreferences.getInstance().isDriveNotMotorway()) {
            preBuffer.append("避开高速路");
        }
        return preBuffer.toString();
    }

    public static String getWaitingTime(int routeIndex) {
        Cars car = getCurrentCars();

        // Returns an empty string when there is no result, no content or no route at this index.
        if (car == null || !car.hasContent() || car.getContent().getRoutesCount() <= routeIndex) {
            return "";
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);
        // The route's waiting-time text is returned only when the field is set and not empty.
        if (route != null && route.hasWaitingTime() && !TextUtils.isEmpty(route.getWaitingTime())) {
            return route.getWaitingTime();
        }

        return "";
    }

    public static int getCongestionLength(int routeIndex) {

        // Returns 0 for a missing result or route and for any length that is not positive, so
        // negative values never reach the caller.
        Cars car = getCurrentCars();

        if (car == null || !car.hasContent() || car.getContent().getRoutesCount() <= routeIndex) {
            return 0;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);


        if (route != null && route.hasCongestionLength() && route.getCongestionLength() > 0) {
            return route.getCongestionLength();
        }
        return 0;
    }

    public static String getRouteDesc(int routeIndex) {

        NavLogUtil.log("lantiao", "getRouteDesc: index --> " + routeIndex);

        Cars car = getCurrentCars();

        // Returns null, not an empty string, for a missing route or a route without a description.
        if (car == null || !car.hasContent() || car.getContent().getRoutesCount() <= routeIndex) {
            return null;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);

        if (route != null && route.hasRouteDesc()) {
            String desc = route.getRouteDesc();
            NavLogUtil.log("lantiao", "getRouteDesc: desc --> " + desc);
            return desc;
        }

        return null;
    }

    public static Cars.Content.Routes.Legs.DurationInfo getLegDurationInfo(int routeIndex, int legIndex) {

        // Returns null when the route index or the leg index is out of range, or when the leg has
        // no duration info.
        Cars.Content.Routes.Legs.DurationInfo duration = null;
        Cars car = getCurrentCars();

        if (car == null || !car.hasContent() ||
                car.getContent().getRoutesCount() <= routeIndex) {
            return duration;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);
        // Both indices are checked against counts, but negative values are not rejected here.
        if (route == null || route.getLegsCount() <= legIndex) {
            return duration;
        }

        Cars.Content.Routes.Legs leg = route.getLegs(legIndex);

        if (leg != null && leg.hasDurationInfo()) {
            duration = leg.getDurationInfo();
        }

        return duration;
    }

    public static Cars.Content.Routes.WholeCondition getWholeCondition(int routeIndex) {
        Cars.Content.Routes.WholeCondition wholeCondition = null;
        Cars car = getCurrentCars();

        // Returns whatever `getWholeCondition` gives for an existing route, even if that field was
        // never set.
        if (car == null || !car.hasContent() ||
                car.getContent().getRoutesCount() <= routeIndex) {
            return null;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);
        if (route != null) {
            wholeCondition = route.getWholeCondition();
        }
        return wholeCondition;
    }

    public static Cars.Content.Routes.Legs.DurationWholeday getLegDurationWholeday(int routeIndex, int legIndex) {

        Cars.Content.Routes.Legs.DurationWholeday durationWholeday = null;
        Cars car = getCurrentCars();

        // Same checks as `getLegDurationInfo`, but it reads the leg's whole-day duration data.
        if (car == null || !car.hasContent() ||
                car.getContent().getRoutesCount() <= routeIndex) {
            return durationWholeday;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);
        if (route == null || route.getLegsCount() <= legIndex) {
            return durationWholeday;
        }

        Cars.Content.Routes.Legs leg = route.getLegs(legIndex);

        if (leg != null && leg.hasDurationWholeday()) {
            durationWholeday = leg.getDurationWholeday();
        }

        return durationWholeday;
    }

    public static boolean hasAnyLegDurationInfo() {
        // Scans every leg of every route and returns at the first leg with duration info. It is
        // false when there is no content or no routes.
        boolean ret = false;
        Cars car = getCurrentCars();

        if (car == null || !car.hasContent() ||
                car.getContent().getRoutesCount() <= 0) {
            return ret;
        }

        List<Cars.Content.Routes> routes = car.getContent().getRoutesList();

        for (Cars.Content.Routes route : routes) {
            if (route == null || route.getLegsCount() <= 0) {
                continue;
            }

            List<Cars.Content.Routes.Legs> legs = route.getLegsList();
            for (Cars.Content.Routes.Legs leg : legs) {
                if (leg != null && leg.hasDurationInfo()) {
                    // An early return is enough here, because finding one leg answers the
                    // question.
                    return true;
                }
            }
        }

        return ret;
    }

    public static boolean hasRouteDurationInfo(int routeIndex) {
        boolean ret = false;
        Cars car = getCurrentCars();

        // Checks a single route. It returns true as soon as any of its legs has duration info.
        if (car == null || !car.hasContent()
                || car.getContent().getRoutesCount() <= 0
                || car.getContent().getRoutesCount() <= routeIndex) {
            return ret;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);

        if (route == null || route.getLegsCount() <= 0) {
            return ret;
        }

        List<Cars.Content.Routes.Legs> legs = route.getLegsList();
        for (Cars.Content.Routes.Legs leg : legs) {
            if (leg != null && leg.hasDurationInfo()) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public static boolean hasRouteWholedayInfo(int routeIndex) {
        boolean ret = false;

        Cars car = getCurrentCars();

        if (car == null || !car.hasContent()
                || car.getContent().getRoutesCount() <= 0) {
            return ret;
        }

        // A negative index is rejected here, unlike in `hasRouteDurationInfo`.
        if (routeIndex < 0 || car.getContent().getRoutesCount() <= routeIndex) {
            return ret;
        }

        Cars.Content.Routes route = car.getContent().getRoutes(routeIndex);

        if (route == null || route.getLegsCount() <= 0) {
            return ret;
        }

        List<Cars.Content.Routes.Legs> legs = route.getLegsList();
        for (Cars.Content.Routes.Legs leg : legs) {
            if (leg != null && leg.hasDurationWholeday()) {
                ret = true;
                break;
            }
        }

        return ret;
    }


    public static int getRoutesCount2() {
        Cars cars = getCurrentCars();
        if (cars != null && cars.hasContent()) {
            // Zero when there is no result or no content. Otherwise it is the number of routes in
            // the content.
            return cars.getContent().getRoutesCount();
        }
        return 0;
    }

    public static int countTrue(boolean[] b) {
        // A null array counts as zero true values.
        int count = 0;

        if (b != null) {
            for (int i = 0; i < b.length; i++) {
                if (b[i]) {
                    ++count;
                }
            }
        }

        return count;
    }

    public static boolean[] getPreferenceFlags() {
        // The stored preference bit mask is turned into one flag per known preference value.
        int prefers = RoutePreferences.getInstance().getPreferredStrategy();
        boolean[] b = buildPreferenceFlags(prefers);
        return b;
    }

    public static boolean[] buildPreferenceFlags(int prefers) {
        boolean b[];

        // The array is as long as the long preference table when avoid-jam is supported, and as
        // long as the short table otherwise.
        if (SearchPreference.SUPPORT_AVOID_JAM) {
            // 包含躲避拥堵
            b = new boolean[SearchPreference.PreferenceFlags.LONG_PREFER_VALUES.length];
        } else {
            b = new boolean[SearchPreference.PreferenceFlags.SHORT_PREFER_VALUES.length];
        }

        // A preference of 0 or less leaves every flag false. Otherwise each flag is set when its
        // table value shares a bit with `prefers`.
        if (prefers > 0) {
            for (int i = 0; i < b.length; i++) {
                if (SearchPreference.SUPPORT_AVOID_JAM) {
                    b[i] = ((SearchPreference.PreferenceFlags.LONG_PREFER_VALUES[i] & prefers) != 0);
                } else {
                    b[i] = ((SearchPreference.PreferenceFlags.SHORT_PREFER_VALUES[i] & prefers) != 0);
                }
            }
        }

        return b;
    }

    public static boolean hasPreferFlag(int index, int item) {
        boolean b = false;

        // A non-positive `index` gives false. Otherwise the result depends only on whether `index
        // & item` is non-zero, and the loop repeats that same test.
        if (index > 0) {
            for (int i = 0; i < SearchPreference.PreferenceFlags.LONG_PREFER_VALUES.length; i++) {
                if ((index & item) != 0) {
                    b = true;
                } else {
                    b = false;
                }
            }
        }

        return b;
    }

    public static int toPreferBits(boolean[] preferenceFlags) {
        // This reverses `buildPreferenceFlags`. If no flag is set it returns 1, the same default
        // as `getRoutePrefer`.
        int count = countTrue(preferenceFlags);
        int bits = 0;

        if (count <= 0) {
            bits = 1;
        } else {
            int len = preferenceFlags.length;

            for (int i = 0; i < len; ++i) {
                if (preferenceFlags[i]) {
                    // The array length picks the table: 3 flags or fewer use the short table, more
                    // use the long table. Flags [true,false,true] therefore give SHORT[0] |
                    // SHORT[2].
                    if (len <= 3) {
                        bits |= SearchPreference.PreferenceFlags.SHORT_PREFER_VALUES[i];
                    } else {
                        bits |= SearchPreference.PreferenceFlags.LONG_PREFER_VALUES[i];
                    }
                }
            }
        }

        return bits;
    }

    public static int getRoutePrefer() {
        // Defaults to 1 when there is no result.
        int prefer = 1;
        if (CarRouteManager.getInstance().mCars != null
                && CarRouteManager.getInstance().mCars.getOption() != null) {
            prefer = CarRouteManager.getInstance().mCars.getOption().getPrefer();
        }

        // Any preference below 1 becomes 1. For example, 0 or -4 both give 1.
        return prefer < 1 ? 1 : prefer;
    }

    public static int getLineSpacePx(int costTime, int otherViewSpace, double maxCostTimeInResult, Context context) {
        // The other views' width in dp is turned into pixels and taken off the screen width. What
        // is left is split in proportion to each route's time.
        int otherSpacePx = ScreenUtils.dip2px(otherViewSpace, context);
        double lineSpaceAvailable = SysOSAPIv2.getInstance().getScreenWidth() - otherSpacePx;
        // For example, with a width of 960 px left, a maximum of 60 and a cost of 30, the line is
        // 480 px. A maximum of 0 makes the division give infinity or NaN.
        double lineSpacedNeededInPx = costTime * (lineSpaceAvailable / maxCostTimeInResult);
        int lineWidthNeededInPx = (int) Math.round(lineSpacedNeededInPx);
        return lineWidthNeededInPx;
    }

    public static int getMcarStrategy() {
        // Gives 2 when the no-motorway option is on, and 0 otherwise.
        int rs = 0;
        boolean isAvoidTollRoad = RoutePreferences.getInstance().isDriveNotMotorway();
        if (isAvoidTollRoad) {
            rs = 2;
        } else {
            rs = 0;
        }
        return rs;
    }

    /**
     * @param routeIndex
     * @return
     */
    public static String getCurrentRouteMrsl(int routeIndex) {
        // Reads from the shared current result. An index out of range gives an empty string.
        Cars cars = CarRouteUtils.getCurrentCars();
        return CarRouteUtils.getMrslOfRoute(cars, routeIndex);
    }

    /**
     * @param title
     * @return
     */
    public static Map<String, Object> buildRouteParamMap(String title, HashMap<String, Object> currentEntData) {

        // 构造参数
        Map<String, Object> param = new HashMap<String, Object>();
        // 起点信息
        RouteNodeInfo startNd = new RouteNodeInfo();
        // The start is set to the current location with the fixed keyword "我的位置", the same text
        // `isCurrentLocationStart` looks for.
        startNd.setType(RouteNodeType.LOCATION);
        startNd.setKeyword("我的位置");
        // The current location is read twice and each value is cut to an integer, so the
        // fractional part is lost.
        startNd.setLocation(new Point((int) LocationManager.getInstance().getCurLocation(null).longitude, (int) LocationManager.getInstance().getCurLocation(null).latitude));
        param.put("sn", startNd);

        // 终点信息
        RouteNodeInfo endNd = new RouteNodeInfo();
        endNd.setType(RouteNodeType.LOCATION);
        // The end point and its keyword come from the given item map through RouteHelper.
        endNd.setLocation(RouteHelper.getItemPoint(currentEntData));
        endNd.setKeyword(RouteHelper.getItemDetail(currentEntData));

        param.put("en", endNd);

        // 其它信息
        param.put("label", title);

        // The map has three keys: "sn" for the start, "en" for the end and "label" for the title.
        return param;
    }


    /**
     * 是否长途判断
     *
     * @param distance 长途路线搜索方案显示
     * @return
     */
    public static boolean isLongDistance(int distance) {

        // True only above 300 whole km. For example, 300999 m gives 300 and is false, while 301000
        // m gives 301 and is true.
        if (LONG_DISTANCE_KM < distance / METERS_PER_KM) {
            return true;
        }

        return false;
    }

    public static boolean isLongDistanceRoute(int distance) {

        boolean isLongDistance = false;
        // Same test as `isLongDistance`, since both constants are equal.
        if (TRANSFER_DISTANCE_KM < distance / METERS_PER_KM) {
            isLongDistance = true;
        }

        return isLongDistance;
    }

    /**
     * 是否短途判断
     *
     * @param distance 短途路线搜索方案显示
     * @return
     */
    public static boolean isShortDistance(int distance) {

        // True for distances up to and including 1000 m, and also for zero or negative input.
        if (METERS_PER_KM >= distance) {
            return true;
        }

        return false;
    }


    public static void startNavi(int netStatus, Bundle bd) {
        Cars cars = getCurrentCars();

        // The start node is built from the result's start point, name and uid with node type 1.
        NaviNode startNode = NaviAppManager.getInstance().createNaviNode(NaviAppManager.getInstance()
                .toGeoPoint(CarRouteUtils.getStartPoint(cars), false), CarRouteUtils.getStartName2(cars),
                CarRouteUtils.getStartUid(cars));
        startNode.nodeType = 1;
        // Network status 4 with a valid location fix replaces the start with the live location. It
        // then becomes node type 3 with the current city and no uid.
        if (netStatus == 4
                && LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData curLoc = LocationManager
                    .getInstance().getCurLocation(null);
            startNode.geoPoint = NaviAppManager.getInstance().toGeoPoint(
                    new Point(curLoc.longitude, curLoc.latitude), false);
            startNode.nodeType = 3;
            startNode.name = "我的位置";
            startNode.cityId = RouteHelper.getCurrentCityId();
            startNode.uid = "";
        }

        // The end node comes from the last end entry of the result.
        NaviNode endNode = NaviAppManager.getInstance().createNaviNode(
                NaviAppManager.getInstance()
                        .toGeoPoint(CarRouteUtils.getEndPoint(cars), false),
                CarRouteUtils.getEndName2(cars),
                CarRouteUtils.getEndUid(cars));
        endNode.nodeType = 1;

        ArrayList<NaviNode> throughNodes = null;

        // 途经点参数
        if (CarRouteUtils.hasThroughPoints()) {
            // Via nodes come from every end entry except the last. The list stays null when there
            // are no via points.
            throughNodes = new ArrayList<>();
            // The loop bound reads the option again, so the null checks inside come after the
            // count has already been read.
            for (int j = 0; j < CarRouteUtils.getCurrentCars().getOption()
                    .getEndCount() - 1; j++) {
                if (null != CarRouteUtils.getCurrentCars() &&
                        null != CarRouteUtils.getCurrentCars().getOption()) {
                    Cars.Option.End end = CarRouteUtils.getCurrentCars().getOption().getEnd(j);
                    NaviNode naviNode =
                            NaviAppManager.getInstance()
                                    .createNaviNode(
                                            end.getSptList() == null ? null
                                                    : NaviAppManager
                                                    .getInstance()
                                                    .toGeoPoint(PBConvertUtil.decryptPointFromArray(end.getSptList()), false),
                                            end.getWd(),
                                            end.getUid());
                    // Entries with coordinates become node type 1, and entries without them become
                    // type 2.
                    if (end.getSptList() != null) {
                        naviNode.nodeType = 1;
                    } else {
                        naviNode.nodeType = 2;
                    }
                    throughNodes.add(naviNode);
                }
            }
        }

        // The stored preferences are turned into flags and then back into a bit mask before
        // launch.
        int iPrefers = CarRouteUtils.toPreferBits(CarRouteUtils
                .getPreferenceFlags());

        // Bit 32 in the result's route preference sets `mAvoidRestricted` to true. Nothing here
        // sets it back to false, so later launches keep the bit once it has been seen.
        if ((CarRouteUtils.getRoutePrefer() & 0b100000) != 0) {
            CarRouteManager.getInstance().mAvoidRestricted = true;
        }
        // When avoiding restrictions, bit 32 is added to the mask, for example 1 | 32 = 33.
        if (CarRouteManager.getInstance().mAvoidRestricted) {
            iPrefers = iPrefers | 0b100000;
        }

        // The remaining whole-number arguments are passed to NaviManager as they are.
        NaviManager.getInstance().launchNavi(startNode, endNode, throughNodes, iPrefers, 15, 120, 1, netStatus, bd);


    }

    public static List<String> getPreferenceLabels() {

        List<String> preferenes = new ArrayList<String>();

        // Reads the stored preference mask and turns each known bit into a Chinese label.
        int prefer = RoutePreferences.getInstance().getPreferredStrategy();

        // Labels are added only when bit 1 is clear. A mask with bit 1 set gives an empty list.
        if ((prefer & 0) == 0 && (prefer & 1) == 0) {

            // 躲避拥堵
            if ((prefer & 0x10) != 0) {
                // Bits are checked in a fixed order: 0x10, 2, 4, then 8. The labels follow that
                // order, not the order of the bit values.
                preferenes.add("躲避拥堵");
            }

            // 高速优先
            if ((prefer & 2) != 0) {
                preferenes.add("高速优先");
            }

            // 不走高速
            if ((prefer & 4) != 0) {
                preferenes.add("不走高速");
            }

            // 少收费
            if ((prefer & 8) != 0) {
                preferenes.add("少收费");
            }

        }
        return preferenes;
    }

    public static int getPreferFromSync(FavSyncRoute rt) {
        // A stored user preference of 0 is replaced based on plan kind: kinds 1 and 2 give 1, and
        // kind 3 gives 16.
        int routPrefer = 0;
        if (rt.userPrefer == 0 && rt.planKind == 1) {
            routPrefer = 1;
        } else if (rt.userPrefer == 0 && rt.planKind == 2) {
            routPrefer = 1;
        } else if (rt.userPrefer == 0 && rt.planKind == 3) {
            routPrefer = 16;
        } else {
            routPrefer = rt.userPrefer;
        }
        // Any result that is still 0 becomes 1. For example, user preference 0 with plan kind 5
        // gives 1.
        if (routPrefer == 0) {
            routPrefer = 1;
        }
        return routPrefer;
    }

    public static ArrayList<Car.Routes.Legs.Steps> getCarRouteSteps(int routeIndex) {
        // Joins the steps of every leg of the car's first route. A missing car gives an empty
        // list, not null.
        Car.Routes route = getCarRoute(routeIndex);
        ArrayList<Car.Routes.Legs.Steps> steps = new ArrayList<Car.Routes.Legs.Steps>();
        if (route != null) {
            for (Car.Routes.Legs legs : route.getLegsList()) {
                steps.addAll(legs.getStepsList());
            }
        }
        return steps;
    }

    public static ArrayList<OverlayItem> buildThroughOverlayItems() {
        // Returns null, not an empty list, when there are no via points. Callers must check for
        // null.
        ArrayList<Point> throughPoints = CarRouteUtils.getThroughPoints();
        ArrayList<OverlayItem> itemList = null;
        if (throughPoints != null && throughPoints.size() > 0) {
            itemList = new ArrayList<OverlayItem>();
            for (int i = 0; i < throughPoints.size(); i++) {
                Point point = throughPoints.get(i);
                // The GeoPoint is built from Y then X as doubles, the same order `isThroughPoint`
                // uses.
                com.baidu.platform.comapi.basestruct.GeoPoint geoPt =
                        new com.baidu.platform.comapi.basestruct.GeoPoint(point.getDoubleY(), point.getDoubleX());

                OverlayItem item = new OverlayItem(geoPt, "", "");
                // Each call rebuilds the whole via-point list, so this loop decodes every point
                // again for each item.
                RouteSearchNode routeSearchNode = CarRouteUtils.getThroughSearchNode(i);
                if (routeSearchNode != null) {
                    // Through-type nodes and missing nodes get the through icon. Other via nodes
                    // get the via icon.
                    if ("through_type_through".equals(routeSearchNode.mThroughType)) {
                        item.setMarker(AppContext.getContext().getResources()
                                .getDrawable(R.drawable.icon_through_node));
                    } else {
                        item.setMarker(AppContext.getContext().getResources()
                                .getDrawable(R.drawable.icon_via_node));
                    }
                } else {
                    item.setMarker(AppContext.getContext().getResources()
                            .getDrawable(R.drawable.icon_through_node));
                }

                itemList.add(item);
            }
        }
        return itemList;
    }

    public static ArrayList<OverlayItem> getPassOverlayItems() {
        // Always returns a new empty list.
        ArrayList<OverlayItem> passitems = new ArrayList<OverlayItem>();

        return passitems;
    }

    /**
     * 显示途经点覆盖物
     *
     * @param onTapListener
     */
    public static void showThroughOverlays(BaiduMapItemizedOverlay.OnTapListener onTapListener) {
        // Nothing is drawn when there are no via points, since the builder then returns null.
        ArrayList<OverlayItem> throughPoints = buildThroughOverlayItems();
        if (throughPoints != null && throughPoints.size() > 0) {
            DrawRouteUtil.getInstance().showNearbySearch(throughPoints, onTapListener);
        }
    }

    /**
     * 判断当前是否为躲避拥堵路线
     * 第一条路线的偏好数组中含有值16时为躲避拥堵
     */
    public static boolean isSupportAvoidJam() {
        boolean isSupportAvoidJam = false;
        Cars cars = getCurrentCars();
        // Checks only route 0's preference array for the value 16.
        if (cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > 0
                && cars.getContent().getRoutes(0).hasCarPreferArray()) {

            Cars.Content.Routes.CarPreferInfoArray carPreferInfoArray = cars
                    .getContent().getRoutes(0).getCarPreferArray();
            if (carPreferInfoArray.getCarInfoArrayCount() > 0) {
                for (Cars.Content.Routes.CarPreferInfo carPreferInfo : carPreferInfoArray
                        .getCarInfoArrayList()) {
                    // The loop does not stop at a match. Any entry equal to 16 makes the result
                    // true.
                    if (carPreferInfo.getCarPreferVal() == 16) {
                        isSupportAvoidJam = true;
                    }
                }
            }
        }

        return isSupportAvoidJam;
    }

    /**
     * 判断起点和终点的城市ID是否都不小于9000
     */
    public static boolean isSpecialCityRoute() {
        // A missing start or end falls back to (0,0), and city lookup runs on that point.
        Point startPoint = getStartPoint(getCurrentCars());
        Point endPoint = getEndPoint(getCurrentCars());
        int startID = CityIdLookup.getCityId(startPoint.getIntX(), startPoint.getIntY());
        int endID = CityIdLookup.getCityId(endPoint.getIntX(), endPoint.getIntY());
        // Non-short-circuit `&` is used, but both ids are already looked up, so only the
        // comparisons are left. It is true when both ids are at least 9000.
        return (endID >= 9000 & startID >= 9000);
    }

    /**
     * 将设置中的偏好信息从长数组转成短数组
     */
    public static boolean[] toShortPreference(boolean[] preferenceFlags) {

        // Takes flags 0, 1 and 3 of the long array and drops flag 2. The input must have at least
        // four entries.
        boolean[] selection = {false, false, false};

        selection[0] = preferenceFlags[0];
        selection[1] = preferenceFlags[1];
        selection[2] = preferenceFlags[3];

        return selection;
    }

    /**
     * 由坐标获取最近的道路分段节点
     *
     * @param loc 车辆当前坐标
     * @param car 当前路线
     * @return
     */
    public static Car.Routes.Legs.Steps getNearestStep(LocationManager.LocData loc, Car car) {
        // Returns null for a null car. It also returns null when no step comes within
        // MAX_SEARCH_DISTANCE of the location.
        if (car == null) {
            return null;
        }

        // The search starts at 10, so only steps strictly closer than that can be chosen.
        double dis = MAX_SEARCH_DISTANCE;
        Car.Routes.Legs.Steps lastStep = null;
        Car.Routes.Legs.Steps step = null;
        List<Car.Routes> routeses = car.getRoutesList();
        for (int routeIndex = 0; routeIndex < routeses.size(); routeIndex++) {
            Car.Routes routes = routeses.get(routeIndex);
            List<Car.Routes.Legs> legs = routes.getLegsList();
            for (int i = 0; i < legs.size(); i++) {
                List<Car.Routes.Legs.Steps> steps = legs.get(i).getStepsList();
                for (int j = 0; j < steps.size(); j++) {
                    // `lastStep` keeps the best step so far. When a candidate is not closer,
                    // `step` goes back to that best, so at the end `step` is the nearest step
                    // across all routes and legs.
                    lastStep = step;
                    step = steps.get(j);
                    double tempdis = getDistanceToStep(loc, step);
                    // Ties keep the earlier step, because the test is strict.
                    if (tempdis < dis) {
                        dis = tempdis;
                    } else {
                        step = lastStep;
                    }
                }
            }
        }
        // The chosen step depends only on the distance to the straight line from each step's start
        // location to its end location.
        return step;
    }

    /**
     * 点到线段的距离
     */
    public static double getDistanceToStep(LocationManager.LocData loc, Car.Routes.Legs.Steps step) {
        // The location's longitude and latitude are used directly as X and Y.
        Point p = new Point();//车辆当前坐标
        Point s = new Point();// 线段起点
        Point e = new Point();// 线段终点

        p.setDoubleX(loc.longitude);
        p.setDoubleY(loc.latitude);

        // Two-element start and end location arrays are read as X at index 0 and Y at index 1.
        s.setDoubleX(step.getSstartLocation(0));
        s.setDoubleY(step.getSstartLocation(1));

        e.setDoubleX(step.getSendLocation(0));
        e.setDoubleY(step.getSendLocation(1));

        return getDistanceToSegment(p, s, e);
    }

    // 点到线段的最短距离
    public static double getDistanceToSegment(Point p, Point s, Point e) {
        // 线段起点终点间距离
        double dis = getDistance2(s, e);
        // 点到线段起点距离
        double a = getDistance2(s, p);
        // 点到线段终点距离
        double b = getDistance2(e, p);

        // Being within 1 unit of the end or the start returns that distance directly, before the
        // segment shape is looked at.
        if (b <= MIN_SEPARATION_DISTANCE) {
            return b;
        }
        if (a <= MIN_SEPARATION_DISTANCE) {
            return a;
        }
        // A segment shorter than 1 unit returns Double.MAX_VALUE, so `getNearestStep` never picks
        // it.
        if (dis <= MIN_SEPARATION_DISTANCE) {
            return Double.MAX_VALUE;
        }
        // If the angle at the start is obtuse, the nearest point is the start itself. The check b²
        // ≥ d² + a² tests for that.
        if (b * b >= (dis * dis + a * a)) {
            return a;
        }
        // The opposite case: if the angle at the end is obtuse, the distance to the end is used.
        if (a * a >= (dis * dis + b * b)) {
            return b;
        }

        // 海伦公式求面积
        double half = (dis + a + b) / 2;
        // Heron's formula. For s=(0,0), e=(4,0), p=(2,3): a=b≈3.606, d=4, half≈5.606, area=6, and
        // the height is 2·6/4=3.
        double Area = Math.sqrt((half - dis) * half * (half - a) * (half - b));
        return 2 * Area / dis;

    }

    /**
     * Upper limit for step and segment searches. Only candidates strictly closer than this are
     * taken.
     */
    private static double MAX_SEARCH_DISTANCE = 10;
    /**
     * Distances at or below this count as "at the point", and shorter segments count as too short
     * to measure.
     */
    private static double MIN_SEPARATION_DISTANCE = 1;

    /**
     * Straight-line distance on the plane, with no correction for the Earth's shape.
     */
    private static double getDistance2(Point p1, Point p2) {
        return Math.sqrt((p1.getDoubleX() - p2.getDoubleX())
                * (p1.getDoubleX() - p2.getDoubleX())
                + (p1.getDoubleY() - p2.getDoubleY())
                * (p1.getDoubleY() - p2.getDoubleY()));
    }

    // 求平面上两点连线的方位角
    public static int getBearingAngle(Point s, Point e) {
        // The angle runs clockwise from +Y in whole degrees. For example, a step of (1,1) gives
        // 45, (1,-1) gives 135 and (0,1) gives 0.
        int peak = 0;
        int s_x = s.getIntX();
        int s_y = s.getIntY();
        int e_x = e.getIntX();
        int e_y = e.getIntY();

        float dx = e_x - s_x;
        float dy = e_y - s_y;
        // `atan` of |dy|/|dx| gives the angle from the X axis. With dx of 0 the ratio is infinite
        // and gives 90. With dx and dy both 0 it is NaN, which rounds to 0.
        peak = Math.round((float) ((Math.atan(Math.abs(dy) / Math.abs(dx)) / Math.PI) * 180));
        // Each quadrant is mapped to its compass-style range. For example, a step of (0,-1) falls
        // in the second case and gives 180.
        if (dx > 0 && dy <= 0) {
            peak = 90 + peak;
        } else if (dx <= 0 && dy < 0) {
            peak = 180 + (90 - peak);
        } else if (dx < 0 && dy >= 0) {
            peak = 270 + peak;
        } else {
            // Covers dx ≥ 0 with dy > 0, and also the zero-length case, which ends up at 90.
            peak = 90 - peak;
        }

        return peak;
    }

    /* 获取当前点所处的路线Step的最近点所构成的线段方位角 */
    public static int getNearestSegmentAngle(Car.Routes.Legs.Steps step, LocationManager.LocData loc) {
        // Looks for the path segment nearest the location and returns its bearing. If none is
        // closer than 10 units, it uses the step's start and end locations.
        List<Integer> spath = step.getSpathList();
        double dis = MAX_SEARCH_DISTANCE;
        Point loc_ = new Point();// 车辆当前坐标
        loc_.setDoubleX(loc.longitude);
        loc_.setDoubleY(loc.latitude);

        int angle = 0;
        // Default segment: from the step's start location to its end location.
        Point s = new Point(step.getSstartLocation(0), step
                .getSstartLocation(1));// 最近线段起点
        Point e = new Point(step.getSendLocation(0), step.getSendLocation(1));// 最近线段终点
        // At least 8 entries are needed: the absolute first point at indices 5 and 6, plus one
        // delta pair from index 7.
        if (spath != null && spath.size() >= 8) {
            // Entries 5 and 6 are absolute coordinates, and each later pair is a difference from
            // the point before it.
            int x = spath.get(5);
            int y = spath.get(6);
            Point second = new Point(x, y);
            // spath从第7项起为相对前一点的坐标差
            for (int i = 7; i < (spath.size() - 1); i = i + 2) {
                // For example, with a first point (100,200) and deltas (3,-1) then (2,2), the
                // points are (103,199) and (105,201). The bound size−1 keeps `i+1` inside the
                // list.
                x = second.getIntX() + spath.get(i);
                y = second.getIntY() + spath.get(i + 1);
                Point third = new Point(x, y);
                double distance = getDistanceToSegment(loc_, second, third);
                // Only a strictly closer segment replaces the current one, so ties keep the
                // earlier segment.
                if (distance < dis) {
                    dis = distance;
                    s = second;
                    e = third;
                }
                second = third;
            }
        }
        // The bearing is taken from the segment start to its end, in the path's direction.
        angle = getBearingAngle(s, e);
        return angle;
    }

    public static NaviNode buildEndNaviNode(Cars cars) {
        NaviNode endNode = null;
        // Returns null for a null result. Unlike `startNavi`, it sets no node type on the node.
        if (cars != null) {
            endNode = new NaviNode();
            endNode.geoPoint = NaviAppManager.getInstance().toGeoPoint(CarRouteUtils.getEndPoint(cars), false);
            endNode.name = CarRouteUtils.getEndName2(cars);
            endNode.uid = CarRouteUtils.getEndUid(cars);
        }

        return endNode;
    }

    /**
     * 判断本地化提示是否存在
     *
     * @return
     */
    public static boolean hasLocalInfoTips2() {
        // A missing result gives false. The content is read without checking `hasContent`.
        boolean ret = false;
        Cars cars = getCurrentCars();
        if (cars == null) {
            return ret;
        }
        ret = cars.getContent().hasLocalInfoTips();
        return ret;
    }

    /**
     * 本地化提示文案
     *
     * @return
     */

    public static String getLocalInfoTips2() {
        // An empty string when there is no result. Otherwise it is the content's tips text as
        // stored.
        String text = "";
        Cars cars = getCurrentCars();
        if (cars == null || cars.getContent() == null) {
            return text;
        }
        text = cars.getContent().getLocalInfoTips();
        return text;
    }

    /**
     * 判断本地化开关文案是否存在
     *
     * @return
     */
    public static boolean hasLocalEnableTips2() {
        // Only route 0's preference array is checked. A missing result, no content, no routes or
        // no array gives false.
        boolean ret = false;
        Cars cars = getCurrentCars();
        if (cars == null || !cars.hasContent() || cars.getContent().getRoutesList().isEmpty()
                || !cars.getContent().getRoutes(0).hasCarPreferArray()) {
            return ret;
        }
        ret = cars.getContent().getRoutes(0).getCarPreferArray().hasLocalEnableTips();
        return ret;
    }

    /**
     * 本地化开关文案获取
     *
     * @return
     */

    public static String getLocalEnableTipsText() {
        // Uses the same checks as `hasLocalEnableTips2`, and also needs the tips field itself to
        // be set.
        String text = "";
        Cars cars = getCurrentCars();
        if (cars == null || !cars.hasContent() || cars.getContent().getRoutesList().isEmpty()
                || !cars.getContent().getRoutes(0).hasCarPreferArray() || !cars.getContent()
                .getRoutes(0).getCarPreferArray().hasLocalEnableTips()) {
            return text;
        }

        ByteStringMicro pbByteIncre = cars.getContent().getRoutes(0).getCarPreferArray()
                .getLocalEnableTips();
        // The tips are stored as bytes and decoded here as UTF-8.
        text = pbByteIncre.toStringUtf8();
        return text;
    }

    /**
     * 是否包含本地化开关标签
     *
     * @return
     */
    public static boolean hasLocalPreferFlag() {
        // True when any preference value on route 0 equals 32.
        Cars cars = getCurrentCars();
        boolean ret = false;
        if (cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > 0
                && cars.getContent().getRoutes(0) != null &&
                cars.getContent().getRoutes(0).hasCarPreferArray()) {
            List<Cars.Content.Routes.CarPreferInfo> arr = cars.getContent().getRoutes(0)
                    .getCarPreferArray().getCarInfoArrayList();
            if (!arr.isEmpty()) {
                for (int i = 0; i < arr.size(); i++) {
                    // The loop does not stop at a match, so any matching entry makes the result
                    // true.
                    if (arr.get(i).getCarPreferVal() == 32) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    public static String getRouteLabelTips2(int routeIndex) {
        // An empty string when the index is too high or the route is missing. Otherwise the
        // route's label tips are returned as stored.
        Cars cars = getCurrentCars();
        String tipstext = "";
        if (cars == null || cars.getContent() == null || cars.getContent().getRoutesList()
                .isEmpty() || routeIndex >= cars.getContent().getRoutesCount() || cars.getContent()
                .getRoutes(routeIndex) == null) {
            return tipstext;
        }
        return cars.getContent().getRoutes(routeIndex).getRouteLabelTips();
    }

    public static String getRouteLabelName2(int index) {
        // Needs an index within the route count. A null or empty label name becomes an empty
        // string.
        Cars cars = getCurrentCars();
        String labelName = "";
        if (cars == null || cars.getContent() == null || cars.getContent().getRoutesList()
                .isEmpty() || index >= cars.getContent().getRoutesCount()
                || cars.getContent().getRoutes(index) == null) {
            return labelName;
        }
        String tmpName = cars.getContent().getRoutes(index).getRouteLabelName();
        // Makes sure callers get an empty string instead of null.
        labelName = TextUtils.isEmpty(tmpName) ? "" : tmpName;
        return labelName;
    }

    /**
     * 获取给定点与当前位置间的距离
     */
    public static double getDistanceFromCurrentLocation(Point startPoint) {
        // The current location is cut to integer coordinates and then measured against the given
        // point with the projected-coordinate distance helper.
        Point endPoint = new Point((int) LocationManager.getInstance().getCurLocation(null).longitude, (int) LocationManager.getInstance().getCurLocation(null).latitude);
        return CoordinateUtilEx.getDistanceByMc(startPoint, endPoint);
    }

    /**
     * 是否联网(包含联网转离线算路)算路
     *
     * @return true : 联网算路 <br>
     * false : 本地算路
     */
    public static boolean isOnlineNetMode() {
        // Defaults to true when there is no result or option. Modes 0 and 3 count as online, and
        // any other mode counts as offline.
        boolean isOnlineMode = true;
        Cars cars = CarRouteUtils.getCurrentCars();
        if (cars != null && cars.hasOption()) {
            int routePlanNetMode = cars.getOption().getRoutePlanNetMode();
            if (routePlanNetMode == 0 || routePlanNetMode == 3) {
                isOnlineMode = true;
            } else {
                isOnlineMode = false;
            }
        }
        return isOnlineMode;
    }

    /**
     * The raw network mode of the current result, or 0 when there is no result or option.
     */
    public static int getRoutePlanNetMode2() {
        Cars cars = CarRouteUtils.getCurrentCars();
        int routePlanNetMode = 0;
        if (cars != null && cars.hasOption()) {
            routePlanNetMode = cars.getOption().getRoutePlanNetMode();
        }
        return routePlanNetMode;
    }

    /**
     * 算路网络模式不为1或2时返回true
     */
    public static boolean isNetModeAllowed() {
        // True unless the mode is 1 or 2. Mode 3, which `isOnlineNetMode` treats as online, is
        // allowed too.
        boolean isNetModeAllowed = true;
        Cars cars = CarRouteUtils.getCurrentCars();
        if (cars != null && cars.hasOption() && cars.getOption() != null) {
            int routePlanNetMode = cars.getOption().getRoutePlanNetMode();
            // For example, mode 2 gives false here, and `getRoutePlanTip` offers online planning
            // for that same mode.
            if (routePlanNetMode == 1 || routePlanNetMode == 2) {
                isNetModeAllowed = false;
            }
        }
        return isNetModeAllowed;
    }


    /**
     * 获得算路网络模式对应的提示文字
     */
    public static String getRoutePlanTip() {
        // An empty string unless the mode and the saved plan-mode setting together call for a tip.
        String routeTip = "";
        Cars cars = CarRouteUtils.getCurrentCars();
        if ((cars != null && cars.hasOption())) {

            int routePlanNetMode = cars.getOption().getRoutePlanNetMode();
            // Mode 1 and any unknown mode fall through to `default` and give no tip.
            switch (routePlanNetMode) {
                case 0:
                    // Mode 0 shows the "used online planning" text only when the saved plan mode
                    // is 2.
                    if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                        routeTip = "未找到完整的离线数据，已为您在线算路";
                    }
                    break;
                case 2:
                    // The mode 2 text contains an HTML font tag, so it has to be shown as HTML.
                    routeTip = "联网失败转离线算路无路况，<font color=\"#3385ff\">点击在线算路</font>";
                    break;
                case 3:
                    // Mode 3 shows the same text as mode 0, but only when the saved plan mode is
                    // not 3.
                    if (BNSettingManager.getPrefRoutPlanMode() != 3) {
                        routeTip = "未找到完整的离线数据，已为您在线算路";
                    }
                    break;
                default:
                    break;
            }
        }
        return routeTip;
    }

    /**
     * True only when the content has at least one step and the first step has path points. Later
     * steps are not checked.
     */
    public static boolean hasStepSpath() {
        Cars cars = getCurrentCars();
        boolean ret = false;
        if (cars == null || !cars.hasContent() || cars.getContent() == null ||
                cars.getContent().getStepsCount() <= 0 || cars.getContent().getSteps(0) == null ||
                cars.getContent().getSteps(0).getSpathCount() <= 0) {
            return ret;
        }
        return true;
    }

    public static Cars parseCars(byte[] data) {
        try {
            // Returns the first `Cars` message found among those parsed from the bytes.
            List<MessageMicro> list = ProtobufUtils.getMessageLiteList(data);
            if (list != null && list.size() >= 0) {
                for (MessageMicro aMessageMicro : list) {
                    if (aMessageMicro instanceof Cars) {
                        // Other message types in the list are skipped.
                        return (Cars) aMessageMicro;
                    }
                }
                // A list with no `Cars` in it gives null, the same as a read error.
                return null;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Parses by message name and returns null on any exception or on a result of the wrong type.
     */
    public static PackData parsePackData(byte[] packByte) {
        MessageMicro msgMirco;
        try {
            msgMirco = ProtobufUtils.getMessageLite(PackData.class.getSimpleName(), packByte);
            if (msgMirco != null && msgMirco instanceof PackData) {
                return (PackData) msgMirco;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same pattern as `parsePackData`, for the last-week ETA message.
     */
    public static LastWeekEtaResponseMessage parseLastWeekEta(byte[] etaByte) {
        MessageMicro msgMirco;
        try {
            msgMirco = ProtobufUtils.getMessageLite(LastWeekEtaResponseMessage.class
                    .getSimpleName(), etaByte);
            if (msgMirco != null && msgMirco instanceof LastWeekEtaResponseMessage) {
                return (LastWeekEtaResponseMessage) msgMirco;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 判断当前cars的起点是否为我的位置
     *
     * @return
     */
    public static boolean isCurrentLocationStart() {
        // Compares the start name with the fixed text "我的位置" that `buildRouteParamMap` and
        // `startNavi` give to location-based starts.
        Cars cars = CarRouteUtils.getCurrentCars();
        // `getStartName2` returns an empty string instead of null, so calling `equals` here is
        // fine even without a result.
        if (CarRouteUtils.getStartName2(cars).equals("我的位置")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty string when there is no result or no URL field. Otherwise the stored URL.
     */
    public static String getLocalInfoUrl2() {
        String url = "";
        Cars cars = getCurrentCars();
        if (cars == null || cars.getOption() == null) {
            return url;
        }
        Cars.Option.LocalInfoUrl localInfoUrl = cars.getOption().getLocalInfoUrl();
        if (localInfoUrl == null) {
            return url;
        }
        url = localInfoUrl.getUrl();
        return url;
    }

    /**
     * 获取离线本地化数据类型
     *
     * @return 本地化数据类型
     */
    @Deprecated
    public static int getNaviType2() {
        // Defaults to 0 when the option or the navi-type field is missing.
        int outputType = 0;
        Cars cars = CarRouteUtils.getCurrentCars();
        if (cars != null && cars.getOption() != null && cars.getOption().hasNaviType()) {
            outputType = cars.getOption().getNaviType();
        }
        return outputType;
    }

    public static void printSearchParam(CommonSearchParam searchParam, String tag) {

        // Logs nothing unless logging is on and a parameter object is given.
        if (LogUtil2.LOGGABLE && searchParam != null) {

            LogUtil2.print("printSearchParamData", "source is " + tag);

            // 起点
            if (searchParam.mStartNode != null) {
                CommonSearchNode s = searchParam.mStartNode;
                LogUtil2.print("printSearchParamData", "printSearchParamData s"
                        + (s.keyword + "," + s.pt + "," + s.uid));
                if (s.sugInfo != null) {
                    LogUtil2.print("printSearchParamData", "sug searchParamData  s"
                            + s.sugInfo.getTitle() + ","
                            + s.sugInfo.getSubtitle() + ","
                            + s.sugInfo.getUid());
                } else {
                    LogUtil2.print("printSearchParamData", "sug searchParamData  s = null");
                }
            }

            // 终点
            if (searchParam.mEndNode != null) {
                CommonSearchNode e = searchParam.mEndNode;
                LogUtil2.print("printSearchParamData", "printSearchParamData e"
                        + (e.keyword + "," + e.pt + "," + e.uid));
                if (e.sugInfo != null) {
                    LogUtil2.print("printSearchParamData", "sug searchParamData  e"
                            + e.sugInfo.getTitle() + ","
                            + e.sugInfo.getSubtitle() + ","
                            + e.sugInfo.getUid());
                } else {
                    LogUtil2.print("printSearchParamData", "sug searchParamData  e = null");
                }
            }

            // 途经点
            ArrayList<CommonSearchNode> list = searchParam.mThroughNodes;
            // Null entries in the through-node list are skipped. Each of the others is logged with
            // its keyword, point and uid.
            if (null != list && list.size() > 0) {
                for (CommonSearchNode node : list) {
                    if (null == node) {
                        continue;
                    }

                    LogUtil2.print("printSearchParamData", "printSearchParamData node "
                            + (node.keyword + "," + node.pt + "," + node.uid));
                    if (node.sugInfo != null) {

                        LogUtil2.print("printSearchParamData", "sug searchParamData node"
                                + node.sugInfo.getTitle() + "," +
                                node.sugInfo.getSubtitle() + ","
                                + node.sugInfo.getUid());
                    } else {
                        LogUtil2.print("printSearchParamData", "sug searchParamData node = null");
                    }
                }
            }
        }
    }

    public static int getRoutePlanModelPrefer() {
        int prefer = 0;
        // Looks the model up by name in ModelManager and casts it. A missing model gives a
        // preference of 0.
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance()
                .getModel("RoutePlanModel");

        if (rpm != null) {
            prefer = rpm.getPrefer();
        }

        return prefer;
    }

    public static void showMapFuncAnimation(boolean animate) {
        // The animation flag goes in under the key "bAnimation" and is passed to map function 1
        // through BNMapController.
        Bundle mapFuncInfo = new Bundle();
        mapFuncInfo.putBoolean("bAnimation", animate);
        BNMapController.getInstance().setMapFuncInfo(1, mapFuncInfo);
    }

    /**
     * 设置路线气泡显示/隐藏
     *
     * @param isShow
     */
    public static void setRouteBubbleShow(boolean isShow) {
        NavLogUtil.log("RouteCarYBannerControl", "setRouteBubbleShow --> isShow is " + isShow);
        // Map element 6 is shown or hidden with the given flag.
        BNMapController.getInstance().setMapElementShow(6, isShow);
    }

}
