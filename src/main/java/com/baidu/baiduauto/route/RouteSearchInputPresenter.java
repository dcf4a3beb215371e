/*
 * Keeps an editable copy of the route search parameters for a route input screen, fills its start,
 * end or through node from a suggestion, favorite, map pick or keyword result, and builds the
 * suggestion list shown while the user types. The constructor creates empty parameter objects, may
 * start loading online history, and registers this object with the search resolver and the route
 * search model. restoreParams then copies the controller's current route parameters into the
 * working and backup copies. Most node setters edit only the local searchParam: selectPoi writes
 * straight to the controller, and updateNodeFromData pushes searchParam back through
 * commitSearchParam. buildSuggestionList puts history entries first, then server suggestions, and
 * removes history rows that repeat one of the first three suggestions.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.baidumaps.common.poi.SugStyleFormatter;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.carsearch.RouteSearchModel;
import com.baidu.baidumaps.route.model.BaseRouteModel;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.mvc.View;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述: 搜索输入的presenter
 */

public class RouteSearchInputPresenter extends BaseRouteModel {
    private static final String TAG = RouteSearchInputPresenter.class.getName();
    /**
     * Regex that strips anything between angle brackets, so titles compare as plain text; for
     * example "<font color=x>Park</font>" becomes "Park".
     */
    public static final String HTML_TAG_PATTERN = "<[^>]*>";
    /**
     * Set through setHandler; sendRefreshMessage posts to whatever handler is stored here, so it
     * must be set before that call.
     */
    public Handler handler;
    /**
     * Input type codes passed around as currentInputType; the switch statements in this class act
     * only on TYPE_START, TYPE_END and TYPE_THROUGH and leave other values alone.
     */
    public static final int TYPE_START = 0;
    // 终点
    public static final int TYPE_END = 1;
    // 途径点
    public static final int TYPE_THROUGH = 2;
    public static final int TYPE_SEARCH = 3;
    public static final int TYPE_HISTORY = 4;
    /**
     * Only suggestions at index 0, 1 and 2 are compared against history for duplicates, both in
     * addSuggestItem and in buildSuggestionList.
     */
    private static final int MAX_SUGGEST_COUNT = 3;
    /**
     * Cancelling the dialog this listener is attached to dismisses the shared MProgressDialog.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            MProgressDialog.dismiss();
        }
    };
    /**
     * Working copy that the node setters edit; created in initParams and filled from the
     * controller in restoreParams.
     */
    private CommonSearchParam searchParam = null;
    /**
     * Second copy, filled from the controller at the same moment as searchParam in restoreParams.
     */
    private CommonSearchParam backupParam = null;
    /**
     * Filter selection read from the restore bundle (default 0) and written back by
     * buildResultBundle.
     */
    private int selectedCrossBusType = 0;

    public OnlineHistoryStore getSuggestHistory() {
        return suggestHistory;
    }

    /**
     * Field initializers run before the constructor body, so this store already exists when
     * initParams calls loadOnlineData on it.
     */
    private OnlineHistoryStore suggestHistory = new OnlineHistoryStore();

    /**
     * initParams must run first: it creates searchParam and backupParam, which restoreParams later
     * copies into.
     */
    public RouteSearchInputPresenter() {
        initParams();
        registerListeners();
    }

    /**
     * Both branches copy the controller's current parameters into backupParam and searchParam;
     * only the bundle branch re-creates searchParam when it is null and reads the filter
     * selection. With a null bundle selectedCrossBusType keeps its previous value.
     */
    public void restoreParams(Bundle selectedBundle) {
        if (selectedBundle == null) {
            // Relies on initParams having created both objects; this branch does not re-create
            // them.
            backupParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
            searchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
        } else {
            if (searchParam == null) {
                searchParam = new CommonSearchParam();
            }
            backupParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
            searchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
            //filter选中态
            selectedCrossBusType = selectedBundle.getInt("selected_cross_bus_type", 0);
        }
    }

    public void onShow() {
    }

    /** Drops the keyword search results of earlier text. */
    public void resetSearch() {
        SearchResultHolder.getInstance().poiResult = null;
        SearchResultHolder.getInstance().cityListResult = null;
    }

    /** Drops the suggestions received for earlier text. */
    public void clearSugCache() {
        SearchResultHolder.getInstance().susvrResult = null;
    }

    /** Takes the keyword result at index as the node being input. */
    public void selectPoi(int index, int currentInputType) {
        // Precondition: a keyword search result must be stored in SearchResultHolder and index
        // must be within its contents, otherwise getContents fails. The node gets type 1 with a
        // point and goes straight to the controller, not into searchParam.
        PoiResult.Contents content = SearchResultHolder.getInstance().poiResult.getContents(index);
        CommonSearchNode node = new CommonSearchNode();
        node.type = 1;
        node.keyword = content.getName();
        node.uid = content.getUid();
        // The result's geo string is turned into a map point by CoordinateUtil.
        node.pt = CoordinateUtil.geoStringToPoint(content.getGeo());
        RouteSearchController.getInstance().setRouteNode(node, currentInputType);
    }

    public void chooseStartPoint(Context context) {
        // Only tells the controller which node the input screen is now editing; no node data
        // changes here.
        RouteSearchController.getInstance().updateInputType(TYPE_START);
    }

    public void chooseEndPoint(Context context) {
        RouteSearchController.getInstance().updateInputType(TYPE_END);
    }

    public void chooseThroughPoint(Context context, int index) {
        // index selects which through point becomes the one being edited.
        RouteSearchController.getInstance().updateInputType(TYPE_THROUGH, index);
    }

    public void onHide() {
    }

    /**
     * 获取搜索类型
     *
     * @return 搜索类型
     */
    public int getRouteType() {
        // Returns the last vehicle type saved in preferences, or 1 when no preference instance is
        // available.
        RoutePreferences routePreferences = RoutePreferences.getInstance();
        if (routePreferences != null) {
            return routePreferences.getLastSearchVehicleType();
        } else {
            return 1;
        }
    }

    /**
     * Makes the end node keyword-only: type 2 with no point, and uid, place and indoor fields
     * cleared so values from an earlier pick do not remain. sugInfo is a suggestion record holding
     * just the title, and from is kept in mFrom.
     */
    public void setEndNode(String text, String from) {
        searchParam.mEndNode.type = 2;
        searchParam.mEndNode.keyword = text;
        SuggestionHistoryInfo info = new SuggestionHistoryInfo();
        info.setTitle(text);
        searchParam.mEndNode.sugInfo = info;
        searchParam.mEndNode.pt = null;
        searchParam.mEndNode.uid = "";
        searchParam.mEndNode.mFrom = from;
        searchParam.mEndNode.rgcName = "";
        searchParam.mEndNode.extra = "";
        searchParam.mEndNode.floorId = "";
        searchParam.mEndNode.buildingId = "";
    }

    public void setNodeFromSuggestion(SuggestionHistoryInfo info, int currentInputType, int throughIndex) {
        // One statistics event is logged for every suggestion picked, whatever the input type.
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.suggestionlistCell");
        switch (currentInputType) {
            case TYPE_START:
                // 起点
                searchParam.mStartNode = new CommonSearchNode();
                searchParam.mStartNode.keyword = info.getTitle();
                // The suggestion uid is copied only when the last vehicle type is 0, 2 or 3;
                // otherwise the fresh node keeps its default uid.
                if (RoutePreferences.getInstance().getLastSearchVehicleType() == 0
                        || RoutePreferences.getInstance().getLastSearchVehicleType() == 2
                        || RoutePreferences.getInstance().getLastSearchVehicleType() == 3) {
                    searchParam.mStartNode.uid = info.getUid();
                }
                // A missing subtitle is stored as an empty string rather than null.
                if (!TextUtils.isEmpty(info.getSubtitle())) {
                    searchParam.mStartNode.extra = info.getSubtitle();
                } else {
                    searchParam.mStartNode.extra = "";
                }
                // 是否有坐标
                if (RouteHelper.isPointNonZero(info.getPoint())) {
                    searchParam.mStartNode.pt = info.getPoint();
                    searchParam.mStartNode.type = 1;
                } else {
                    searchParam.mStartNode.pt = null;
                    searchParam.mStartNode.type = 2;
                }
                searchParam.mStartNode.sugInfo = info;
                searchParam.mStartNode.subNodeType = info.getSubNodeType();
                break;
            case TYPE_END:
                // 终点
                searchParam.mEndNode = new CommonSearchNode();
                searchParam.mEndNode.keyword = info.getTitle();
                searchParam.mEndNode.subNodeType = info.getSubNodeType();

                if (RoutePreferences.getInstance().getLastSearchVehicleType() == 0
                        || RoutePreferences.getInstance().getLastSearchVehicleType() == 2
                        || RoutePreferences.getInstance().getLastSearchVehicleType() == 3) {
                    searchParam.mEndNode.uid = info.getUid();
                }
                if (!TextUtils.isEmpty(info.getSubtitle())) {
                    searchParam.mEndNode.extra = info.getSubtitle();
                } else {
                    searchParam.mEndNode.extra = "";
                }
                searchParam.mEndNode.sugInfo = info;
                // 是否有坐标
                if (RouteHelper.isPointNonZero(info.getPoint())) {
                    searchParam.mEndNode.pt = info.getPoint();
                    searchParam.mEndNode.type = 1;
                } else {
                    searchParam.mEndNode.pt = null;
                    searchParam.mEndNode.type = 2;
                }
                break;
            case TYPE_THROUGH:
                // 途径点
                if (searchParam.mThroughNodes == null) {
                    searchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                }
                // An existing through node at throughIndex is edited in place; otherwise a new
                // node is inserted at throughIndex.
                if (searchParam.mThroughNodes.size() > throughIndex) {
                    CommonSearchNode throughNode = searchParam.mThroughNodes.get(throughIndex);
                    throughNode.keyword = info.getTitle();
                    if (!TextUtils.isEmpty(info.getSubtitle())) {
                        throughNode.extra = info.getSubtitle();
                    } else {
                        throughNode.extra = "";
                    }
                    throughNode.sugInfo = info;
                    throughNode.subNodeType = info.getSubNodeType();

                    // 是否有坐标
                    if (RouteHelper.isPointNonZero(info.getPoint())) {
                        throughNode.pt = info.getPoint();
                        throughNode.type = 1;
                    } else {
                        throughNode.pt = null;
                        throughNode.type = 2;
                    }
                    // For through nodes the uid is copied only for vehicle types 2 and 3; for
                    // other types this break leaves whatever uid the edited node already had.
                    if (RoutePreferences.getInstance().getLastSearchVehicleType() != 2
                            && RoutePreferences.getInstance().getLastSearchVehicleType() != 3) {
                        break;
                    }
                    throughNode.uid = info.getUid();
                    break;
                } else {
                    // ArrayList.add(index, node) needs throughIndex <= size: with one through
                    // node, index 1 appends while index 3 throws IndexOutOfBoundsException.
                    CommonSearchNode throughNode = new CommonSearchNode();
                    throughNode.keyword = info.getTitle();
                    throughNode.subNodeType = info.getSubNodeType();
                    if (!TextUtils.isEmpty(info.getSubtitle())) {
                        throughNode.extra = info.getSubtitle();
                    } else {
                        throughNode.extra = "";
                    }
                    throughNode.sugInfo = info;
                    // 是否有坐标
                    if (RouteHelper.isPointNonZero(info.getPoint())) {
                        throughNode.pt = info.getPoint();
                        throughNode.type = 1;
                    } else {
                        throughNode.pt = null;
                        throughNode.type = 2;
                    }
                    if (RoutePreferences.getInstance().getLastSearchVehicleType() == 2
                            || RoutePreferences.getInstance().getLastSearchVehicleType() == 3) {
                        throughNode.uid = info.getUid();
                    }
                    searchParam.mThroughNodes.add(throughIndex, throughNode);
                    break;
                }
            default:
                break;
        }
    }

    public CommonSearchParam getSearchParam() {
        return searchParam;
    }

    /**
     * Reads the controller's parameters, not the local searchParam, to choose a city for the
     * suggestion request, then hands the query, location and city to RouteSearchManager. Always
     * returns true. For example, when editing the end node with mEndNode.cityId 0, the map center
     * city is used instead.
     */
    public boolean searchSuggestion(String query, int currentInputType, int searchType, SearchResponse response) {
        // 当前位置
        Point mLocPt = RouteHelper.getCurrentLocationPoint();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        int cityId = 0;
        switch (currentInputType) {
            case TYPE_START:
                cityId = param.mStartNode.cityId;
                break;
            case TYPE_END:
                cityId = param.mEndNode.cityId;
                break;
            case TYPE_THROUGH:
                // Through input uses the city of the first through node, whatever throughIndex is
                // being edited; mThroughNodes must be non-null here.
                if (param.mThroughNodes.size() > 0 && param.mThroughNodes.get(0) != null) {
                    cityId = param.mThroughNodes.get(0).cityId;
                }
                break;
            default:
                break;
        }
        // Zero or negative city ids count as unknown and fall back to the map center city.
        if (cityId <= 0) {
            cityId = RouteHelper.getMapCenterCityId();
        }
        RouteSearchManager.getInstance().searchSuggestion(query, param, cityId, mLocPt, searchType, response);
        return true;
    }

    /**
     * Puts node_type (0 for start, 1 for end and through) and both current start and end names
     * into a bundle, then attaches it under the FAV_SELECT_BUNDLE extra. Other input types attach
     * an empty bundle.
     */
    public Intent putFavSelectBundle(Intent intent, int currentInputType, int throughIndex) {
        Bundle bundle = new Bundle();
        switch (currentInputType) {
            case TYPE_START:
                bundle.putInt("node_type", 0);
                bundle.putString("node_start_name", searchParam.mStartNode.keyword);
                bundle.putString("node_end_name", searchParam.mEndNode.keyword);
                break;
            case TYPE_END:
                bundle.putInt("node_type", 1);
                bundle.putString("node_start_name", searchParam.mStartNode.keyword);
                bundle.putString("node_end_name", searchParam.mEndNode.keyword);
                break;
            case TYPE_THROUGH:
                bundle.putInt("node_type", 1);
                bundle.putString("node_start_name", searchParam.mStartNode.keyword);
                bundle.putString("node_end_name", searchParam.mEndNode.keyword);
                break;
            default:
                break;
        }
        intent.putExtra("com.baidu.BaiduMap.FAV_SELECT_BUNDLE", bundle);
        return intent;
    }

    /**
     * Fills the node from a favorite bundle: center_pt_x and center_pt_y become the point (0 when
     * absent), and the node becomes type 1 with mFrom "Favorite". Start and end nodes are edited
     * in place, so fields not written here, such as extra and sugInfo, keep their older values.
     */
    public void setNodeFromFavorite(int currentInputType, Bundle favBundle, int throughIndex) {
        switch (currentInputType) {
            case TYPE_START:
                searchParam.mStartNode.type = 1;
                searchParam.mStartNode.pt = new Point(favBundle.getInt("center_pt_x", 0),
                        favBundle.getInt("center_pt_y", 0));
                searchParam.mStartNode.keyword = favBundle.getString("nearby_name");
                searchParam.mStartNode.uid = favBundle.getString("uid");
                // When city_id is absent the current city of the parameters is used.
                searchParam.mStartNode.cityId = favBundle.getInt("city_id", searchParam.mCurrentCityId);
                searchParam.mStartNode.floorId = favBundle.getString("floor_id");
                searchParam.mStartNode.buildingId = favBundle.getString("building_id");
                searchParam.mStartNode.mFrom = "Favorite";
                // The uid read from the bundle a few lines above is replaced with null here, so
                // start and end nodes leave with no uid.
                searchParam.mStartNode.uid = null;
                break;
            case TYPE_END:
                searchParam.mEndNode.type = 1;
                searchParam.mEndNode.pt = new Point(favBundle.getInt("center_pt_x", 0), favBundle
                        .getInt("center_pt_y", 0));
                searchParam.mEndNode.keyword = favBundle.getString("nearby_name");
                searchParam.mEndNode.uid = favBundle.getString("uid");
                // The chained assignment writes the favorite's city to both end and start nodes; a
                // favorite with city_id 5 sets both cityId fields to 5.
                searchParam.mEndNode.cityId = searchParam.mStartNode.cityId = favBundle.getInt("city_id",
                        searchParam.mCurrentCityId);
                searchParam.mEndNode.floorId = favBundle.getString("floor_id");
                searchParam.mEndNode.buildingId = favBundle.getString("building_id");
                searchParam.mEndNode.mFrom = "Favorite";
                searchParam.mEndNode.uid = null;
                break;
            case TYPE_THROUGH:
                if (searchParam.mThroughNodes == null) {
                    searchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                }
                // Through nodes keep the uid from the bundle and get no city; an absent index
                // inserts a new node, which needs throughIndex <= size.
                if (searchParam.mThroughNodes.size() > throughIndex) {
                    CommonSearchNode throughNode = searchParam.mThroughNodes.get(throughIndex);
                    throughNode.type = 1;
                    throughNode.pt = new Point(favBundle.getInt("center_pt_x", 0), favBundle
                            .getInt("center_pt_y", 0));
                    throughNode.keyword = favBundle.getString("nearby_name");
                    throughNode.uid = favBundle.getString("uid");
                    throughNode.floorId = favBundle.getString("floor_id");
                    throughNode.buildingId = favBundle.getString("building_id");
                    throughNode.mFrom = "Favorite";
                } else {
                    CommonSearchNode throughNode = new CommonSearchNode();
                    throughNode.type = 1;
                    throughNode.pt = new Point(favBundle.getInt("center_pt_x", 0), favBundle
                            .getInt("center_pt_y", 0));
                    throughNode.keyword = favBundle.getString("nearby_name");
                    throughNode.uid = favBundle.getString("uid");
                    throughNode.floorId = favBundle.getString("floor_id");
                    throughNode.buildingId = favBundle.getString("building_id");
                    throughNode.mFrom = "Favorite";
                    searchParam.mThroughNodes.add(throughIndex, throughNode);
                }
            default:
                break;
        }
    }

    /**
     * Fills the node from a map pick result: ptx and pty double extras (0 when absent) give the
     * point, the map center gives the city, and the indoor floor and building come from the
     * intent. Start and end nodes are replaced with CommonSearchNode.newInstance(), so earlier
     * fields do not carry over.
     */
    public void setNodeFromMapSelect(int currentInputType, Intent data, String locationName, int throughIndex) {
        switch (currentInputType) {
            case TYPE_START:
                searchParam.mStartNode = CommonSearchNode.newInstance();
                searchParam.mStartNode.type = 1;
                searchParam.mStartNode.pt = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                searchParam.mStartNode.keyword = locationName;
                searchParam.mStartNode.cityId = RouteHelper.getMapCenterCityId();
                searchParam.mStartNode.mFrom = "MapSelect";
                searchParam.mStartNode.floorId = data.getStringExtra("indoor_floor");
                searchParam.mStartNode.buildingId = data.getStringExtra("indoor_building_id");
                searchParam.mStartNode.uid = null;
                break;
            case TYPE_END:
                searchParam.mEndNode = CommonSearchNode.newInstance();
                searchParam.mEndNode.type = 1;
                searchParam.mEndNode.pt = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                searchParam.mEndNode.keyword = locationName;
                searchParam.mEndNode.cityId = RouteHelper.getMapCenterCityId();
                searchParam.mEndNode.mFrom = "MapSelect";
                searchParam.mEndNode.floorId = data.getStringExtra("indoor_floor");
                searchParam.mEndNode.buildingId = data.getStringExtra("indoor_building_id");
                searchParam.mEndNode.uid = null;
                break;
            case TYPE_THROUGH:
                if (searchParam.mThroughNodes == null) {
                    searchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                }
                if (searchParam.mThroughNodes.size() > throughIndex) {
                    CommonSearchNode throughNode = searchParam.mThroughNodes.get(throughIndex);
                    throughNode.type = 1;
                    throughNode.pt = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                    throughNode.keyword = locationName;
                    // Through nodes store the city as a string in cityID, a different field from
                    // the integer cityId used for start and end.
                    throughNode.cityID = String.valueOf(RouteHelper.getMapCenterCityId());
                    throughNode.floorId = data.getStringExtra("indoor_floor");
                    throughNode.buildingId = data.getStringExtra("indoor_building_id");
                    throughNode.mFrom = "MapSelect";
                    // An edited through node has its uid nulled; a newly inserted one keeps
                    // whatever uid newInstance gives it.
                    throughNode.uid = null;
                } else {
                    CommonSearchNode throughNode = CommonSearchNode.newInstance();
                    throughNode.type = 1;
                    throughNode.pt = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                    throughNode.keyword = locationName;
                    throughNode.cityID = String.valueOf(RouteHelper.getMapCenterCityId());
                    throughNode.floorId = data.getStringExtra("indoor_floor");
                    throughNode.buildingId = data.getStringExtra("indoor_building_id");
                    throughNode.mFrom = "MapSelect";
                    searchParam.mThroughNodes.add(throughIndex, throughNode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the keyword of the node being edited, or "" for other input types and for a through
     * index beyond the list. Start and end keywords are returned as stored, which may be null.
     */
    public String getNodeKeyword(int currentInputType, int throughIndex) {
        String keyWord = "";
        switch (currentInputType) {
            case TYPE_START:
                keyWord = searchParam.mStartNode.keyword;
                break;
            case TYPE_END:
                keyWord = searchParam.mEndNode.keyword;
                break;
            case TYPE_THROUGH:
                // Creates an empty through list as a side effect when none exists.
                if (searchParam.mThroughNodes == null) {
                    searchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                }
                if (searchParam.mThroughNodes.size() > throughIndex) {
                    keyWord = searchParam.mThroughNodes.get(throughIndex).keyword;
                }
                break;
            default:
                break;
        }
        return keyWord;
    }

    /**
     * Bundle handed back to the caller: input type, filter selection, and the inherited from value
     * only when it is set.
     */
    public Bundle buildResultBundle(int currentInputType) {
        Bundle result = new Bundle();
        result.putInt("input_start_end", currentInputType);
        result.putInt("selected_cross_bus_type", selectedCrossBusType);
        if (getFrom() != null) {
            result.putString("from", getFrom());
        }
        return result;
    }

    /**
     * The parameters are set on the controller before listeners are notified, so the notification
     * comes after the new value is in place.
     */
    private void commitSearchParam() {
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);
        RouteSearchController.getInstance().notifyParamChanged();
    }

    /**
     * Same as buildResultBundle but without the filter selection.
     */
    public Bundle buildBundle(int currentInputType) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", currentInputType);
        if (getFrom() != null) {
            bundle.putString("from", getFrom());
        }
        return bundle;
    }

    /**
     * Writes a keyword map into the node for the input type, then commits searchParam to the
     * controller and notifies listeners. The returned bundle carries the input type and, when set,
     * the from value.
     */
    public Bundle updateNodeFromData(int currentInputType, HashMap<String, Object> keyword) {
        Bundle result = new Bundle();
        result.putInt("input_start_end", currentInputType);//更新SearchParam
        switch (currentInputType) {
            case TYPE_START:
                CommonSearchNode node = searchParam.mStartNode;
                fillNode(node, keyword);
                break;
            case TYPE_END:
                CommonSearchNode endNode = searchParam.mEndNode;
                fillNode(endNode, keyword);
                break;
            case TYPE_THROUGH:
                // Through input replaces the whole through list with this one node, so any other
                // through points are dropped; mThroughNodes must be non-null.
                CommonSearchNode throughNode = new CommonSearchNode();
                fillNode(throughNode, keyword);
                searchParam.mThroughNodes.clear();
                searchParam.mThroughNodes.add(throughNode);
                break;
            default:
                break;
        }
        if (getFrom() != null) {
            result.putString("from", getFrom());
        }
        commitSearchParam();
        return result;
    }

    /**
     * Keyword and point come from RouteHelper, and the node is always type 1. uid is taken from
     * the "uid" key (cast to String) or set to "" when the map is null or has no such key.
     */
    private void fillNode(CommonSearchNode node, HashMap<String, Object> selectedKeyword) {
        node.keyword = RouteHelper.getItemDetail(selectedKeyword);
        node.type = 1;
        node.pt = RouteHelper.getItemPoint(selectedKeyword);
        if (selectedKeyword != null && selectedKeyword.containsKey("uid")) {
            node.uid = (String) selectedKeyword.get("uid");
        } else {
            node.uid = "";
        }
    }

    /**
     * Wraps part of the title in a dark font tag: an empty query wraps the whole title, a title
     * starting with the query wraps just that prefix, and any other title is returned unchanged.
     * For example, actual "Parkside" with query "Park" gives <font
     * color="#333333">Park</font>side. Both arguments must be non-null.
     */
    public String highlightKeyword(String actual, String queryWord) {
        StringBuilder itemTitle = new StringBuilder(actual);

        // 如果queryWord是空字符串的话，整体highlight成黑色
        if (queryWord.length() == 0) {
            itemTitle.append("</font>");
            itemTitle.insert(0, "<font color=\"#333333\">");
            return itemTitle.toString();
        }
        // 以关键字开头时，只高亮关键字部分
        if (itemTitle.indexOf(queryWord) == 0) {
            // When the title equals the query, the closing tag goes at the end, so the whole title
            // is wrapped.
            if (itemTitle.length() == queryWord.length()) {
                itemTitle.append("</font>");
            } else {
                itemTitle.insert(queryWord.length(), "</font>");
            }
            itemTitle.insert(0, "<font color=\"#333333\">");
        }
        return itemTitle.toString();
    }


    /**
     * 将历史数据填充进suggestion的列表。
     *
     * @param queryWord 查询字符
     */
    public void putHistoryDataToSuggestion(String queryWord,
                                           List<SuggestItem> listItems, int currentInputType, int requireSugCount) {
        // listItems must be non-null; its size is read here before any null check.
        LogUtil2.d(TAG, "putHistoryDataToSuggestion: " + queryWord + " " + listItems.size() + " hisNum " + requireSugCount);

        // 标记是否是“我的位置”标志
        if ("我的位置".equals(queryWord)) {
            queryWord = "";
        }

        // The online store is used only when its data is valid and online display is on; it
        // returns up to requireSugCount entries matching the query.
        if (suggestHistory.isDataValid() && RouteSugHelper.isOnlineShow()) {// 当前在线历史数据有效
            LogUtil2.d(TAG, "putHistoryDataToSuggestion online");
            listItems.addAll(suggestHistory.searchHistories(requireSugCount, queryWord));
        } else {
            LogUtil2.d(TAG, "putHistoryDataToSuggestion offline");
            // The early returns here also skip the clear-all row added at the end of the method.
            if (FavoriteHistory.getSearchHistoryInstance() == null) {
                return;
            }
            ArrayList<FavHistoryInfo> historyData = FavoriteHistory.getSearchHistoryInstance().getPoiHisKey(
                    queryWord, requireSugCount);
            if (historyData == null) {
                return;
            }
            // The loop stops at requireSugCount even if the local history returns more entries.
            for (int i = 0; i < historyData.size(); i++) {
                if (i >= requireSugCount) {
                    break;
                }
                SuggestItem model = RouteSugHelper.fromHistoryInfo(historyData.get(i));
                if (listItems != null) {
                    listItems.add(model);
                }
            }
        }
        boolean hasQueryWord = !TextUtils.isEmpty(queryWord);
        // 在输入的时候没有的联想词的时候不追加显示clear all按钮
        if (!hasQueryWord && !listItems.isEmpty()) {
            SuggestItem model = new SuggestItem();
            model.setType(2);
            model.setTitle("清空历史记录");
            model.setAddress("");
            if (listItems != null) {
                listItems.add(model);
            }
        }
    }

    /**
     * Passes sugIndex -1, so history rows are never checked for duplicates before being added.
     */
    private void addHistoryItem(String key,
                                SuggestionHistoryInfo param,
                                ArrayList<HashMap<String, Object>> list,
                                String itemDis,
                                List<SusvrResponse.PoiElement.SubPoi> subPois,
                                int forcePos,
                                ArrayList<FavHistoryInfo> filterData,
                                int flag) {
        addSuggestItem(key, param, list, itemDis, subPois, forcePos, filterData, flag, -1);
    }

    /**
     * 增加suggestion项
     *
     * @param key        关键字
     * @param param      suggestion数据
     * @param filterData 已存在的数据，用于过滤
     * @param sugIndex   联想结果序号，仅前三条联想结果参与去重
     */
    private void addSuggestItem(String key,
                                SuggestionHistoryInfo param,
                                ArrayList<HashMap<String, Object>> list,
                                String itemDis,
                                List<SusvrResponse.PoiElement.SubPoi> subPois,
                                int forcePos,
                                ArrayList<FavHistoryInfo> filterData,
                                int flag,
                                int sugIndex) {
        // A null list, null param or null title adds nothing.
        if (list == null) {
            return;
        }
        if (param == null || param.getTitle() == null) {
            return;
        }

        boolean canAdd = true;
        // Each pass first checks sugIndex, so the filter loop exits at once unless sugIndex is 0,
        // 1 or 2.
        if (filterData != null && filterData.size() > 0) {
            for (FavHistoryInfo item : filterData) { // 需要过滤重复的suggestion
                // 不是前三条联想结果时不做过滤
                if (sugIndex == -1 || sugIndex >= MAX_SUGGEST_COUNT) {
                    break;
                }

                // fbid都存在时，比较fbid
                if (!TextUtils.isEmpty(param.getFbid())
                        && (!TextUtils.isEmpty(item.fbid) || !TextUtils.isEmpty(item.bid))) {
                    if (param.getFbid().equals(item.fbid)
                            || param.getFbid().equals(item.bid)) {
                        // 命中之前的SuggestItem，将其删除
                        for (HashMap<String, Object> obj : list) {
                            if (Html.fromHtml((String) obj.get("ItemTitle")).toString().trim()
                                    .equals(Html.fromHtml(param.getTitle()).toString())) {
                                // Breaking right after remove ends the for-each iteration, which
                                // avoids a ConcurrentModificationException from continuing over
                                // the changed list.
                                list.remove(obj);
                                break;
                            }
                        }
                        break;
                    }
                }
                // 比较name和skey
                if (Html.fromHtml(param.getTitle()).toString().trim()
                        .equals(Html.fromHtml(item.generateKey()).toString().trim())
                        && Html.fromHtml(param.getSubtitle()).toString().trim()
                        .equals(Html.fromHtml(item.strHisExtraValue).toString().trim())) {
                    // 命中之前的SuggestItem，将其删除
                    for (HashMap<String, Object> obj : list) {
                        if (Html.fromHtml((String) obj.get("ItemTitle")).toString().trim()
                                .equals(Html.fromHtml(param.getTitle()).toString())) {
                            list.remove(obj);
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // Builds a row map keyed by the Item* names; uid, bid, distance and sub POIs are stored
        // only when present.
        if (canAdd) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ItemTitle", param.getTitle());
            item.put("ItemText", param.getSubtitle());
            String uid = null;
            if (!TextUtils.isEmpty(param.getFbid())) {
                uid = param.getFbid();
                item.put("ItemUid", uid);
            }
            String bid = null;
            if (!TextUtils.isEmpty(param.getBid())) {
                bid = param.getBid();
                item.put("ItemBid", bid);
            }
            if (!TextUtils.isEmpty(itemDis)) {
                item.put("ItemDis", itemDis);
            }
            item.put("ItemAddWord", param.getAddword());
            item.put("ItemSubType", param.getType());
            if (subPois != null && subPois.size() > 0) {
                item.put("ItemSubPoi", subPois);
            }
            // ItemSame marks a row whose HTML-stripped title is exactly the typed key.
            if (Html.fromHtml(param.getTitle()).toString().equals(key)) {
                item.put("ItemSame", true);
            }
            // Flag 0 also adds a "history" marker; flag values other than 0, 1, 2 and 4 leave the
            // row without a flag key.
            if (flag == 0) {
                item.put("flag", "0");
                item.put("history", "history");
            } else if (flag == 1) {
                item.put("flag", "1");
            } else if (flag == 2) {
                item.put("flag", "2");
            } else if (flag == 4) {
                item.put("flag", "4");
            }
            // forcePos from 0 to list.size() inserts at that position, so 0 puts the row at the
            // top; -1 or anything past the end appends.
            if (forcePos >= 0 && forcePos <= list.size()) {
                list.add(forcePos, item);
            } else {
                list.add(item);
            }
        }
    }

    public boolean isMyPosition(Context context, String query) {
        // Compares the query with the localized "my position" resource string; a null query gives
        // false.
        return TextUtils.equals(query, context.getString(R.string.auto_my_position));
    }

    /**
     * Registers this object with the search resolver and as an observer of the route search model;
     * the constructor calls it once.
     */
    public void registerListeners() {
        SearchResolver.getInstance().regSearchModel(this);
        RouteSearchModel.getInstance().addObserver(this);
    }

    /**
     * These overrides are left empty, so view registration and change notifications do nothing in
     * this class.
     */
    @Override
    public void registerView(View mContentView) {
    }

    @Override
    public void unRegisterView(View mContentView) {
    }

    @Override
    public void notifyChange(Object data) {

    }

    /**
     * Both parameter objects are created only when missing. When online history is enabled,
     * loading starts here; its callback does nothing, and putHistoryDataToSuggestion checks
     * suggestHistory.isDataValid() each time it runs instead.
     */
    private void initParams() {
        if (searchParam == null) {
            searchParam = new CommonSearchParam();
        }
        if (backupParam == null) {
            backupParam = new CommonSearchParam();
        }
        // 初始化历史数据
        if (RouteSugHelper.isOnlineHistoryEnabled()) {
            suggestHistory.loadOnlineData(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                }
            });
        }
    }

    /**
     * Returns the same object as getSearchParam.
     */
    public CommonSearchParam getRouteParam() {
        return searchParam;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /***************************************** 构建suggest *****************************************/


    private void sendRefreshMessage(){
        // Posts message code 13 to the stored handler; setHandler must have been called first.
        Message.obtain(handler, 13).sendToTarget();
    }


    /**
     * Builds the rows for the suggestion list. History rows always come first, and for an empty
     * query they are the whole list. For a non-empty query, server suggestions follow in server
     * order, and each of the first three removes at most one history row it duplicates. An
     * exception while processing suggestions is logged and the rows built so far are returned.
     */
    public List<SuggestItem> buildSuggestionList(String query, SusvrResponse suggestion, int currentInputType, int requireSugCount) {
        List<SuggestItem> listItems = new ArrayList<>();

        if (TextUtils.isEmpty(query)) {//query为空的情况
            putHistoryDataToSuggestion(query, listItems, currentInputType, requireSugCount);
        } else {//query不为空的情况
            // 填充历史数据
            putHistoryDataToSuggestion(query, listItems, currentInputType, requireSugCount);
            if (suggestion != null && suggestion.getPoiArrayCount() != 0) {
                // Counts suggestions that carry sub POIs; the count is logged after the loop.
                int hasSubPoiNum = 0;
                try {
                    for (int i = 0; i < suggestion.getPoiArrayCount(); i++) {
                        boolean isDuplicated = false;
                        SusvrResponse.PoiElement param = suggestion.getPoiArray(i);
                        // Style data in the response is applied to the name, display query and
                        // line-1 column-2 text before they are stored.
                        if (!TextUtils.isEmpty(param.getPoiName())) {
                            // 指定SusvrResponse包含的调色数据
                            param.setPoiName(SugStyleFormatter.applyDisplayStyles(param.getPoiName(), suggestion));
                        }
                        if (!TextUtils.isEmpty(param.getDisplayQuery())) {
                            // 指定SusvrResponse包含的调色数据
                            param.setDisplayQuery(SugStyleFormatter.applyDisplayStyles(param.getDisplayQuery(), suggestion));
                        }
                        if (!TextUtils.isEmpty(param.getLine1Column2())) {
                            // 指定SusvrResponse包含的调色数据
                            param.setLine1Column2(SugStyleFormatter.applyDisplayStyles(param.getLine1Column2(), suggestion));
                        }
                        // The tag-stripped name is used only for comparisons; the row itself keeps
                        // the styled name.
                        String poiName = param.getPoiName().replaceAll(HTML_TAG_PATTERN, "");
                        if (listItems != null && !listItems.isEmpty()) {
                            for (int hisIndex = 0; hisIndex < listItems.size(); hisIndex++) {
                                // 仅仅过滤前3条数据
                                if (i >= MAX_SUGGEST_COUNT) {
                                    break;
                                }
                                if (listItems.size() < hisIndex - 1) {
                                    continue;
                                }
                                String subTitle = param.getSubTitle().replaceAll(HTML_TAG_PATTERN, "");
                                String hisName = listItems.get(hisIndex).getTitle();
                                if (!TextUtils.isEmpty(hisName)) {
                                    hisName = hisName.replaceAll(HTML_TAG_PATTERN, "");
                                }
                                String hisSubTitle = listItems.get(hisIndex).getAddress();
                                if (!TextUtils.isEmpty(hisSubTitle)) {
                                    hisSubTitle = hisSubTitle.replaceAll(HTML_TAG_PATTERN, "");
                                }

                                // fbid都存在时，比较fbid
                                if ((!TextUtils.isEmpty(listItems.get(hisIndex).getUid())
                                        || !TextUtils.isEmpty(listItems.get(hisIndex).getBid()))
                                        && param.hasUid()) {
                                    String hisUid = listItems.get(hisIndex).getUid();
                                    String hisBid = listItems.get(hisIndex).getBid();
                                    String param_fbid = param.getUid();
                                    if (!TextUtils.isEmpty(param_fbid)) {
                                        if (param_fbid.equals(hisUid)
                                                || param_fbid.equals(hisBid)) {
                                            // After a removal the scan stops at once, so the
                                            // shifted indexes are never used.
                                            listItems.remove(hisIndex);
                                            break;
                                        }
                                    }
                                }
                                // 比较name
                                if (TextUtils.isEmpty(subTitle) && TextUtils.isEmpty(hisSubTitle)
                                        && poiName.equals(hisName)) {
                                    listItems.remove(hisIndex);
                                    break;
                                } else if (!TextUtils.isEmpty(hisName) && poiName.equals(hisName)
                                        && !TextUtils.isEmpty(hisSubTitle)
                                        && subTitle.equals(hisSubTitle)) {
                                    listItems.remove(hisIndex);
                                    break;
                                }

                            }
                        }

                        // Suggestion rows are type 1 with node type 4; sub POIs are copied into a
                        // new list together with their subtype.
                        if (!isDuplicated) {
                            SuggestItem model = new SuggestItem();
                            model.setType(1);
                            model.setTitle(param.getPoiName());
                            model.setAddress(param.getSubTitle());
                            model.setNodeType(4);
                            String uid = null;
                            if (param.hasUid()) {
                                uid = param.getUid();
                                model.setUid(uid);
                            }
                            if (param.getSubPoiArrayCount() > 0) {
                                List<SusvrResponse.PoiElement.SubPoi> subPois = new ArrayList<>();
                                for (SusvrResponse.PoiElement.SubPoi subPoi : param.getSubPoiArrayList()) {
                                    subPois.add(subPoi);
                                }
                                model.setSubPois(subPois);
                                model.setSubtype(param.getSubPoiType());
                                hasSubPoiNum++;
                            }
                            if (!TextUtils.isEmpty(param.getDistance())) {
                                model.setDistance(param.getDistance());
                            }
                            // The same flag is set when the stripped name equals the typed query
                            // exactly.
                            if (poiName.equals(query)) {
                                model.setSame(true);
                            }
                            // TagInfo
                            if (param.hasTagInfo()) {
                                model.setTagShowName(param.getTagInfo().getShowName());
                                model.setTagFontSize(param.getTagInfo().getFontSize());
                                model.setTagColor(param.getTagInfo().getNameColor());
                                model.setTagBgColor(param.getTagInfo().getBkgColor());
                            }
                            // The line and column texts, display query and jump data are copied as
                            // received for the row layout.
                            model.l1c1Text = param.getLine1Column1();
                            model.infoHtml = param.getLine1Column2();
                            model.text13 = param.getLine1Column3();
                            model.rating = param.getLine2Column1();
                            model.text22 = param.getLine2Column2();
                            model.text23 = param.getLine2Column3();
                            model.altTitle = param.getDisplayQuery();
                            if (param.getJump() != null) {
                                model.jump = param.getJump();
                                model.jumpUrl = param.getJump().getUrl();
                                model.jumpType = param.getJump().getJumpType();
                            }
                            if (listItems != null) {
                                listItems.add(model);
                            }

                        }
                    }
                    // Logs one event per build with the number of suggestions that had sub POIs.
                    ControlLogStatistics.getInstance().addArg("hasChildNum", hasSubPoiNum);
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.hasChildSugShow");
                } catch (Exception e) {
                    // Only the exception message is logged; the rows added before the failure are
                    // still returned.
                    LogUtil2.d(getClass().getName(), e.getMessage());
                }
            }
        }
        return listItems;
    }
}
