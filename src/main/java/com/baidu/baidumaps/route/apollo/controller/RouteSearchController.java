/*
 * Holds the single route-search parameter set (start, end and up to three through nodes) that
 * input pages edit, and publishes it through a binding variable. Suggestions, typed keywords, map
 * picks, favourites, home or company entries and the current location each become a node, and
 * setRouteNode places it in the slot chosen by inputType. Before each publish, updateAndFixParam
 * swaps "my location" keywords for a fresh location node and fills in missing city ids and map
 * level. doRouteSearch then checks the result for completeness and shows a toast for the first
 * missing piece.
 */
package com.baidu.baidumaps.route.apollo.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.scenefw.binding.Var;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.MapLevelUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteSearchController {

    private static final String myLocationLabel = "我的位置";
    private static final String mapPointLabel = "地图上的点";
    /**
     * Map level used when neither the stored level nor the live map level passes
     * MapLevelUtil.isValidLevel.
     */
    private static final int defaultMapLevel = 13;

    private static RouteSearchController instance;
    private CommonSearchParam searchParam;
    /**
     * The code reads 0 as the start node, 1 as the end node and 2 as a through node; any other
     * value makes setRouteNode change nothing.
     */
    private int inputType; // 起点 中间点 终点
    /**
     * Position in mThroughNodes that setRouteNode writes to when inputType is 2; updateInputType
     * resets it to 0 unless an index is given.
     */
    private int throughNodeIndex; // 编辑的中间点的标号

    /**
     * Observers read the published parameters here; notifyParamChanged and setParamNoNotifyChanged
     * write to it with set and setWithoutNotify respectively.
     */
    private final Var<CommonSearchParam> routeSearchParamHolder
            = new Var<>();

    private RouteSearchController() {
        resetParamWithMyLocation();
    }

    /**
     * The instance is created lazily on the first call, and its constructor seeds the start node
     * with the current location.
     */
    public static synchronized RouteSearchController getInstance() {
        if (instance == null) {
            instance = new RouteSearchController();
        }
        return instance;
    }

    /**
     * Case 2 reads the first through node whatever throughNodeIndex is, and returns an empty
     * string when there are no through nodes or inputType is out of range.
     */
    public String getCurrentKeyword() {
        CommonSearchNode searchNode = null;
        switch (inputType) {
            case 0:
                searchNode = searchParam.mStartNode;
                break;
            case 1:
                searchNode = searchParam.mEndNode;
                break;
            case 2:
                if (searchParam.mThroughNodes.size() > 0) {
                    searchNode = searchParam.mThroughNodes.get(0);
                } else {
                    return "";
                }
                break;
            default:
                return "";

        }
        return searchNode.keyword;
    }

    public Var<CommonSearchParam> getRouteSearchParamVar() {
        return routeSearchParamHolder;
    }

    public void resetParamWithMyLocation() {
        // A fresh parameter object drops any previous end and through nodes, leaving only a
        // my-location start node.
        searchParam = new CommonSearchParam();
        searchParam.mStartNode = CommonSearchNode.newInstanceUseMylocation();
        setParamNoNotifyChanged();
    }

    public CommonSearchParam getRouteSearchParam() {
        return searchParam.get();
    }

    /**
     * Copies into the existing object instead of replacing the reference, so holders of
     * searchParam keep seeing the same instance.
     */
    public void setRouteSearchParam(final CommonSearchParam param) {
        searchParam.copy(param);
        notifyParamChanged();
    }

    public void setRouteSearchParamWithoutNotify(final CommonSearchParam param) {
        searchParam.copy(param);
        setParamNoNotifyChanged();
    }

    /**
     * Uses the current inputType as the target slot; the overload below takes the slot explicitly.
     */
    public void setSug(SuggestionHistoryInfo sug) {
        if (sug == null) {
            return ;
        }

        CommonSearchNode node = new CommonSearchNode();
        node.keyword = sug.getTitle();
        node.uid = sug.getUid();
        if (!TextUtils.isEmpty(sug.getSubtitle())) {
            node.extra = sug.getSubtitle();
        } else {
            node.extra = "";
        }

        // A suggestion with a usable coordinate becomes a type-1 point node; otherwise it becomes
        // a type-2 keyword-only node with no point, which hasKeywordNode later reports.
        if (RouteHelper.isPointNonZero(sug.getPoint())) {
            node.pt = sug.getPoint();
            node.type = 1;
        } else {
            node.pt = null;
            node.type = 2;
        }
        node.sugInfo = sug;
        node.subNodeType = sug.getSubNodeType();
        setRouteNode(node);
    }

    public void setSug(SuggestionHistoryInfo sug, int inputType) {
        if (sug == null) {
            return ;
        }

        CommonSearchNode node = new CommonSearchNode();
        node.keyword = sug.getTitle();
        if (!TextUtils.isEmpty(sug.getSubtitle())) {
            node.extra = sug.getSubtitle();
        } else {
            node.extra = "";
        }

        if (RouteHelper.isPointNonZero(sug.getPoint())) {
            node.pt = sug.getPoint();
            node.type = 1;
        } else {
            node.pt = null;
            node.type = 2;
        }
        node.sugInfo = sug;
        node.subNodeType = sug.getSubNodeType();
        node.uid = sug.getUid();

        setRouteNode(node, inputType);

    }

    public void updateAndFixParam() {

        // "我的位置" 节点替换为当前定位
        if (!TextUtils.isEmpty(searchParam.mStartNode.keyword)) {
            // Nodes that came from favourites keep their stored point even when their keyword
            // equals the my-location label; every other my-location node is rebuilt from the
            // current fix.
            if (isMyLocationKeyword(searchParam.mStartNode.keyword) &&
                    (!"Favorite".equalsIgnoreCase(searchParam.mStartNode.mFrom))) {
                searchParam.mStartNode = createMyLocationNode();
            }
        }

        if (!TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
            if (isMyLocationKeyword(searchParam.mEndNode.keyword) &&
                    (!"Favorite".equalsIgnoreCase(searchParam.mEndNode.mFrom))) {
                searchParam.mEndNode = createMyLocationNode();
            }
        }

        // A city id of zero or below counts as missing and is taken from the map centre;
        // fillCityId applies the same rule to each node.
        if (searchParam.mCurrentCityId <= 0) {
            searchParam.mCurrentCityId = RouteHelper.getMapCenterCityId();
        }

        fillCityId(searchParam.mStartNode);
        fillCityId(searchParam.mEndNode);
        for (CommonSearchNode node : searchParam.mThroughNodes) {
            fillCityId(node);
        }

        // For example, a stored level that fails validation is replaced by the live map level, or
        // by 13 when that level fails too.
        if (!MapLevelUtil.isValidLevel(searchParam.mMapLevel)) {
            searchParam.mMapLevel = MapLevelUtil.isValidLevel(RouteHelper.getMapLevel()) ?
                    RouteHelper.getMapLevel() : defaultMapLevel;
        }
    }

    /**
     * Only codes -1, -2 and -4 block the search; -3, the missing map-centre city, still returns
     * true without a toast.
     */
    public boolean doRouteSearch() {

        boolean ret = true;
        switch (setupMissingParamAndWriteSearchParam()) {
            case -1:
                MToast.show(AppContext.getContext(), "请输入起点");
                ret = false;
                break;
            case -2:
                MToast.show(AppContext.getContext(), "请输入终点");
                ret = false;
                break;
            case -3:
                ret = true;
                break;
            case -4:
                MToast.show(AppContext.getContext(), "暂时无法获取您的位置");
                ret = false;
                break;
            default:
                ret = true;
                break;

        }
        return ret;
    }

    /**
     * Checks run start first, then end, then city, and the first failure wins; e.g. an empty start
     * keyword returns -1 even if the end is also empty. Code -4 means a non-favourite my-location
     * node while no location is available.
     */
    public int setupMissingParamAndWriteSearchParam() {


        if (TextUtils.isEmpty(searchParam.mStartNode.keyword)) {
            return -1;
        } else {
            // 我的位置时 定位是否有效
            if (isMyLocationKeyword(searchParam.mStartNode.keyword) &&
                    !"Favorite".equalsIgnoreCase(searchParam.mStartNode.mFrom)
                    && !RouteHelper.isLocationAvailable()) {
                return -4;
            }
        }


        if (TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
            return -2;
        } else {
            // 我的位置时 定位是否有效
            if (isMyLocationKeyword(searchParam.mEndNode.keyword) &&
                    !"Favorite".equalsIgnoreCase(searchParam.mEndNode.mFrom)
                    && !RouteHelper.isLocationAvailable()) {
                return -4;
            }
        }


        if (RouteHelper.getMapCenterCityId() <= 0) {
            return -3;
        }
        return 0;
    }

    /**
     * Type 2 marks a keyword-only node with no point. Through nodes are scanned whenever there
     * are any.
     */
    public boolean hasKeywordNode() {
        if ((searchParam.mStartNode != null
                && searchParam.mStartNode.type == 2)
                || (searchParam.mEndNode != null
                && searchParam.mEndNode.type == 2)) {
            return true;
        }
        // Null start or end nodes are skipped by the check above instead of throwing.
        if (searchParam.mThroughNodes != null && searchParam.mThroughNodes.size() > 0) {
            for (CommonSearchNode node : searchParam.mThroughNodes) {
                if (node.type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setKeyWord(String keyword) {
        setKeyWord(keyword, inputType);
    }

    /**
     * An empty or null keyword is ignored. The new node carries only the keyword (type 2, which
     * hasKeywordNode reports).
     */
    public void setKeyWord(String keyword, int inputType) {
        if (!TextUtils.isEmpty(keyword)) {
            CommonSearchNode node = new CommonSearchNode();
            node.keyword = keyword;
            node.type = 2;
            setRouteNode(node, inputType);
        }
    }



    /**
     * Coordinates absent from the intent default to 0; without an "address" extra the keyword
     * falls back to the map-point label. The node goes to the slot chosen by inputType.
     */
    public void setMapPoint(final Intent data) {
        if (data != null) {
            CommonSearchNode node = new CommonSearchNode();
            String keyword;
            if (data.hasExtra("address")) {
                keyword = data.getStringExtra("address");
            } else {
                keyword = mapPointLabel;
            }

            node.type = 1;
            node.pt = new Point(data.getDoubleExtra("ptx", 0),
                    data.getDoubleExtra("pty", 0));
            node.keyword = keyword;
            node.cityId = RouteHelper.getMapCenterCityId();
            node.mFrom = "MapSelect";
            node.floorId = data.getStringExtra("indoor_floor");
            node.buildingId = data.getStringExtra("indoor_building_id");

            setRouteNode(node);
        }
    }

    /**
     * Same node building as the Intent overload, reading the same keys from a Bundle.
     */
    public void setMapPoint(final Bundle data) {
        if (data != null) {
            CommonSearchNode node = new CommonSearchNode();
            String keyword;
            if (data.containsKey("address")) {
                keyword = data.getString("address");
            } else {
                keyword = mapPointLabel;
            }

            node.type = 1;
            node.pt = new Point(data.getDouble("ptx", 0),
                    data.getDouble("pty", 0));
            node.keyword = keyword;
            node.cityId = RouteHelper.getMapCenterCityId();
            node.mFrom = "MapSelect";
            node.floorId = data.getString("indoor_floor");
            node.buildingId = data.getString("indoor_building_id");

            setRouteNode(node);
        }
    }

    public void useMyLocation() {
        CommonSearchNode node = CommonSearchNode.newInstanceUseMylocation();
        setRouteNode(node, inputType);
    }

    /**
     * Coordinates are read as ints here, unlike the double extras in setMapPoint. mFrom "Favorite"
     * keeps updateAndFixParam and the location checks from treating a saved "my location" entry as
     * the live position.
     */
    public void setFavSlectPoint(final Bundle bundle) {
        if (bundle != null) {
            CommonSearchNode node = new CommonSearchNode();
            node.type = 1;
            node.pt = new Point(bundle.getInt("center_pt_x", 0),
                    bundle.getInt("center_pt_y", 0));

            // Keyword prefers "nearby_name" and falls back to "fav_poi_name" when that is empty; a
            // missing "city_id" falls back to the current city id.
            node.keyword = bundle.getString("nearby_name");
            if (TextUtils.isEmpty(node.keyword)) {
                node.keyword = bundle.getString("fav_poi_name");
            }
            node.uid = bundle.getString("uid");
            node.cityId = bundle.getInt("city_id", searchParam.mCurrentCityId);
            node.floorId = bundle.getString("floor_id");
            node.buildingId = bundle.getString("building_id");
            node.mFrom = "Favorite"; // 标识是"全部收藏"

            setRouteNode(node);
        }
    }

    /**
     * RouteHelper.buildSearchNode may return null, in which case nothing is stored or published.
     */
    public void setHomeCompanyParam(final HashMap<String, Object> node) {
        CommonSearchNode searchNode = RouteHelper.buildSearchNode(node);
        if (searchNode != null) {
            setRouteNode(searchNode);
        }
    }

    /**
     * Only start and end are swapped; through nodes keep their order and observers are not
     * notified.
     */
    public void exchangeInput() {
        CommonSearchNode temp = searchParam.mStartNode;
        searchParam.mStartNode = searchParam.mEndNode;
        searchParam.mEndNode = temp;

        setParamNoNotifyChanged();
    }

    /**
     * Both publish paths run updateAndFixParam first, so observers never see an unresolved
     * my-location node or a missing city id.
     */
    public void notifyParamChanged() {
        updateAndFixParam();
        routeSearchParamHolder.set(searchParam.get());
    }

    public void setParamNoNotifyChanged() {
        updateAndFixParam();
        routeSearchParamHolder.setWithoutNotify(searchParam.get());
    }

    public void updateInputType(int intputType) {
        updateInputType(intputType, 0);
    }
    public void updateInputType(int intputType, int index) {
        inputType = intputType;
        throughNodeIndex = index;
    }

    public void setRouteNode(final CommonSearchNode node) {
        setRouteNode(node, inputType);
    }

    /**
     * The param is published even when inputType matches no slot; case 2 also publishes inside
     * setThroughNode, so that path publishes twice.
     */
    public void setRouteNode(final CommonSearchNode node, int inputType) {
        switch (inputType) {
            case 0:
                searchParam.mStartNode = node;
                break;
            case 1:
                searchParam.mEndNode = node;
                break;
            case 2:
                setThroughNode(node, throughNodeIndex);
                break;
            default:
                break;

        }
        notifyParamChanged();
    }

    private boolean isMyLocationKeyword(final String string) {
        return string.equals(myLocationLabel);
    }

    /**
     * When the location is not valid the node still gets type 1 with a (0, 0) point; the city id
     * is set both as the string cityID and the int cityId.
     */
    private CommonSearchNode createMyLocationNode() {
        CommonSearchNode startNode = new CommonSearchNode();
        startNode.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
            startNode.pt = new Point(data.longitude, data.latitude);
            startNode.floorId = data.floorId;
            startNode.buildingId = data.buildingId;
        } else {
            startNode.pt = new Point(0, 0);
        }
        startNode.keyword = myLocationLabel;
        startNode.cityID = String.valueOf(RouteHelper.getCurrentCityId());
        startNode.uid = "";
        startNode.cityId = RouteHelper.getCurrentCityId();
        return startNode;
    }

    private void fillCityId(final CommonSearchNode node) {
        if (node != null && node.cityId <= 0) {
            node.cityId = RouteHelper.getMapCenterCityId();
        }
    }

    /**
     * Reads the published copy from getRouteSearchParam rather than searchParam directly.
     */
    public boolean paramComplete() {
        return !TextUtils.isEmpty(getRouteSearchParam().mStartNode.keyword) &&
                !TextUtils.isEmpty(getRouteSearchParam().mEndNode.keyword);
    }

    /**
     * Replaces the through nodes without notifying observers; replaceAllThroughNode does the same
     * but notifies.
     */
    public void syncThoughNodes(ArrayList<CommonSearchNode> nodes) {
        searchParam.mThroughNodes.clear();
        searchParam.mThroughNodes.addAll(nodes);
        setParamNoNotifyChanged();
    }

    public boolean addThroughNode(CommonSearchNode node) {
        // At most three through nodes are accepted; a fourth add returns false and leaves the list
        // unchanged.
        if (node == null || searchParam.mThroughNodes.size() >= 3) {
            return false;
        } else {
            searchParam.mThroughNodes.add(node);
            notifyParamChanged();
            return true;
        }
    }

    /**
     * An index past the end appends, an existing index is replaced (remove then insert at the same
     * spot), and an index equal to size appends. E.g. with two nodes, index 5 becomes 2 and the
     * node is appended. A null node only removes, without notifying.
     */
    public boolean setThroughNode(CommonSearchNode node, int index) {
        if (index > searchParam.mThroughNodes.size()) {
            index = searchParam.mThroughNodes.size();
        } else if (index < searchParam.mThroughNodes.size()) {
            searchParam.mThroughNodes.remove(index);
        }
        if (node != null) {
            searchParam.mThroughNodes.add(index, node);
            notifyParamChanged();
        }
        return true;
    }

    public void replaceAllThroughNode(ArrayList<CommonSearchNode> nodeArray) {
        searchParam.mThroughNodes.clear();
        searchParam.mThroughNodes.addAll(nodeArray);
        notifyParamChanged();
    }

    /**
     * Returns false, with no change, for an index at or past the end of the list.
     */
    public boolean removeThroughNode(int index) {
        if (index < searchParam.mThroughNodes.size()) {
            searchParam.mThroughNodes.remove(index);
            notifyParamChanged();
            return true;
        }
        return false;
    }

    /**
     * Empties the through nodes without notifying observers.
     */
    public void clearThroughNode() {
        searchParam.mThroughNodes.clear();
        setParamNoNotifyChanged();
    }

    @Deprecated
    public boolean isStartEndInSameCity() {
        if (searchParam != null && searchParam.mStartNode != null) {
            int startCityID = searchParam.mStartNode.cityId;
            if (searchParam != null && searchParam.mEndNode != null) {
                int endCityID = searchParam.mEndNode.cityId;
                if (startCityID == endCityID) {
                    ArrayList<CommonSearchNode> mThroughNodes = searchParam.getThroughNodes(false);
                    if (mThroughNodes != null && mThroughNodes.size() > 0) {
                        for (int i = 0; i < mThroughNodes.size(); i++) {
                            if (mThroughNodes.get(i).cityId != startCityID) {
                                return false;
                            }
                        }
                    }
                    return true;
                }

            }
        }
        return false;

    }
}
