/*
 * Keeps one table from search type to the id of its in-flight request, so that RouteSearchModel
 * can tell which incoming results still belong to a live request. Route plans go to NaviManager
 * and store a negative marker (-1 or -4) under type 18 instead of a real id. Traffic lookups store
 * the id that SearchControl returns, while suggestion, POI-detail and keyword searches are sent
 * without being recorded. Each method that writes type 18 first cancels whatever sits there, and
 * RouteSearchModel clears an entry by id once it has built the response; addPendingTypes and
 * removePendingTypes open and close slots 29, 30 and 31.
 */
package com.baidu.baidumaps.route.search;

import android.os.Bundle;
import android.os.Message;

import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.ui.NavUiController;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.RouteTrafficSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteSearchManager {
    private static RouteSearchManager instance = null;
    /**
     * Key is the search type and value the request id; type 18 holds the car request, and negative
     * values mark NaviManager work rather than a SearchControl request. Hashtable rejects null
     * keys and values, so get returns null only for a type that is absent.
     */
    private Hashtable<Integer, Integer> requestIds;

    /**
     * Lazily creates the shared instance on first use; every caller then works on the same
     * requestIds table.
     */
    public static RouteSearchManager getInstance() {
        if (instance == null) {
            instance = new RouteSearchManager();
        }
        return instance;
    }

    //构造函数  初始化model
    private RouteSearchManager() {
        // Creating the model here makes it subscribe to the nav-SDK car model, so its observer is
        // in place before the first route plan starts.
        RouteSearchModel.getInstance();
        requestIds = new Hashtable();
    }


    /**
     * 默认入口类型 enterType 为 3
     */
    public int startNavRoute(NaviNode startNode, NaviNode endNode, List<NaviNode> viaNodes, int prefer, int globalRefrashTime,
                             int segRefrashTime, int type) {
        return startNavRouteWithEntry(startNode, endNode, viaNodes, prefer, globalRefrashTime, segRefrashTime, type, 3);
    }

    public int startNavRouteWithEntry(NaviNode startNode, NaviNode endNode, List<NaviNode> viaNodes, int prefer,
                                      int globalRefrashTime, int segRefrashTime, int type, int enterType) {
        // Passes a null bundle; startNavRouteWithBundle does the actual work.
        return startNavRouteWithBundle(startNode, endNode, viaNodes, prefer, globalRefrashTime,
                segRefrashTime, type, enterType, null);
    }

    public int startNavRouteWithBundle(NaviNode startNode, NaviNode endNode, List<NaviNode> viaNodes, int prefer,
                                       int globalRefrashTime, int segRefrashTime, int type, int enterType, Bundle bundle) {
        //取消上一次的算路请求
        cancelCarRequest();
        // The plan runs in NaviManager, not SearchControl, so there is no request id to return;
        // the cancel just above also stops an earlier plan marked -1 or -4.
        NaviManager.getInstance().startRoutePlan(startNode, endNode, viaNodes, prefer, globalRefrashTime,
                segRefrashTime, type, enterType, bundle);
        LogUtil2.e("NavLog", enterType + "");
        // -1 marks a NaviManager plan in the car slot; the same value is returned so the caller
        // can later hand it to cancelRequest, which cancels the plan.
        requestIds.put(18, -1);
        return -1;
    }

    /**
     * 按车牌算路
     */
    public boolean startCarPlateRoute(NaviNode startNode, NaviNode endNode, List<NaviNode> viaNodes, int prefer, String carNumber, int enterType, Bundle bundle) {
        cancelCarRequest();
        NaviManager.getInstance().resetRoutePlan();
        boolean isSuccess = NaviManager.getInstance().startCarPlateRoutePlan(startNode, endNode, viaNodes, prefer, 15, 120, 1, 2, carNumber, enterType, bundle);
        LogUtil2.e("NavLog", enterType + "");
        // -4 is stored whether or not the plan started, so a failed start still leaves type 18
        // marked until it is cancelled or cleared.
        requestIds.put(18, -4);
        return isSuccess;
    }

    /**
     * Replays the planner's last car result through NaviManager's handler instead of planning
     * again. Non-empty protobuf data is sent as message 1002 with the bytes under "pb_data" and
     * arg2 set to 1; null or empty data sends 1031 and clears the UI with a null update. The car
     * slot is set to -4 first and stays set even when there is no handler and nothing is sent.
     */
    public void refreshCarResult() {
        cancelCarRequest();
        requestIds.put(18, -4);
        if (NaviManager.getInstance().getHandler() != null) {
            byte[] carResult = BNRoutePlaner.getInstance().getCarResultPbData();
            NavLogUtil.log("refreshCarByBaiduNavi", " CarResultScene pbData: " + carResult);
            if (carResult != null && carResult.length != 0) {
                Bundle bundle = new Bundle();
                bundle.putByteArray("pb_data", carResult);
                Message msg = NaviManager.getInstance().getHandler().obtainMessage(1002);
                msg.obj = bundle;
                msg.arg2 = 1;
                msg.sendToTarget();
            } else {
                Message messageForNullDest = NaviManager.getInstance().getHandler().obtainMessage(1031);
                messageForNullDest.sendToTarget();
                NavUiController.getInstance().update(null, true);
            }
        }
    }

    public int searchSuggestion(String keyword, CommonSearchParam commonSearchParam, int cityId, Point point, int type, SearchResponse searchResponse) {
        // commonSearchParam is dereferenced for suggestion type, map bound and level, so it must
        // not be null; the returned id is not recorded in requestIds.
        SuggestionSearchWrapper wrapper = new SuggestionSearchWrapper(keyword, commonSearchParam.mSuggestionType, cityId, commonSearchParam.mMapBound, commonSearchParam.mMapLevel, point, type);

        int requestId = SearchControl.searchRequest(wrapper, searchResponse);
        return requestId;
    }

    public int searchRouteTraffic(List<Map<String, Object>> routes, SearchResponse searchResponse) {
        RouteTrafficSearchWrapper wrapper = new RouteTrafficSearchWrapper(routes);

        int requestId = SearchControl.searchRequest(wrapper, searchResponse);
        // The keyword lookup is the first step of a car route search: it stands as the pending car
        // request, so its address-list answer passes RouteSearchModel's check.
        cancelCarRequest();
        // The old car entry is cancelled only after the new request has gone out, and the traffic
        // id then takes its place under type 18, so both hasActiveRequest and the exact-id check
        // in RouteSearchModel accept the traffic answer.
        requestIds.put(18, requestId);

        return requestId;
    }

    public int searchPoiDetail(PoiDetailSearchWrapper wrapper, SearchResponse searchResponse) {
        int requestId = SearchControl.searchRequest(wrapper, searchResponse);
        return requestId;
    }

    public int searchKeyword(String key, int cityCode, SearchResponse searchResponse) {
        HashMap<String, Object> extras = new HashMap<String, Object>();

        // Searches around the valid location from RouteHelper with an empty extras map; like the
        // other plain searches, the id is returned but not recorded.
        OneSearchWrapper wrapper = new OneSearchWrapper(key, cityCode, RouteHelper.getValidLocationPoint(), extras);

        int requestId = submitOneSearch(wrapper, searchResponse);
        return requestId;
    }

    public int submitOneSearch(OneSearchWrapper wrapper, SearchResponse searchResponse) {
        int requestId = SearchControl.searchRequest(wrapper, searchResponse);
        return requestId;
    }

    public void cancelRequest(int id) {
        // Only the markers -1 and -4 (NaviManager route plans) get an explicit cancel; any other
        // id is just dropped from the table, and nothing is sent to SearchControl.
        switch (id) {
            case -4:
            case -1:
                //取消发车之前的 算路 请求
                NaviManager.getInstance().cancelRoutePlan();
                break;
        }

        removeRequestById(id);
    }

    //根据requestId 删除请求中的type
    public void removeRequestById(int id) {
        // Removes only the first entry whose value equals id; a second type holding the same id
        // stays. Returning right after the remove keeps the iterator from advancing past the
        // change, and concurrent changes from elsewhere are caught and logged.
        if (requestIds == null || requestIds.isEmpty()) {
            return;
        }
        NavLogUtil.log("RouteSearchManger", " removeRequestById: " + id);
        try {
            Iterator keyIterator = requestIds.keySet().iterator();
            while (keyIterator.hasNext()) {
                Object object = keyIterator.next();
                // Skips an entry that vanished between reading its key and its value, so the
                // unboxing comparison below never sees null.
                if (object == null || requestIds == null || requestIds.get(object) == null) {
                    continue;
                }
                if (id == requestIds.get(object)) {
                    requestIds.remove(object);
                    return;
                }
            }
        } catch (ConcurrentModificationException e) {
            LogUtil2.e("ConcurrentModificationException when remove " + id);
        } catch (NullPointerException exception) {
            LogUtil2.e("NullPointerException on remove");
        }
    }

    // 根据type删除请求
    public void removeRequestByType(int type) {
        if (requestIds == null || requestIds.isEmpty()) {
            return;
        }
        NavLogUtil.log("RouteSearchManger", " removeRequestByType : " + type);
        // Drops the type without cancelling anything, unlike cancelByType.
        if (requestIds.containsKey(type)) {
            requestIds.remove(type);
        }
    }

    /**
     * Cancels the stored id, which for -1 or -4 also stops the NaviManager plan, and then removes
     * the type. cancelRequest already removes by id, so the second remove matters only when
     * another type holding the same id matched first.
     */
    public void cancelByType(int type) {
        try {
            if (requestIds != null && requestIds.containsKey(type)) {
                // Hashtable cannot store null, so null here means the entry was removed after
                // containsKey; the type is just cleared.
                if (requestIds.get(type) == null) {
                    requestIds.remove(type);
                } else {
                    int requestId = requestIds.get(type);
                    cancelRequest(requestId);
                    requestIds.remove(type);
                }
            }
        } catch (NullPointerException exception) {
            requestIds.remove(type);
        }
    }

    public boolean hasRequestType(int type) {
        return requestIds != null && requestIds.containsKey(type);
    }

    /**
     * Linear scan of the values with an unboxing comparison; for example hasRequestId(-1) is true
     * right after startNavRoute.
     */
    public boolean hasRequestId(int id) {
        if (requestIds == null || requestIds.isEmpty()) {
            return false;
        }
        Iterator keyIterator = requestIds.keySet().iterator();
        while (keyIterator.hasNext()) {
            Object object = keyIterator.next();
            if (id == requestIds.get(object)) {
                return true;
            }
        }
        return false;
    }

    //查询当前的请求 是属于哪种search交通工具
    public int getTypeByRequestId(int id) {
        if (requestIds == null || requestIds.isEmpty()) {
            return 0;
        }
        Iterator keyIterator = requestIds.keySet().iterator();
        while (keyIterator.hasNext()) {
            Object keyObject = keyIterator.next();
            if (id == requestIds.get(keyObject)) {
                return (int) keyObject;
            }
        }
        return 0;
    }

    /**
     * 取消上一次请求（如果还有）
     */
    public void cancelIfPending(int type) {
        // cancelByType repeats the presence check, so this guard only saves the call.
        if (hasRequestType(type)) {
            cancelByType(type);
        }
    }

    /**
     * 检查是否有算路请求
     */
    public boolean hasActiveRequest() {
        // RouteSearchModel uses this for every nav-SDK result regardless of its own type, so any
        // pending car entry, including -1 or -4, lets such a result through.
        return hasRequestType(18)
                || hasRequestType(27)
                || hasRequestType(28);
    }

    /**
     * Fixed negative placeholders mark types 30, 29 and 31 as expected. RouteSearchModel.update
     * relays Message values only while 31 is present and parses 29 or 30 only while its own entry
     * is present. They are cleared by removePendingTypes or by cancelling the matching type.
     */
    public void addPendingTypes() {
        requestIds.put(30, -8);
        requestIds.put(29, -9);
        requestIds.put(31, -7);
    }

    public void removePendingTypes() {
        requestIds.remove(30);
        requestIds.remove(31);
        requestIds.remove(29);
    }

    /**
     * Each method that writes type 18 calls this before the put, so a live car request is
     * cancelled rather than silently overwritten.
     */
    private void cancelCarRequest() {
        cancelIfPending(18);
    }
}
