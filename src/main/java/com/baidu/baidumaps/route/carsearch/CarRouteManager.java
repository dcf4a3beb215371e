/*
 * Keeps one shared car-route state object that turns route search parameters into navigation
 * nodes, hands them to RouteSearchManager, and parses the replies back into its public fields. In
 * searchCarRoute, a start or end that is still a keyword or uid is first resolved through
 * resolveKeywordNode, whose callbacks call searchCarRoute again. The method then builds start, end
 * and via NaviNodes, works out the preference bits and calls doRouteSearch. doRouteSearch installs
 * the static handler so that route messages from NaviManager reach RouteSearchModel. The
 * startRoute and startNavi methods build nodes straight from map points instead. parseSearchResult
 * dispatches by result type and fills mCars, mAddrListResult, mCityListResult or mShareUrlResult,
 * optionally rewriting the caller's CommonSearchParam. Callers reach the state through
 * getInstance, and release drops it so the next getInstance starts from field defaults.
 */
package com.baidu.baidumaps.route.carsearch;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.model.RouteSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.car.CarPlateManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.offline.CityIdLookup;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarRouteManager {
    private static final String TAG = CarRouteManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and set back to null by release, so the object after a release
     * is a new one with a fresh UrlProvider and CityIdLookup.
     */
    private static CarRouteManager sInstance = null;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;

    /**
     * Public result holder; release clears it, and nothing else in this class writes it.
     */
    public SusvrResponse mSusvrResponse = null;
    private int mResultStatus = STATUS_NONE;

    /**
     * Filled only by parseAddrListResult from ResultCache, and set to null when the cache has no
     * entry for the given key.
     */
    public AddrListResult mAddrListResult = null;
    public CityListResult mCityListResult = null;
    public Mrtl mMrtl = null;
    /**
     * Public list that release clears; this class never fills it.
     */
    public List<Car> mCarList = null;
    /**
     * Latest full car route reply kept by parseMCarObject. A later partial reply may swap its step
     * and traffic lists, and parseLongDistanceResult may swap its long-distance list.
     */
    public Cars mCars = null;
    /**
     * Set by parseMCarObject to the string passed in, which for car replies acts as a key rather
     * than as parsed text.
     */
    public String mLastJsonString = null;
    public ShareUrlResult mShareUrlResult = null;
    /**
     * Copied from SearchResolver only for result type 0, and only under the preference condition
     * checked in parseSearchResult.
     */
    public int mSearchResultError = 0;
    private boolean mRouteStarted;
    /**
     * Plain value behind getCarFocus and setCarFocus; it starts at 0 and release does not touch
     * it.
     */
    private int mCarFocus = 0;
    public int mEntryMode = 4;
    private PoiResult mPoiResult = null;

    private static final int SEARCH_ERROR_CODE = 99;
    /**
     * Taken once per instance in the constructor, so only a release followed by getInstance
     * fetches a new provider.
     */
    private final UrlProvider mUrlProvider;

    /**
     * Private, so getInstance is the only way to create the object; both final fields are assigned
     * here and nowhere else.
     */
    private CarRouteManager() {
        mUrlProvider = UrlProviderFactory.getUrlProvider();
        mCommonConfig = CityIdLookup.getInstance();
    }

    public int getCarFocus() {
        return mCarFocus;
    }

    public void setCarFocus(int focus) {
        this.mCarFocus = focus;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return this.mPoiResult;
    }

    /**
     * Builds the instance on the first call and again after each release. A caller that kept a
     * reference across a release still sees the old object's fields.
     */
    public static CarRouteManager getInstance() {
        if (sInstance == null)
            sInstance = new CarRouteManager();
        return sInstance;
    }

    /**
     * Clears several result fields on the current object before dropping it. The next getInstance
     * then starts from every field's declared default, including mCars and mMrtl.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.mSusvrResponse = null;
            sInstance.mResultStatus = 0;
            sInstance.mAddrListResult = null;
            sInstance.mCityListResult = null;
            sInstance.mCarList = null;
            sInstance.mLastJsonString = null;
            sInstance.mShareUrlResult = null;
            sInstance.mSearchResultError = 0;
            sInstance.mCarSearchActive = false;
            sInstance = null;
        }
    }

    /**
     * For index 23 it picks a TrafficPois, and for 801 a Cars, out of pbList. It stores the class
     * name in SearchResolver slot 0 and the message in slot 1 under result type 3 or 18, caches
     * the item, then notifies RouteSearchModel with that type. Any other index is ignored.
     */
    private void handleProtobufResult(int index, List<MessageMicro> pbList) {
        switch (index) {
            case 23: {
                TrafficPois trafficPois = null;
                // With two or more messages and a non-null second entry, the whole list is scanned
                // for the first TrafficPois, so a list like [header, TrafficPois] yields the
                // second item; otherwise only the first entry is checked.
                if (pbList != null && pbList.size() > 1 && pbList.get(1) != null) {
                    for (int i = 0; i < pbList.size(); i++) {
                        if (pbList.get(i) instanceof TrafficPois) {
                            trafficPois = (TrafficPois) pbList.get(i);
                            break;
                        }
                    }
                } else if (pbList != null && pbList.get(0) != null && pbList.get(0) instanceof TrafficPois) {
                    trafficPois = (TrafficPois) pbList.get(0);
                }
                if (trafficPois != null) {
                    // The address-list conversion is cached next to the raw protobuf, so later
                    // readers can use either form.
                    AddrListResult afr = PoiPBConverter.convertAddressListResult(trafficPois);
                    // Slot 0 holds the canonical class name and slot 1 the message itself; readers
                    // elsewhere in this class fetch slot 1 through querySearchResult.
                    SearchResolver.getInstance().insertSearchResultByType(3, trafficPois.getClass()
                            .getCanonicalName(), 0);
                    SearchResolver.getInstance()
                            .insertSearchResultByType(3, trafficPois, 1);
                    RouteHelper.cacheResultItem(trafficPois, afr);
                }
                // The notification is sent even when no TrafficPois was found, so listeners hear
                // back either way.
                RouteSearchModel.getInstance().notifyResult(3);
                break;
            }
            case 801: {
                Cars cars = null;
                // Same selection rule as for index 23: scan when there are two or more entries,
                // otherwise test only the first.
                if (pbList != null && pbList.size() > 1 && pbList.get(1) != null) {
                    for (int i = 0; i < pbList.size(); i++) {
                        if (pbList.get(i) instanceof Cars) {
                            cars = (Cars) pbList.get(i);
                            break;
                        }
                    }
                } else if (pbList != null && pbList.get(0) != null && pbList.get(0) instanceof Cars) {
                    cars = (Cars) pbList.get(0);
                }

                if (cars != null) {
                    SearchResolver.getInstance().insertSearchResultByType(18, cars.getClass()
                            .getCanonicalName(), 0);
                    SearchResolver.getInstance()
                            .insertSearchResultByType(18, cars, 1);
                    // No converted form exists for Cars, so null goes in as the second cache
                    // argument.
                    RouteHelper.cacheResultItem(cars, null);
                }
                RouteSearchModel.getInstance().notifyResult(18);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Appends a space and the extra text to the node name, unless the name is the fixed
     * current-location literal, the extra is empty, or the name already contains that suffix. For
     * example, name "A" with extra "B" becomes "A B", and a second call leaves "A B" unchanged.
     */
    private void appendExtraToName(NaviNode naviNode) {
        if (!"\u6211\u7684\u4f4d\u7f6e".equals(naviNode.name) && !TextUtils.isEmpty(naviNode.extra)) {
            if (!naviNode.name.contains(" " + naviNode.extra)) {
                naviNode.name = naviNode.name + " " + naviNode.extra;
            }
        }
    }

    /**
     * Same search without an extra bundle.
     */
    public int searchCarRoute(RouteSearchParam routeSearchParam, int routeSource) {
        return searchCarRoute(routeSearchParam, routeSource, null);
    }

    /**
     * Returns 1 when a lookup or route search was started and 0 when doRouteSearch reports no
     * start. It mutates searchParam (map bound, the "loc" extra) and may clear the one-shot plate
     * preference.
     */
    public int searchCarRoute(RouteSearchParam searchParam, int entry, Bundle extBundle) {
        CarRouteUtils.printSearchParam(searchParam, "searchCarRoute");
        // If a keyword node was sent off for lookup, this returns 1 at once. The lookup's callback
        // later calls this method again with the same arguments, so the real plan happens there.
        // When nothing was sent, the search goes on with the nodes as given.
        if (RouteSearchController.getInstance().hasKeywordNode() && resolveKeywordNode(searchParam, entry, extBundle)) {
            return 1;
        }
        // A bound with both corners at (0,0) counts as unset and is replaced by the current map
        // bound; any other bound is kept, even a partly zero one.
        if (searchParam.mMapBound.leftBottomPt.getIntX() == 0 && searchParam.mMapBound.leftBottomPt.getIntY() == 0
                && searchParam.mMapBound.rightTopPt.getIntX() == 0 && searchParam.mMapBound.rightTopPt.getIntY() == 0) {
            searchParam.mMapBound = RouteHelper.getMapBound();
        }
        // Adds "loc" as "(x,y)" using BD09 longitude and latitude cast to int, so the fractions
        // are truncated; 12.9 and 4.7 become "(12,4)". This only happens with a valid location and
        // a non-null extras map.
        if (LocationManager.getInstance().isLocationValid() && searchParam.extras != null) {
            searchParam.extras.put("loc", "(" + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude +
                    "," + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).latitude + ")");
        }
        LogUtil2.debug(TAG, "searchCarRoute --> origin startNode = " + searchParam.mStartNode
                + ", startNode.pt = " + (searchParam.mStartNode.pt == null ? "null" : "\"" + searchParam.mStartNode.pt.getIntX() + ", " + searchParam.mStartNode.pt.getIntY() + "\"")
                + ", startNode.extra = " + searchParam.mStartNode.extra
                + ", startNode.cityId = " + searchParam.mStartNode.cityId
                + ", startNode.cityName = " + searchParam.mStartNode.cityName
                + ", startNode.type = " + searchParam.mStartNode.type
                + ", startNode.subNodeType = " + searchParam.mStartNode.subNodeType);
        LogUtil2.debug(TAG, "searchCarRoute --> origin endNode = " + searchParam.mEndNode
                + ", endNode.pt = " + (searchParam.mEndNode.pt == null ? "null" : "\"" + searchParam.mEndNode.pt.getIntX() + ", " + searchParam.mEndNode.pt.getIntY() + "\"")
                + ", endNode.extra = " + searchParam.mEndNode.extra
                + ", endNode.cityId = " + searchParam.mEndNode.cityId
                + ", endNode.cityName = " + searchParam.mEndNode.cityName
                + ", endNode.type = " + searchParam.mEndNode.type
                + ", endNode.subNodeType = " + searchParam.mEndNode.subNodeType);

        // A start without a point gets a null NaviPoint, so createNode works from the keyword and
        // uid alone.
        NaviPoint startCoord = null;
        if (searchParam.mStartNode.pt != null) {
            startCoord = NaviAppManager.getInstance().toNaviPoint(searchParam.mStartNode.pt, false);
        }
        NaviNode txNaviNodeStart = NaviAppManager.getInstance().createNode(startCoord,
                searchParam.mStartNode.keyword, searchParam.mStartNode.uid);
        txNaviNodeStart.extra = searchParam.mStartNode.extra;
        txNaviNodeStart.cityId = searchParam.mStartNode.cityId;
        txNaviNodeStart.type = searchParam.mStartNode.type;
        txNaviNodeStart.subNodeType = searchParam.mStartNode.subNodeType;
        // Only a start named with the current-location literal that also has a point takes live
        // location data and type 3; subNodeType is set to 3 as well.
        if ("\u6211\u7684\u4f4d\u7f6e".equals(txNaviNodeStart.name) && txNaviNodeStart.point != null) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
            if (locData != null) {
                txNaviNodeStart.accuracy = locData.accuracy;
                txNaviNodeStart.speed = locData.speed;
                txNaviNodeStart.locType = locData.type;
                txNaviNodeStart.direction = locData.direction;
                txNaviNodeStart.networkLocType = locData.networkLocType;
                txNaviNodeStart.altitude = locData.altitude;
            }
            txNaviNodeStart.type = 3;
            txNaviNodeStart.subNodeType = txNaviNodeStart.type;
        }
        // Runs after the type is settled; appendExtraToName skips the location literal by itself.
        appendExtraToName(txNaviNodeStart);

        NaviPoint endCoord = null;
        if (searchParam.mEndNode.pt != null) {
            endCoord = NaviAppManager.getInstance().toNaviPoint(searchParam.mEndNode.pt, false);
        }
        NaviNode txNaviNodeDes = NaviAppManager.getInstance().createNode(endCoord, searchParam.mEndNode.keyword, searchParam.mEndNode.uid);
        txNaviNodeDes.extra = searchParam.mEndNode.extra;
        txNaviNodeDes.cityId = searchParam.mEndNode.cityId;
        txNaviNodeDes.cityId = searchParam.mEndNode.cityId;
        // A city id of zero or below falls back to the city at the map centre.
        if (txNaviNodeDes.cityId <= 0) {
            txNaviNodeDes.cityId = RouteHelper.getMapCenterCityId();
        }

        // The visible map bounds go onto the destination when the map view reports them; otherwise
        // the geo fields keep their createNode values.
        MapStatus.GeoBound geoBound = MapViewFactory.getInstance().getMapView().getGeoRound();
        if (geoBound != null) {
            txNaviNodeDes.geoLeft = geoBound.left;
            txNaviNodeDes.geoTop = geoBound.top;
            txNaviNodeDes.geoRight = geoBound.right;
            txNaviNodeDes.geoBottom = geoBound.bottom;
        }
        txNaviNodeDes.subNodeType = searchParam.mEndNode.subNodeType;
        txNaviNodeDes.bWanda = searchParam.mEndNode.bWanda;
        // The destination becomes type 3 under the same literal-plus-point rule as the start;
        // otherwise it takes its type from the parameter.
        if ("\u6211\u7684\u4f4d\u7f6e".equals(txNaviNodeDes.name) && txNaviNodeDes.point != null) {
            txNaviNodeDes.type = 3;
            txNaviNodeDes.subNodeType = txNaviNodeDes.type;
        } else {
            txNaviNodeDes.type = searchParam.mEndNode.type;
        }

        appendExtraToName(txNaviNodeDes);
        // While the result card is active, subNodeType values 2 and 4 are collapsed to 1 on both
        // nodes. Because no 4 survives this step, the later syncNodeTypes call sets each node's
        // subNodeType equal to its type.
        if (AutoCarResultCard.isCardActive) {
            if ("\u6211\u7684\u4f4d\u7f6e".equals(txNaviNodeDes.name) && txNaviNodeDes.point != null) {
                txNaviNodeDes.subNodeType = 3;
            }
            if (txNaviNodeStart.subNodeType == 2)
                txNaviNodeStart.subNodeType = 1;
            if (txNaviNodeStart.subNodeType == 4)
                txNaviNodeStart.subNodeType = 1;
            if (txNaviNodeDes.subNodeType == 2)
                txNaviNodeDes.subNodeType = 1;
            if (txNaviNodeDes.subNodeType == 4)
                txNaviNodeDes.subNodeType = 1;
        }

        // The preference stays 0 unless the entry is 7.
        int rpfs = 0;
        ArrayList<NaviNode> txlNaviNodeList = null;
        // Via nodes are built only from non-null entries. An empty list is treated like null and
        // leaves the node list null.
        if (searchParam.mThroughNodes != null && searchParam.mThroughNodes.size() > 0) {
            txlNaviNodeList = new ArrayList<NaviNode>();
            for (CommonSearchNode throghStepNode : searchParam.mThroughNodes) {
                if (throghStepNode != null) {
                    NaviPoint throughCoord = null;
                    if (throghStepNode.pt != null) {
                        throughCoord = NaviAppManager.getInstance().toNaviPoint(throghStepNode.pt, false);
                    }
                    NaviNode txNaviNodeThrough = NaviAppManager.getInstance().createNode(throughCoord,
                            throghStepNode.keyword, throghStepNode.uid);
                    txNaviNodeThrough.extra = throghStepNode.extra;
                    // cityID is a string here; empty, null or unparseable text such as "abc" gives
                    // 0.
                    txNaviNodeThrough.cityId = TextUtils.isEmpty(throghStepNode.cityID) ? 0 : parseIntOrDefault(throghStepNode.cityID, 0);
                    txNaviNodeThrough.uid = throghStepNode.uid;
                    txNaviNodeThrough.type = throghStepNode.type;
                    txNaviNodeThrough.subNodeType = throghStepNode.subNodeType;
                    txlNaviNodeList.add(txNaviNodeThrough);
                    // The suffix is appended after the node is already in the list; the list holds
                    // the same object, so the change shows there too.
                    appendExtraToName(txNaviNodeThrough);
                }
            }
        }

        // Only entry 7 reads the "prefer" extra, which must be an Integer for the cast. A value of
        // zero or less takes the stored strategy. A positive value inherits bit 0x20 from the
        // stored strategy: prefer 4 with stored 0x21 gives 0x24.
        if (entry == 7) {
            if (searchParam.extras != null && searchParam.extras.containsKey("prefer")
                    && searchParam.extras.get("prefer")!=null) {
                rpfs = (Integer) searchParam.extras.get("prefer");
            }
            if (rpfs <= 0) {
                rpfs = RoutePreferences.getInstance().getPreferredStrategy();
            } else if ((RoutePreferences.getInstance().getPreferredStrategy() & 0x20) != 0) {
                rpfs |= 0x20;
            }
        }
        // A non-empty plate together with the plate flag sets mAvoidRestricted and clears the
        // flag, so this happens once per setting. The plate itself is passed on in every case.
        String carNumber = CarPlateManager.getInstance().fetchCarPlate();
        if (!TextUtils.isEmpty(carNumber) && RoutePreferences.getInstance().isRouteUseCarownerPlate()) {
            mAvoidRestricted = true;
            RoutePreferences.getInstance().setRouteUseCarownerPlate(false);
        }
        // Type and subNodeType are aligned last, after every step above has changed them.
        syncNodeTypes(txNaviNodeStart, txNaviNodeDes, txlNaviNodeList);

        return doRouteSearch(txNaviNodeStart, txNaviNodeDes, txlNaviNodeList, rpfs, carNumber, entry, extBundle) ? 1 : 0;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so both
     * cases return def.
     */
    private int parseIntOrDefault(String num, int def) {
        int result;
        try {
            result = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            result = def;
        }
        return result;
    }

    /**
     * Same alignment without via nodes.
     */
    public void syncNodeTypes(NaviNode startNode, NaviNode endNode) {
        syncNodeTypes(startNode, endNode, null);
    }

    /**
     * Copies type into subNodeType for every node whose subNodeType is not 4, so 4 is the only
     * subtype that survives; type 1 with subtype 2 ends as subtype 1. Null start and end nodes are
     * skipped, but the elements of the via list must be non-null.
     */
    public void syncNodeTypes(NaviNode startNode, NaviNode endNode, ArrayList<NaviNode> throughNode) {
        if (startNode != null && startNode.subNodeType != 4) {
            startNode.subNodeType = startNode.type;
        }

        if (endNode != null && endNode.subNodeType != 4) {
            endNode.subNodeType = endNode.type;
        }

        if (throughNode != null && !throughNode.isEmpty()) {
            for (NaviNode node : throughNode) {
                if (node.subNodeType != 4) {
                    node.subNodeType = node.type;
                }
            }
        }
    }

    /**
     * A zero on either axis makes the point invalid, so (0,5) fails just as null does.
     */
    public boolean isValidPoint(NaviPoint pt) {
        return pt != null && pt.getX() != 0 && pt.getY() != 0;
    }

    /**
     * Records the click-end and network-start timestamps and replaces NaviManager's route handler
     * with the shared one, so replies reach RouteSearchModel.handleMessage. It then sets
     * mSearchState to 1 and returns whether RouteSearchManager started the plate-aware route.
     */
    public boolean doRouteSearch(NaviNode startNode, NaviNode endNode, List<NaviNode> throughNode,
                                 int pref, String carNumber, int routeSource, Bundle extBundle) {
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:CLICK", System.currentTimeMillis());
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:NET", System.currentTimeMillis());
        NaviManager.getInstance().setRouteHandler(sMainLooperHandler);
        mSearchState = 1;
        return RouteSearchManager.getInstance().startCarPlateRoute(startNode, endNode, throughNode, pref, carNumber, routeSource, extBundle);
    }

    /**
     * Installs the same handler and state as doRouteSearch, but asks RouteSearchManager to refresh
     * the car result instead of starting a new search.
     */
    public void cancelSearch() {
        NaviManager.getInstance().setRouteHandler(sMainLooperHandler);
        mSearchState = 1;
        RouteSearchManager.getInstance().refreshCarResult();
    }

    /**
     * A strategy of 0 means the stored preference flags converted to bits. mAvoidRestricted is
     * recomputed from bit 0x20 of the stored strategy and, when set, ORed into the strategy. Wanda
     * is always passed as 0.
     */
    public void startRouteToPoint(Point startPoint, Point endPoint, String endName, String uid, String endCityId, int routeSource, int routeStrategy) {
        if (routeStrategy == 0) {
            routeStrategy = CarRouteUtils.toPreferBits(CarRouteUtils.getPreferenceFlags());
        }
        mAvoidRestricted = (RoutePreferences.getInstance().getPreferredStrategy() & 0x20) != 0;
        startRouteFromLocation(startPoint, endPoint, endName, uid, 0, endCityId, routeSource, mAvoidRestricted ? (routeStrategy | 0x20) : routeStrategy);
    }

    /**
     * Same as the overload above, but always uses the stored flags; stored flags 0x01 with 0x20
     * set in the strategy give 0x21.
     */
    public void startRouteToPoint(Point startPoint, Point endPoint, String endName, String uid, String endCityId, int routeSource) {
        mAvoidRestricted = (RoutePreferences.getInstance().getPreferredStrategy() & 0x20) != 0;
        int rpfs = CarRouteUtils.toPreferBits(CarRouteUtils.getPreferenceFlags());
        if (mAvoidRestricted) {
            rpfs |= 0x20;
        }
        startRouteFromLocation(startPoint, endPoint, endName, uid, 0, endCityId, routeSource, rpfs);
    }

    /**
     * Installs the shared handler only when none is set, unlike doRouteSearch, which always
     * replaces it. The start is always the given point, named with the current-location literal,
     * given live location data, type 3 and the current city.
     */
    public void startRouteFromLocation(Point startPoint, Point endPoint, String endName, String uid, int isWanda, String endCityId, int source, int routeStrategy) {
        if (NaviManager.getInstance().getRouteHandler() == null) {
            NaviManager.getInstance().setRouteHandler(sMainLooperHandler);
        }
        NaviPoint pt = NaviAppManager.getInstance().toNaviPoint(startPoint, false);
        NaviNode startNaviNode = NaviAppManager.getInstance().createNode(pt, "\u6211\u7684\u4f4d\u7f6e", null);

        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
        if (locData != null) {
            startNaviNode.accuracy = locData.accuracy;
            startNaviNode.speed = locData.speed;
            startNaviNode.locType = locData.type;
            startNaviNode.direction = locData.direction;
            startNaviNode.networkLocType = locData.networkLocType;
            startNaviNode.altitude = locData.altitude;
        }

        startNaviNode.type = 3;

        startNaviNode.cityId = RouteHelper.getCurrentCityId();

        // A null end point gives destination type 2, built from name and uid alone. Otherwise
        // matchHomeOrCompany sets 4 or 5, and an end matching neither becomes type 1.
        NaviPoint endPt = endPoint != null ? NaviAppManager.getInstance().toNaviPoint(endPoint, false) : null;
        NaviNode desNode = NaviAppManager.getInstance().createNode(endPt, endName, uid);
        if (endPoint == null) {
            desNode.type = 2;
        } else if (!matchHomeOrCompany(endPoint, desNode)) {
            desNode.type = 1;
        }
        // An endCityId that does not parse is ignored, leaving whatever city id createNode set.
        if (!TextUtils.isEmpty(endCityId)) {
            try {
                desNode.cityId = Integer.parseInt(endCityId);
            } catch (Exception e) {
            }
        }
        desNode.bWanda = isWanda;
        // Subtypes are aligned just before dispatch; the fixed numeric arguments are passed
        // through unchanged.
        syncNodeTypes(startNaviNode, desNode);
        RouteSearchManager.getInstance().startNavRouteWithEntry(startNaviNode, desNode, null, routeStrategy, 15, 120, 1, source);
        ControlLogStatistics.getInstance().addLog("NewNaviPG.naviStart");
    }

    /**
     * Same navigation start without via nodes.
     */
    public void startNaviFromLocation(Point startPoint, Point endPoint, String endName, String uid, String endCityId,
                                      int mode, int entryType, Bundle extBundle) {
        startNaviFromLocation(startPoint, endPoint, null, endName, uid, endCityId, mode, entryType, extBundle);
    }

    /**
     * Like startRouteFromLocation, but sends via nodes and an extra bundle through
     * startNavRouteWithBundle and always sets Wanda to 0. A mode of zero or less takes the stored
     * strategy with no separate 0x20 merge.
     */
    public void startNaviFromLocation(Point startPoint, Point endPoint, ArrayList<CommonSearchNode> throughs, String endName,
                                      String uid, String endCityId, int mode, int entryType, Bundle extBundle) {
        if (NaviManager.getInstance().getRouteHandler() == null) {
            NaviManager.getInstance().setRouteHandler(sMainLooperHandler);
        }
        NaviNode startNaviNode = NaviAppManager.getInstance().createNode(
                NaviAppManager.getInstance().toNaviPoint(startPoint, false), "\u6211\u7684\u4f4d\u7f6e", null);

        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
        if (locData != null) {
            startNaviNode.accuracy = locData.accuracy;
            startNaviNode.speed = locData.speed;
            startNaviNode.locType = locData.type;
            startNaviNode.direction = locData.direction;
            startNaviNode.networkLocType = locData.networkLocType;
            startNaviNode.altitude = locData.altitude;
        }

        startNaviNode.type = 3;

        startNaviNode.cityId = RouteHelper.getCurrentCityId();

        NaviNode desNode = NaviAppManager.getInstance().createNode(
                endPoint != null ? NaviAppManager.getInstance().toNaviPoint(endPoint, false) : null, endName, uid);
        if (endPoint == null) {
            desNode.type = 2;
        } else if (!matchHomeOrCompany(endPoint, desNode)) {
            desNode.type = 1;
        }
        if (!TextUtils.isEmpty(endCityId)) {
            try {
                desNode.cityId = Integer.parseInt(endCityId);
            } catch (Exception e) {
            }
        }
        desNode.bWanda = 0;
        int prefer = mode;
        if (prefer <= 0) {
            prefer = RoutePreferences.getInstance().getPreferredStrategy();
        }
        // The via list is always non-null and may be empty. Each node gets its point or null, its
        // keyword and an empty uid; entries in throughs must be non-null.
        ArrayList<NaviNode> throughNodes = new ArrayList<NaviNode>();
        if (throughs != null && throughs.size() > 0) {
            for (CommonSearchNode searchNode : throughs) {
                NaviNode node = NaviAppManager.getInstance().createNode(
                        searchNode.pt != null ? NaviAppManager.getInstance().toNaviPoint(searchNode.pt, false) : null,
                        searchNode.keyword, "");
                throughNodes.add(node);
            }
        }
        syncNodeTypes(startNaviNode, desNode, throughNodes);
        RouteSearchManager.getInstance().startNavRouteWithBundle(startNaviNode, desNode, throughNodes, prefer, 15, 120, 1, entryType, extBundle);
        ControlLogStatistics.getInstance().addLog("NewNaviPG.naviStart");
    }

    // Marks the end node as home (4) or company (5) when the point equals the saved one.
    private boolean matchHomeOrCompany(Point globalPoint, NaviNode endNaviNode) {
        // Compares integer coordinates exactly. Home is tested first, so a point equal to both
        // saved places counts as home, and the company item is fetched only when home does not
        // match.
        boolean match = false;
        Point homePt = RouteHelper.getItemPoint(RouteHelper.getHomeItem());
        if (homePt != null && globalPoint != null && homePt.getIntX() == globalPoint.getIntX()
                && homePt.getIntY() == globalPoint.getIntY()) {
            match = true;
            endNaviNode.type = 4;
        } else {
            Point comPt = RouteHelper.getItemPoint(RouteHelper.getCompanyItem());
            if (comPt != null && globalPoint != null && comPt.getIntX() == globalPoint.getIntX()
                    && comPt.getIntY() == globalPoint.getIntY()) {
                match = true;
                endNaviNode.type = 5;
            }
        }
        return match;
    }

    /**
     * The caller's name labels the start, which is type 1 unless it is the location literal with a
     * point; then it becomes type 3 with live location data. No city id is set on the start here.
     */
    public void startRouteBetween(Point startPoint, String startName,
                                  Point endPoint, String endName, String uid, String endCityId, int routeSource) {
        NaviPoint pt = NaviAppManager.getInstance().toNaviPoint(startPoint, false);
        NaviNode startNaviNode = NaviAppManager.getInstance().createNode(pt, startName, null);
        startNaviNode.type = 1;
        if ("\u6211\u7684\u4f4d\u7f6e".equals(startNaviNode.name) && startNaviNode.point != null) {
            startNaviNode.type = 3;
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
            if (locData != null) {
                startNaviNode.accuracy = locData.accuracy;
                startNaviNode.speed = locData.speed;
                startNaviNode.locType = locData.type;
                startNaviNode.direction = locData.direction;
                startNaviNode.networkLocType = locData.networkLocType;
                startNaviNode.altitude = locData.altitude;
            }
        }

        NaviPoint endCoord = endPoint != null ? NaviAppManager.getInstance().toNaviPoint(endPoint, false) : null;
        NaviNode endNaviNode = NaviAppManager.getInstance().createNode(endCoord, endName, uid);
        if (endPoint != null) {
            endNaviNode.type = 1;
        } else {
            endNaviNode.type = 2;
        }
        // An end named with the location literal becomes type 3 even without a point, unlike the
        // start, whose check also needs a point.
        if ("\u6211\u7684\u4f4d\u7f6e".equals(endName)) {
            endNaviNode.type = 3;
        }


        if (!TextUtils.isEmpty(endCityId)) {
            try {
                endNaviNode.cityId = Integer.parseInt(endCityId);
            } catch (Exception e) {
            }
        }


        // The strategy is built as in startRouteToPoint: stored flags as bits, plus 0x20 when the
        // stored strategy has it.
        mAvoidRestricted = (RoutePreferences.getInstance().getPreferredStrategy() & 0x20) != 0;
        int rpfs = CarRouteUtils.toPreferBits(CarRouteUtils.getPreferenceFlags());
        if (mAvoidRestricted) {
            rpfs |= 0x20;
        }
        syncNodeTypes(startNaviNode, endNaviNode);
        RouteSearchManager.getInstance().startNavRouteWithEntry(startNaviNode, endNaviNode, null, rpfs, 15, 120, 1, routeSource);
    }

    /**
     * Returns false at once without network. Otherwise it returns true when searchRouteTraffic
     * returns a non-zero id, and the responder receives the outcome later.
     */
    public boolean searchByKeywords(List<Map<String, Object>> keywordParameters, SearchResponse responder) {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            return false;
        }
        return RouteSearchManager.getInstance().searchRouteTraffic(keywordParameters, responder) != 0;
    }

    /**
     * A start or end that carries only a uid or a keyword gets its point before the plan: a uid
     * through the POI detail search, a keyword through the route keyword search. One place gives
     * the node its point (in the controller's param too) and the search goes on. Several places or
     * cities, or none, are announced as the address list (result type 3), which the result page
     * hands to SearchResultDispatcher. False when there is no such node or no lookup was sent.
     */
    private boolean resolveKeywordNode(final RouteSearchParam searchParam, final int entry, final Bundle extBundle) {
        // Works on the controller's current parameter and also on the node in the parameter that
        // was passed in, so the rerun and the pages shown agree on the resolved place.
        final CommonSearchParam current = RouteSearchController.getInstance().getRouteSearchParam();
        // The start is chosen when it is type 2; otherwise the end is checked. When both are
        // keyword nodes, the start is resolved first and the rerun then finds the end.
        final boolean start = current.mStartNode.type == 2;
        final CommonSearchNode node = start ? current.mStartNode : current.mEndNode;
        final CommonSearchNode sent = start ? searchParam.mStartNode : searchParam.mEndNode;
        if (node.type != 2) {
            return false;
        }
        if (!TextUtils.isEmpty(node.uid)) {
            return RouteSearchManager.getInstance().searchPoiDetail(new PoiDetailSearchWrapper(node.uid, null),
                    new SearchResponse() {
                        @Override
                        public void onSearchComplete(SearchResponseResult result) {
                            // The detail is read from SearchResolver type 6 slot 1 rather than
                            // from the callback result. A missing detail or a zero point is
                            // handled like a search error.
                            PoiDetailInfo detail = (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
                            if (detail != null && RouteHelper.isPointNonZero(detail.geo)) {
                                setResolvedPoint(current, node, sent, detail.name, detail.geo);
                            } else {
                                onSearchError(null);
                                return;
                            }
                            // The node now has type 1, so in the rerun the type check here no
                            // longer picks it.
                            searchCarRoute(searchParam, entry, extBundle);
                        }

                        @Override
                        public void onSearchError(SearchError error) {
                            // A uid the search does not know leaves the keyword to search by.
                            node.uid = "";
                            sent.uid = "";
                            // Stored without notifying; the rerun then takes the keyword path,
                            // because the uid is now empty.
                            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(current);
                            searchCarRoute(searchParam, entry, extBundle);
                        }
                    }) != 0;
        }
        // The request map holds the keyword, 0 for start or 1 for end, the node's city (or the
        // map-centre city when it is 0 or below) and the current location point.
        Map<String, Object> keyword = new HashMap<String, Object>();
        keyword.put("keyword", node.keyword);
        keyword.put("node", start ? 0 : 1);
        keyword.put("cityid", node.cityId > 0 ? node.cityId : RouteHelper.getMapCenterCityId());
        keyword.put("point", RouteHelper.getCurrentLocationPoint());
        return searchByKeywords(Collections.singletonList(keyword), new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                // The stored type-3 result may be raw TrafficPois or an already converted
                // AddrListResult; both are accepted, and anything else counts as no list.
                Object stored = SearchResolver.getInstance().querySearchResult(3, 1);
                AddrListResult list = stored instanceof TrafficPois
                        ? PoiPBConverter.convertAddressListResult((TrafficPois) stored)
                        : stored instanceof AddrListResult ? (AddrListResult) stored : null;
                List<AddrListResult.Points> points = list == null ? null : (start ? list.mStartPoints : list.mEndPoints);
                // Resolves only when that side has exactly one candidate with a point and no city
                // list. Two candidates, or a city list, fall through to the type-3 notification
                // instead.
                if (points != null && !(start ? list.mHaveStCitylist : list.mHaveEnCityList) && points.size() == 1
                        && points.get(0) != null && points.get(0).pt != null) {
                    // The candidate's city code goes onto both nodes before the point is set.
                    node.cityId = points.get(0).cityCode;
                    sent.cityId = node.cityId;
                    setResolvedPoint(current, node, sent, points.get(0).name, points.get(0).pt);
                    searchCarRoute(searchParam, entry, extBundle);
                } else {
                    RouteSearchModel.getInstance().notifyResult(3);
                }
            }

            @Override
            public void onSearchError(SearchError error) {
                // Only the error code is handed to the model; no rerun follows.
                RouteSearchModel.getInstance().setErrorCode(error.getErrorCode());
            }
        });
    }

    /**
     * Each of the two nodes gets its own copy of the point, name and type 1, so later edits to one
     * do not move the other.
     */
    private static void setResolvedPoint(CommonSearchParam current, CommonSearchNode node, CommonSearchNode sent,
                                         String name, Point pt) {
        for (CommonSearchNode n : new CommonSearchNode[] {node, sent}) {
            n.keyword = name;
            n.pt = new Point(pt);
            n.type = 1;
        }
        // The pages shown learn the place without planning again: the caller plans.
        CarRouteStateManager.getInstance().notOnValue = true;
        RouteSearchController.getInstance().setRouteSearchParam(current);
        CarRouteStateManager.getInstance().notOnValue = false;
    }

    @Deprecated
    public void clear() {
    }

    public boolean mCarSearchActive = false;

    /**
     * Cancels pending searches of that type first, then removes their stored requests.
     */
    public void resetRouteType(int type) {
        RouteSearchManager.getInstance().cancelByType(type);
        RouteSearchManager.getInstance().removeRequestByType(type);
    }


    /**
     * Returns false only for a null string with a non-zero type, or when city-list or share-URL
     * parsing fails. The other types return true even when nothing was stored.
     */
    public boolean parseSearchResult(String jsonString, int type, boolean changeRequest, CommonSearchParam request) {
        boolean result = true;
        if (jsonString == null && type != 0) {
            result = false;
        } else {
            switch (type) {
                case 0: {
                    // The error is copied unless the always-enabled preference is on and the last
                    // vehicle type is 0.
                    if (!RoutePreferences.getInstance().isEnabledAlways() || RoutePreferences.getInstance().getLastSearchVehicleType() != 0) {
                        mSearchResultError = SearchResolver.getInstance().getSearchResultError();
                    }
                    break;
                }
                case 2: {
                    // A fresh object replaces the old one; on parse failure it is set to null, so
                    // no stale city list stays behind.
                    mCityListResult = new CityListResult();
                    result = ResultHelper.parseStringToCityListResult(jsonString, mCityListResult);
                    if (!result) {
                        mCityListResult = null;
                    }
                    break;
                }
                case 3: {
                    // The outcome is not checked, so type 3 always returns true here.
                    parseAddrListResult(jsonString, changeRequest, request);
                    break;
                }
                case 7: {
                    mShareUrlResult = new ShareUrlResult();
                    result = ResultHelper.parseStringToShareUrlResult(jsonString, mShareUrlResult);
                    if (!result) {
                        mShareUrlResult = null;
                    }
                    break;
                }
                // Types 18, 28, 29 and 30 all go to parsePBMCarResult, which treats only 28
                // differently.
                case 18:
                case 28: {
                    parsePBMCarResult(jsonString, changeRequest, request, type);
                    break;
                }
                case 29: {
                    parsePBMCarResult(jsonString, changeRequest, request, type);
                    break;
                }
                case 30: {
                    parsePBMCarResult(jsonString, changeRequest, request, type);
                    break;
                }
                case 34: {
                    // Type 34 only merges long-distance data into the car result already held.
                    parseLongDistanceResult(jsonString, changeRequest, request, type);
                    break;
                }
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Reads Cars from SearchResolver slot 1 for the given type and replaces the long-distance
     * entries of mCars with the reply's non-null entries. Nothing changes when mCars is null or
     * the reply has none. An item that throws UnsupportedOperationException is logged and skipped.
     */
    private void parseLongDistanceResult(String jsonString, boolean changeRequest, CommonSearchParam request, int searchProtoBufClientType) {
        Cars lastCar = (Cars) SearchResolver.getInstance().querySearchResult(searchProtoBufClientType, 1);
        if (lastCar == null || lastCar.getContent() == null) {
            return;
        }
        final int distanceSize = lastCar.getContent().getLongDistanceInfoCount();
        if (mCars != null && mCars.getContent() != null && distanceSize > 0) {
            mCars.getContent().clearLongDistanceInfo();
            Cars.Content.LongDistanceInfo longDisObject;
            for (int i = 0; i < distanceSize; i++) {
                longDisObject = lastCar.getContent().getLongDistanceInfo(i);
                if (longDisObject != null) {
                    try {
                        mCars.getContent().addLongDistanceInfo(longDisObject);
                    } catch (UnsupportedOperationException uoe) {
                        LogUtil2.debug(TAG, "parseLongDisObject UnsupportedOperationException");
                    }
                }
            }

            // Runs only after a merge; with no merge the previous long-distance state stays as it
            // is.
            CarRouteUtils.parseLongDistanceInfo(false, null);
        }
    }

    /**
     * jsonString is used as a ResultCache key, not parsed, and the cached entity must be an
     * AddrListResult. With changeRequest true, request must be non-null.
     */
    public void parseAddrListResult(String jsonString, boolean changeRequest, CommonSearchParam request) {
        ResultCache.Item item = ResultCache.getInstance().get(jsonString);
        if (item == null) {
            mAddrListResult = null;
        } else {
            mAddrListResult = (AddrListResult) item.entity;
            if (changeRequest) {
                // A side with a keyword becomes type 1 if its point is valid, otherwise type 2,
                // and takes the keyword; non-zero city codes then overwrite the node cities.
                if (!TextUtils.isEmpty(mAddrListResult.mStKeyword)) {
                    if (request.mStartNode.pt != null && RouteHelper.isPointValid(request.mStartNode.pt)) {
                        request.mStartNode.type = 1;
                    } else {
                        request.mStartNode.type = 2;
                    }
                    request.mStartNode.keyword = mAddrListResult.mStKeyword;
                }
                if (!TextUtils.isEmpty(mAddrListResult.mEnKeyWord)) {
                    if (request.mEndNode.pt != null && RouteHelper.isPointValid(request.mEndNode.pt)) {
                        request.mEndNode.type = 1;
                    } else {
                        request.mEndNode.type = 2;
                    }
                    request.mEndNode.keyword = mAddrListResult.mEnKeyWord;
                }
                if (mAddrListResult.mStCityCode != 0) {
                    request.mStartNode.cityId = mAddrListResult.mStCityCode;
                }
                if (mAddrListResult.mEnCityCode != 0) {
                    request.mEndNode.cityId = mAddrListResult.mEnCityCode;
                }
            }
        }
    }

    /**
     * Type 28 reads SearchResolver slot 1, while other types read the message-lite result. A null
     * Cars leaves mCars and the request untouched.
     */
    private void parsePBMCarResult(String jsonString, boolean changeRequest, CommonSearchParam request, int searchProtoBufClientType) {
        LogUtil2.debug(TAG, "parsePBMCarResult " + changeRequest + "," + searchProtoBufClientType);
        Cars cars;
        if (searchProtoBufClientType == 28) {
            cars = (Cars) SearchResolver.getInstance().querySearchResult(searchProtoBufClientType, 1);
        } else {
            cars = (Cars) SearchResolver.getInstance().queryMessageLiteResult(searchProtoBufClientType);
        }
        if (cars != null) {
            parseMCarObject(jsonString, changeRequest, request, cars);
        }
    }

    /**
     * Logs the start and the last end, then stores either a full reply or a partial step and
     * traffic update. When asked, it rewrites request from mCars.
     */
    private void parseMCarObject(String jsonString, boolean changeRequest, CommonSearchParam request, Cars reply) {


        if (reply == null) {
            LogUtil2.debug(TAG, "parseMCarObject --> cars is null");
        } else {
            // The option block here only logs and changes no state.
            if (reply.hasOption() && reply.getOption() != null) {
                if (!reply.getOption().hasStart() || reply.getOption().getStart() == null) {
                    LogUtil2.debug(TAG, "parseMCarObject --> cars.getOption().getStart() is null");
                } else {
                    Cars.Option.Start start = reply.getOption().getStart();
                    LogUtil2.debug(TAG, "parseMCarObject --> start.cityName = " + start.getCityname()
                            + ", start.cityId = " + start.getCityid()
                            + ", start.pt = " + start.getPt()
                            + ", start.sptCount = " + start.getSptCount()
                            + ", start.spt = " + (start.getSptCount() >= 2 ? (start.getSpt(0) + ", " + start.getSpt(1)) : "null"));
                }

                if (reply.getOption().getEndCount() <= 0 || reply.getOption().getEndList() == null) {
                    LogUtil2.debug(TAG, "parseMCarObject --> cars.getOption().getEndList() is null");
                } else {
                    // The last entry in the end list is the destination; earlier entries become
                    // via nodes further down.
                    if (reply.getOption().getEnd(reply.getOption().getEndCount() - 1) == null) {
                        LogUtil2.debug(TAG, "parseMCarObject --> cars.getOption().getEnd() is null");
                    } else {
                        Cars.Option.End end = reply.getOption().getEnd(reply.getOption().getEndCount() - 1);
                        LogUtil2.debug(TAG, "parseMCarObject --> end.cityName = " + end.getCityname()
                                + ", end.cityId = " + end.getCityid()
                                + ", end.pt = " + end.getPt()
                                + ", end.sptCount = " + end.getSptCount()
                                + ", end.spt = " + (end.getSptCount() >= 2 ? (end.getSpt(0) + ", " + end.getSpt(1)) : "null"));
                    }
                }
            } else {
                LogUtil2.debug(TAG, "parseMCarObject --> cars.getOption() is null");
            }

            // A reply with routes and steps counts as a full result and replaces mCars outright.
            if (reply.getContent() != null && reply.getContent().getRoutesCount() > 0 && reply.getContent().getStepsCount() > 0) {
                mCars = reply;
                NavLogUtil.log(CarRouteStateManager.class.getName(), "parseMCarObject parseMCarObject 11111 ");
                CarRouteUtils.updateRouteInfo();
            } else {
                LogUtil2.debug(TAG, "parseMCarObject enter2 " + changeRequest);
                if (reply.getContent() != null) {
                    // A partial reply only swaps lists when its stepts count is positive and
                    // equals the steps count of mCars, and its traffic count is positive and
                    // equals that of mCars. For example, 3 and 5 against 3 and 5 swaps; 4 against
                    // 3 is dropped.
                    int itsSize = reply.getContent().getTrafficsCount();
                    if ( mCars != null && mCars.getContent() != null
                            && reply.getContent().getSteptsCount() > 0 &&
                            (reply.getContent().getSteptsCount() == mCars.getContent().getStepsCount())) {
                        if (itsSize > 0 && itsSize == mCars.getContent().getTrafficsCount() ) {
                            mCars.getContent().clearStepts();
                            mCars.getContent().clearTraffics();
                            for (int i = 0; i < reply.getContent().getSteptsCount(); i++) {
                                mCars.getContent().addStepts(reply.getContent().getStepts(i));
                            }
                            for (int i = 0; i < itsSize; i++) {
                                mCars.getContent().addTraffics(reply.getContent().getTraffics(i));
                            }
                        }
                    }
                }
            }

            // Every non-null reply makes all three tips visible again.
            resetTipsControl();

            // Recomputed from bit 0x20 of the route preference on each reply.
            mAvoidRestricted = (CarRouteUtils.getRoutePrefer() & 0x20) != 0;
            mLastJsonString = jsonString;
            CarRouteUtils.printSearchParam(request, "parseMCarObject enter");
            // The request is rewritten from mCars, not from the reply. After a partial update this is
            // the previously stored full result.
            if (changeRequest) {
                // A start name sets the keyword and type 2, and a valid point then overrides the
                // type with 1. A reply carrying both therefore ends as type 1, and the uid is
                // copied when present.
                String startName = CarRouteUtils.getStartName2(mCars);
                if (!TextUtils.isEmpty(startName)) {
                    request.mStartNode.keyword = startName;
                    request.mStartNode.type = 2;
                }
                if (TextUtils.isEmpty(request.mStartNode.keyword)) {
                    // An empty start keyword gets a fixed placeholder literal so the node never
                    // shows blank; the end gets its own literal below.
                    request.mStartNode.keyword = "\u8d77\u70b9";
                }

                String startUid = CarRouteUtils.getStartUid(mCars);
                if (!TextUtils.isEmpty(startUid)) {
                    request.mStartNode.uid = startUid;
                }
                Point startGeoPT = CarRouteUtils.getStartPoint(mCars);
                if (RouteHelper.isPointValid(startGeoPT)) {
                    request.mStartNode.pt = startGeoPT;
                    request.mStartNode.type = 1;
                }

                String endName = CarRouteUtils.getEndName2(mCars);
                if (!TextUtils.isEmpty(endName)) {
                    request.mEndNode.keyword = endName;
                    request.mEndNode.type = 2;
                }
                if (TextUtils.isEmpty(request.mEndNode.keyword)) {
                    request.mEndNode.keyword = "\u7ec8\u70b9";
                }

                String endUid = CarRouteUtils.getEndUid(mCars);
                if (!TextUtils.isEmpty(endUid)) {
                    request.mEndNode.uid = endUid;
                }
                Point endGeoPT = CarRouteUtils.getEndPoint(mCars);
                if (RouteHelper.isPointValid(endGeoPT)) {
                    request.mEndNode.pt = endGeoPT;
                    request.mEndNode.type = 1;
                }
                // The start city name comes from mCars. The end city name comes from the reply's
                // last end, and only when mCars also has ends.
                if (mCars != null && mCars.hasOption() && mCars.getOption().hasStart() && mCars.getOption().getStart().hasCityname()) {
                    request.mStartNode.cityName = mCars.getOption().getStart().getCityname();
                }
                if (mCars != null && mCars.hasOption() && mCars.getOption().getEndCount() > 0 && reply.hasOption() && reply.getOption().getEndCount() > 0 && reply.getOption().getEnd(reply.getOption().getEndCount() - 1).hasCityname()) {
                    request.mEndNode.cityName = reply.getOption().getEnd(reply.getOption().getEndCount() - 1).getCityname();
                }

                // Filled only when any of title, uid or subtitle is empty; in that case all four
                // fields are overwritten from the node.
                if (request.mEndNode.sugInfo == null) {
                    request.mEndNode.sugInfo = new SuggestionHistoryInfo();
                }
                SuggestionHistoryInfo info = request.mEndNode.sugInfo;
                if (TextUtils.isEmpty(info.getTitle()) || TextUtils.isEmpty(info.getUid()) || TextUtils.isEmpty(info.getSubtitle())) {
                    request.mEndNode.sugInfo.setTitle(request.mEndNode.keyword);
                    request.mEndNode.sugInfo.cityId = request.mEndNode.cityId;
                    request.mEndNode.sugInfo.setUid(request.mEndNode.uid);
                    request.mEndNode.sugInfo.setSubtitle(CarRouteUtils.getEndCityName(reply));
                }

                // A start whose keyword is the my-position text gets no suggestion info.
                if (!RouteHelper.isMyPositionText(BaiduMapApplication.getInstance(), request.mStartNode.keyword)) {
                    if (request.mStartNode.sugInfo == null) {
                        request.mStartNode.sugInfo = new SuggestionHistoryInfo();
                    }

                    SuggestionHistoryInfo info1 = request.mStartNode.sugInfo;
                    if (TextUtils.isEmpty(info1.getTitle()) || TextUtils.isEmpty(info1.getUid()) || TextUtils.isEmpty(info1.getSubtitle())) {
                        request.mStartNode.sugInfo.setTitle(request.mStartNode.keyword);
                        request.mStartNode.sugInfo.cityId = request.mStartNode.cityId;
                        request.mStartNode.sugInfo.setUid(request.mStartNode.uid);
                        request.mStartNode.sugInfo.setSubtitle(CarRouteUtils.getStartCityName(reply));
                    }
                }

                // All ends except the last one are via points.
                if (mCars != null && mCars.hasOption() && mCars.getOption().getEndCount() > 1) {
                    if (request.mThroughNodes == null) {
                        request.mThroughNodes = new ArrayList<CommonSearchNode>();
                    } else if (request.mThroughNodes.size() >= 1) {
                        request.mThroughNodes.clear();
                    }

                    // Points are decrypted from each end's spt list, and the suggestion info
                    // reuses the via node's keyword, uid and city name.
                    for (int i = 0; i < mCars.getOption().getEndCount() - 1; i++) {
                        CommonSearchNode throughStepNode = new CommonSearchNode();
                        throughStepNode.type = 1;
                        throughStepNode.pt = PBConvertUtil.decryptPointFromArray(mCars.getOption().getEnd(i).getSptList());
                        throughStepNode.keyword = mCars.getOption().getEnd(i).getWd();
                        throughStepNode.uid = mCars.getOption().getEnd(i).getUid();
                        throughStepNode.sugInfo = new SuggestionHistoryInfo();
                        throughStepNode.sugInfo.cityId = throughStepNode.cityId;
                        throughStepNode.sugInfo.setTitle(throughStepNode.keyword);
                        throughStepNode.sugInfo.setUid(throughStepNode.uid);
                        throughStepNode.sugInfo.setSubtitle(mCars.getOption().getEnd(i).getCityname());
                        request.mThroughNodes.add(throughStepNode);
                    }
                } else {
                    // With at most one end there are no via nodes, so the caller's list is
                    // replaced by an empty one.
                    request.mThroughNodes = new ArrayList<CommonSearchNode>();
                }
                // Runs after the via nodes are rebuilt, so the approach list follows the new
                // request.
                CarRouteUtils.updateApproachPoiList();

                if (CarRouteUtils.getRoutePrefer() == 32) {
                    mAvoidRestricted = true;
                }

            }

        }

        // Logs the request even when the reply was null.
        CarRouteUtils.printSearchParam(request, "parseMCarObject exit");
    }

    /**
     * Written by searchCarRoute (plate case), the startRoute methods and parseMCarObject; the last
     * writer wins.
     */
    public boolean mAvoidRestricted = false;

    public boolean mAutoRetrieve = true;

    /**
     * 0 until doRouteSearch or cancelSearch sets it to 1.
     */
    public int mSearchState = 0;

    /**
     * Only index 20 loads anything; any other index returns true and leaves mMrtl unchanged.
     */
    public boolean loadMrtl(int index) {
        boolean rtn = true;
        if (index == 20) {
            mMrtl = (Mrtl) SearchResolver.getInstance().queryMessageLiteResult(20);
            if (mMrtl == null) {
                rtn = false;
            }
        }
        return rtn;
    }

    /**
     * For type 20, result must be a ProtobufResult holding Mrtl. Any exception, such as a failed
     * cast, leaves mMrtl null and the method returns false.
     */
    public boolean parseMrtlResult(int type, AbstractSearchResult result) {
        boolean rtn = true;
        if (type == 20) {
            try {
                mMrtl = (Mrtl) ((ProtobufResult) result).getResult();
            } catch (Exception e) {
                mMrtl = null;
            }
            if (mMrtl == null) {
                rtn = false;
            }
        }
        return rtn;
    }

    /**
     * Three flags addressed by index 0 to 2; all start true and are reset to true by
     * resetTipsControl.
     */
    public boolean[] mTipsShown = {true, true, true};

    /**
     * An index outside 0 to 2, negative ones included, reports false instead of throwing.
     */
    public boolean isTipsShown(int type) {
        boolean show = false;
        try {
            show = mTipsShown[type];
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return show;
    }

    /**
     * An index outside the array is only logged and changes nothing.
     */
    public void hideTips(int type) {
        try {
            mTipsShown[type] = false;
        } catch (ArrayIndexOutOfBoundsException e) {
            NavLogUtil.log(TAG, "hideTipsControl exception");
        }
    }

    /**
     * Assigns a new array instead of filling the old one, so code that kept the old array keeps
     * its old values.
     */
    public void resetTipsControl() {
        mTipsShown = new boolean[]{true, true, true};
    }

    public long mLastRequestTime = 0;

    public long mLastResponseTime = 0;

    /**
     * Captured from CityIdLookup once when the instance is built.
     */
    final CityIdLookup mCommonConfig;

    /**
     * Static, so it is shared across instances and outlives release. doRouteSearch, cancelSearch
     * and the start methods install it on NaviManager, and every message it gets is forwarded to
     * RouteSearchModel.handleMessage.
     */
    private static MainLooperHandler sMainLooperHandler = new MainLooperHandler(com.baidu.mapframework.nirvana.module.Module.ROUTE_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            RouteSearchModel.getInstance().handleMessage(msg);
        }
    };

}
