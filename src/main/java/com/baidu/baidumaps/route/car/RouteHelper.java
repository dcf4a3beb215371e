/*
 * Static helpers for the car-route screens, grouped around four jobs: turning saved home, company
 * and user addresses into list-item maps and back into search nodes; reading keyword, uid, floor
 * and building fields from a search parameter's start, through and end nodes; filling nodes from
 * the current GPS fix; and saving history or restoring a synced car route. Item maps share one
 * layout, a "type" of "hasaddr", an "ItemTitle" of label plus space plus name, a "geo" string and
 * an optional "uid", so getItemDetail, getItemPoint and buildSearchNode can read back what
 * getHomeItem, getCompanyItem and buildUserAddrItem write. Map and location readers go through
 * shared singletons and keep no state of their own.
 */
package com.baidu.baidumaps.route.car;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.RouteSugHelper;
import com.baidu.baidumaps.newpoi.home.history.OnlineHistoryHelper;
import com.baidu.baidumaps.poi.log.HistoryLogger;
import com.baidu.baidumaps.route.adapter.AddrListAdapter;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.util.CarRoutesSplitter;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.Base64Util;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteHelper {

  public static final int MAX_SUGGEST_COUNT = 30;
  private static final int DEFAULT_DISPLAY_COUNT = 5;
  static int sTaskCount = 0;

  public RouteHelper() {
  }

  /**
   * Builds the home-address list item from the stored home node, or returns null when none is
   * stored. The title is the localized home label, one space, then the node's keyword, which is
   * the layout getItemDetail splits apart.
   */
  public static HashMap<String, Object> getHomeItem() {
    RouteNodeInfo mHomeNode = RoutePreferences.getInstance().getUgcNodeThird();
    if (null == mHomeNode) {
      return null;
    }
    HashMap<String, Object> mItemHome = new HashMap<>();
    mItemHome.put("type", "hasaddr");
    mItemHome.put(
        "ItemTitle",
        AppContext.getContext().getString(R.string.home_des)
            + " "
            + mHomeNode.getKeyword());
    mItemHome.put("ItemText", "");
    mItemHome.put("geo", pointToGeo(mHomeNode.getLocation()));
    mItemHome.put("uid", mHomeNode.getUid());
    return mItemHome;
  }

  /**
   * Same layout as getHomeItem but for the company node and the company label, including the null
   * return when nothing is stored.
   */
  public static HashMap<String, Object> getCompanyItem() {
    RouteNodeInfo mCompanyNode = RoutePreferences.getInstance()
        .getUgcNodeFourth();
    if (null == mCompanyNode) {
      return null;
    }
    HashMap<String, Object> mItemCompany = new HashMap<>();
    mItemCompany.put("type", "hasaddr");
    mItemCompany.put(
        "ItemTitle",
        AppContext.getContext().getString(R.string.company_des)
            + " "
            + mCompanyNode.getKeyword()
    );
    mItemCompany.put("ItemText", "");
    mItemCompany.put("geo", pointToGeo(mCompanyNode.getLocation()));
    mItemCompany.put("uid", mCompanyNode.getUid());
    return mItemCompany;
  }

  /**
   * A null point gives an empty string, which getItemPoint then treats as "no location" and turns
   * into a null point.
   */
  public static String pointToGeo(Point point) {
    return point != null ? CoordinateUtil.pointToGeoString(point) : "";
  }

  public static Point geoToPoint(String geo) {
    return CoordinateUtil.geoStringToPoint(geo);
  }

  /**
   * Starts at (0,0) and only overwrites it when the fix is valid, so callers get (0,0) rather than
   * null without a fix; isPointValid rejects that value. Both coordinates are truncated to whole
   * numbers by the int cast.
   */
  public static Point getCurrentLocationPoint(){
    Point loc = new Point(0.0, 0.0);
    if (LocationManager.getInstance().isLocationValid()) {
      loc.setIntX((int)LocationManager.getInstance().getCurLocation(null).longitude);
      loc.setIntY((int)LocationManager.getInstance().getCurLocation(null).latitude);
    }
    return loc;
  }
  
  /**
   * Unlike the home and company items, no "uid" key is stored, so buildSearchNode gives such an
   * item an empty uid.
   */
  public static HashMap<String, Object>
  buildUserAddrItem(String addr,String geo) {
    HashMap<String, Object> mItem = new HashMap<>();
    mItem.put("type", "hasaddr");
    mItem.put("ItemTitle",AppContext.getContext().getString(
        R.string.user_add_des) + " " + addr);
    mItem.put("ItemText", "");
    mItem.put("geo",geo);
    return mItem;
  }

  /**
   * Returns only the number, with no unit: distances of 1000 or more are divided by 1000 and shown
   * with one decimal, so 1234 gives "1.2" and 1000 gives "1.0". Smaller values are printed as they
   * are, so 850 gives "850".
   */
  public static String formatDistance(int distance) {
    String transDis = "";
    if (distance >= 1e3) {
      DecimalFormat df = new DecimalFormat("#.0");
      transDis = df.format(distance / 1e3f) + "";
    } else {
      transDis = distance + "";
    }
    return transDis;
  }

  /**
   * Reads the current map status, zeroes only its vertical offset and writes it back, so the
   * centre, level and other fields stay as they were.
   */
  public static void resetMapOffset() {
    MapStatus st = com.baidu.mapframework.common.mapview.MapInfoProvider
        .getMapInfo().getMapStatus();
    st.yOffset = 0;
    MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
    map.setMapStatus(st);
  }

  public static int getMapCenterCityId() {
    com.baidu.mapframework.common.mapview.MapInfo mapInfoProvider = com.baidu.mapframework.common.mapview.MapInfoProvider
        .getMapInfo();
    int cityCode = mapInfoProvider.getMapCenterCity();
    return cityCode;
  }

  /**
   * Prefers the city id from the sticky user-centre event on the event bus. It falls back to the
   * last located city code saved in the global config when that event has not been posted.
   */
  public static int getCurrentCityId() {
    int mlocCityId = 0;
    UserCenterEvent cityInfo = (UserCenterEvent) BMEventBus
        .getInstance().getStickyEvent(UserCenterEvent.class);
    if (cityInfo != null) {
      mlocCityId = cityInfo.getCityId();
    } else {
      mlocCityId = GlobalConfig.getInstance().getLastLocationCityCode();
    }
    return mlocCityId;
  }

  /**
   * The map level is truncated toward zero by the int cast, so 15.8 becomes 15.
   */
  public static int getMapLevel() {
    MapInfo mapInfoProvider = MapInfoProvider.getMapInfo();
    int level= (int)mapInfoProvider.getMapLevel();
    return level;
  }
  
  public static MapBound getMapBound() {
    MapInfo mapInfoProvider = MapInfoProvider.getMapInfo();
    MapBound pBound = mapInfoProvider.getMapBound();
    return pBound;
  }
  
  
  /**
   * Rejects null and any point with a zero x or zero y. This covers the (0,0) placeholder that
   * getCurrentLocationPoint and the fill methods use when there is no fix.
   */
  public static boolean isPointValid(Point point) {
    return point != null && point.getIntX() != 0
        && point.getIntY() != 0;
  }

  /**
   * This and the start and end getters below return null when either the parameter or the node is
   * missing, so callers must handle null as well as an empty value.
   */
  public static String getStartKeyword(CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mStartNode == null) ? null
        : mRouteSearchParam.mStartNode.keyword;
  }
    
  public static String getStartFloorId(CommonSearchParam mRouteSearchParam) {
      return (mRouteSearchParam == null || mRouteSearchParam.mStartNode == null) ? null
          : mRouteSearchParam.mStartNode.floorId;
  } 
  
  public static String getStartBuildingId(CommonSearchParam mRouteSearchParam) {
      return (mRouteSearchParam == null || mRouteSearchParam.mStartNode == null) ? null
          : mRouteSearchParam.mStartNode.buildingId;
  } 
  

  /**
   * Returns null for a missing list, an index outside 0..size-1 or a null entry at that index.
   * Index 0 is the first through point, which is the only one saveSearchHistory reads.
   */
  public static String getThroughKeyword(
      CommonSearchParam mRouteSearchParam, int throughIndex) {
    String keyword = null;
    if (mRouteSearchParam == null || mRouteSearchParam.mThroughNodes == null) {
      return null;
    }

    if (mRouteSearchParam.mThroughNodes.size() > throughIndex
        && throughIndex >= 0
        && mRouteSearchParam.mThroughNodes.get(throughIndex) != null) {
      keyword = mRouteSearchParam.mThroughNodes.get(throughIndex).keyword;
    }
    return keyword;
  }

  public static String getEndKeyword(CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mEndNode == null) ? null
        : mRouteSearchParam.mEndNode.keyword;
  }
  
  public static String getEndFloorId(CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mEndNode == null) ? null
        : mRouteSearchParam.mEndNode.floorId;
}

  
  /**
   * Checks the index bounds but not whether the entry at that index is null, unlike
   * getThroughKeyword. The same holds for getThroughBuildingId and getThroughUid.
   */
  public static String getThroughFloorId(CommonSearchParam mRouteSearchParam,int throughIndex) {
    String floorId = null;
    if (mRouteSearchParam == null || mRouteSearchParam.mThroughNodes == null) {
      return null;
    }
    if (mRouteSearchParam.mThroughNodes != null && mRouteSearchParam.mThroughNodes.size() > throughIndex
         && throughIndex >= 0) {
      floorId = mRouteSearchParam.mThroughNodes.get(throughIndex).floorId;
    }    
    return floorId;
}
  
  public static String getEndBuildingId(CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mEndNode == null) ? null
        : mRouteSearchParam.mEndNode.buildingId;
}
  
  public static String getThroughBuildingId(CommonSearchParam mRouteSearchParam,int throughIndex) {
    String buildingId = null;
    if (mRouteSearchParam == null || mRouteSearchParam.mThroughNodes == null) {
      return null;
    }
    if (mRouteSearchParam.mThroughNodes != null && mRouteSearchParam.mThroughNodes.size() > throughIndex
         && throughIndex >= 0) {
      buildingId = mRouteSearchParam.mThroughNodes.get(throughIndex).buildingId;
    }    
    return buildingId;
}  
  
  public static String getStartUid(
      CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mStartNode == null) ? null
        : mRouteSearchParam.mStartNode.uid;
  }

  public static String getEndUid(CommonSearchParam mRouteSearchParam) {
    return (mRouteSearchParam == null || mRouteSearchParam.mEndNode == null) ? null
        : mRouteSearchParam.mEndNode.uid;
  }
  
  public static String getThroughUid(CommonSearchParam mRouteSearchParam, int throughIndex) {
    String uid = null;
    if (mRouteSearchParam == null || mRouteSearchParam.mThroughNodes == null) {
      return null;
    }
    if (mRouteSearchParam.mThroughNodes != null
        && mRouteSearchParam.mThroughNodes.size() > throughIndex
        && throughIndex >= 0) {
      uid = mRouteSearchParam.mThroughNodes.get(throughIndex).uid;
    }    
    return uid;    
  }

  /**
   * TextUtils.equals treats two nulls as equal and a single null as unequal, so this never throws
   * on null text.
   */
  public static boolean isSameAsMyLocation(String myLocationStr,String string) {
    return TextUtils.equals(string, myLocationStr);
  }

  /**
   * Compares against the localized "my position" string. A null text is never a match, so a
   * missing keyword counts as not being my position.
   */
  public static boolean isMyPositionText(Context context,String string) {
    return TextUtils.equals(string,context.getString(R.string.auto_my_position));
  }

  public static boolean isLocationAvailable() {
    return LocationManager.getInstance().isLocationValid();
  }

    /**
     * Fills the given node in place and returns it, with type forced to 1 and the keyword set to
     * the caller's "my position" text. With a valid fix it copies the coordinates, floor and
     * building and clears the uid. Without one it only sets pt to (0,0) and leaves floor, building
     * and uid as they were.
     */
    public static CommonSearchNode fillMyLocationNode(String myLocationStr, CommonSearchNode commonSearchNode) {
        commonSearchNode.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            commonSearchNode.pt = new Point(locData.longitude, locData.latitude);
            commonSearchNode.floorId = locData.floorId;
            commonSearchNode.buildingId = locData.buildingId;
            commonSearchNode.uid = "";
        } else {
            commonSearchNode.pt = new Point(0.0, 0.0);
        }

        commonSearchNode.keyword = myLocationStr;
        // The string city field is always overwritten with the current city. The numeric cityId is
        // filled only when it is below 1, so a city the caller already set is kept.
        commonSearchNode.cityID = String.valueOf(getCurrentCityId());
        if (commonSearchNode.cityId < 1) {
            commonSearchNode.cityId = getCurrentCityId();
        }
        return commonSearchNode;
    }

    /**
     * Same filling rules as fillMyLocationNode, applied to the end node of the parameter, which
     * must be non-null. Here the numeric fallback goes to the parameter's mEndCityId rather than
     * to the node.
     */
    public static RouteSearchParam fillMyLocationEndNode(String myLocationStr,
                                                         RouteSearchParam mRouteSearchParam) {
        mRouteSearchParam.mEndNode.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            mRouteSearchParam.mEndNode.pt = new Point(locData.longitude,
                    locData.latitude);
            mRouteSearchParam.mEndNode.floorId = locData.floorId;
            mRouteSearchParam.mEndNode.buildingId = locData.buildingId;
            mRouteSearchParam.mEndNode.uid = "";
        } else {
            mRouteSearchParam.mEndNode.pt = new Point(0.0, 0.0);
        }

        mRouteSearchParam.mEndNode.keyword = myLocationStr;

        mRouteSearchParam.mEndNode.cityID = String.valueOf(getCurrentCityId());
        if (mRouteSearchParam.mEndCityId < 1) {
            mRouteSearchParam.mEndCityId = getCurrentCityId();
        }
        return mRouteSearchParam;
    }

	/**
	 * Recovers the name part of an item title by trimming it, splitting on single spaces and
	 * dropping the first token, which is the label. For example, a title of label + " Xyz Road 5"
	 * gives "Xyz Road 5". A null item or a title with no space gives an empty string.
	 */
	public static String getItemDetail(HashMap<String, Object> mItem) {
		String title = "";
		StringBuilder sb = new StringBuilder("");
		if (mItem != null) {
			title = ((String) (mItem.get("ItemTitle"))).trim();
		}
		if (title == null) {
			return sb.toString();
		}
		String[] split = title.split(" ");
		if (split == null || split.length <= 1) {
			return sb.toString();
		}
		// Rejoins the remaining tokens with single spaces. Runs of spaces give empty tokens, so "A
		// B" yields " B" and not "B".
		for (int i = 1; i < split.length; i++) {
			sb.append(split[i]);
			if (i < split.length - 1) {
				sb.append(" ");
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null when the item is null, has no "geo" value or has an empty one. Otherwise the
	 * geo string is parsed back with the same coordinate utility that pointToGeo uses.
	 */
	public static Point getItemPoint(HashMap<String, Object> mItem) {
		Point mPoint = null;
		String geo = "";
		if (mItem != null) {
			geo = (String) (mItem.get("geo"));
		}
		if (geo != null && geo.length() > 0) {
			mPoint = CoordinateUtil.geoStringToPoint(geo);
		}
		return mPoint;
	}

    /**
     * Returns null when no context is given. Otherwise it inflates the list layout, binds one row
     * per address suggestion and attaches the caller's click listener, so row positions match the
     * order of addrResult.suggestQuery.
     */
    public static ListView buildAddrListView(Context context, AddrListResult addrResult, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = null;
        if (context != null) {
            listView = (ListView) View.inflate(context,R.layout.navsearch_list_poi,null);
            ArrayList<HashMap<String, Object>> listItem = buildAddrListItems(addrResult);
            SimpleAdapter listItemAdapter = new AddrListAdapter(context, listItem,
                    R.layout.list_items_addr, new String[] {}, new int[] {});
            listView.setAdapter(listItemAdapter);
            listView.setOnItemClickListener(onItemClickListener);
        }
        return listView;
    }

    /**
     * Each row stores the suggestion's query text as its title and the same favourite icon under
     * both image keys. Row order follows the suggestion list, and an empty suggestion list gives
     * an empty list.
     */
    private static ArrayList<HashMap<String, Object>> buildAddrListItems(AddrListResult addrResult) {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
        for (int i = 0; i < addrResult.suggestQuery.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemImage", R.drawable.icon_favorite_select);
            map.put("ItemTitle", addrResult.suggestQuery.get(i).getQuery());
            map.put("BtnDefault", R.drawable.icon_favorite_select);
            listItem.add(map);
        }
        return listItem;
    }



    /**
     * Wraps the raw protobuf message and its converted object in one cache entry. It returns the
     * message's canonical class name as a key string, or an empty string when the message is null.
     */
    public static String cacheResultItem(MessageMicro result, Object convertObj) {
        com.baidu.platform.comapi.search.convert.ResultCache.Item item = new ResultCache.Item();
        item.messageLite = result;
        item.entity = convertObj;
        ResultCache.getInstance().add(item);
        return result == null ? "" : result.getClass().getCanonicalName();
    }

    private static void applySyncRouteJson(String jsonString, FavSyncRoute syncRoute,
                                           int mMapLevel, Context mContext) {
    }

    /**
     * Uses the current map level, truncated to an int, and delegates the whole restore to
     * parseSyncRoute.
     */
    public static boolean restoreSyncRoute(
            Context mContext, FavSyncRoute syncRoute) {
        return parseSyncRoute(mContext, (int) MapViewFactory.getInstance()
                .getMapView().getMapStatus().level, syncRoute);
    }

    /**
     * Returns false when the synced route has no data or empty JSON, when the JSON lacks the route
     * payload key, or when any parse step throws. A payload with a path type other than 0 or 5
     * returns true without being decoded.
     */
    public static boolean parseSyncRoute(
            Context mContext,
            int mMapLevel,
            FavSyncRoute syncRoute) {

        if (!syncRoute.bHaveData || TextUtils.isEmpty(syncRoute.routeJsonData)) {
            return false;
        }

        String jsonString = syncRoute.routeJsonData;
        try {
            JSONObject misc = new JSONObject(jsonString);
            // The route payload is a Base64 string inside the JSON object, decoded to the raw
            // protobuf bytes that Cars parses.
            if (misc.has("")) {
                byte[] mbyte_sky = Base64Util.decode(misc
                        .getString(""));

                switch (syncRoute.pathType) {
                    case 0:
                    case 5:
                        // For car routes the parsed result is split into single routes for
                        // CarRouteManager. It is then registered with the search resolver under
                        // type 18, with the class name at index 0 and the message at index 1.
                        // Finally it is put into ResultCache, so later readers can find it the way
                        // getAddrPoints finds address results.
                        Cars Carses = Cars.parseFrom(mbyte_sky);
                        CarRoutesSplitter split = new CarRoutesSplitter();
                        CarRouteManager.getInstance().mCarList = split.splitRoutes(Carses);
                        SearchResolver.getInstance().insertSearchResultByType(18
                                , Carses.getClass().getCanonicalName(), 0);
                        SearchResolver.getInstance().insertSearchResultByType(18, Carses, 1);
                        jsonString = cacheResultItem(Carses, null);
                        applySyncRouteJson(jsonString, syncRoute, mMapLevel, mContext);
                        return true;
                    default:
                        return true;
                }
            }
        } catch (JSONException e) {
            return false;
        } catch (InvalidProtocolBufferMicroException e) {
            return false;
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Runs the write on a background task of the car-route module, so the caller returns before
     * the history is stored. Nothing is saved when the info is null or its title is empty.
     */
    public static void saveSuggestionHistory(final SuggestionHistoryInfo info, final String uid, final String floorId, final String buildingId) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                if (info != null && !TextUtils.isEmpty(info.getTitle())) {
                    FavHistoryInfo historyInfo = new FavHistoryInfo();
                    // The add time is the current epoch time in milliseconds, written as a string.
                    historyInfo.addTimesec = String.valueOf(System.currentTimeMillis());
                    historyInfo.bIsSync = false;
                    historyInfo.nActionType = 3;
                    historyInfo.nID = 0;
                    historyInfo.nVersion = 4;
                    historyInfo.strHisValue = info.getTitle();
                    historyInfo.floorId = floorId;
                    historyInfo.buildingId = buildingId;
                    historyInfo.cityId = info.cityId;
                    if (!TextUtils.isEmpty(info.getSubtitle())) {
                        historyInfo.strHisExtraValue = info.getSubtitle();
                    }


                    // The suggestion's own fbid takes priority, and the separate uid is used only
                    // when that is empty. The uid is also stored on its own field in every case.
                    if (!TextUtils.isEmpty(info.getFbid())) {
                        historyInfo.fbid = info.getFbid();
                    } else if (!TextUtils.isEmpty(uid)) {
                        historyInfo.fbid = uid;
                    }

                    if (!TextUtils.isEmpty(info.getBid())) {
                        historyInfo.bid = info.getBid();
                    }

                    if (!TextUtils.isEmpty(info.getAddword())) {
                        historyInfo.addWord = info.getAddword();
                    }

                    // Integer.MIN_VALUE marks "no type", so sut keeps its default when the
                    // suggestion carries no type.
                    if (info.getType() != Integer.MIN_VALUE) {
                        historyInfo.sut = info.getType();
                    }
                    historyInfo.uid = uid;
                    // Both the online add and the local add are skipped when there is no
                    // search-history store. When online history is enabled, the record goes online
                    // first and then into the local store with action type 3, and the insert is
                    // logged.
                    if (FavoriteHistory.getSearchHistoryInstance() != null) {

                        if (RouteSugHelper.isOnlineHistoryEnabled()) {
                            // 添加到在线历史
                            OnlineHistoryHelper.addHistory(historyInfo);
                        }

                        FavoriteHistory.getSearchHistoryInstance().addSearchHisInfo(info
                                .getTitle(), historyInfo, 3);

                        // Log for search history insert
                        HistoryLogger.logInsert(info.getTitle(), historyInfo);
                    }
                }
            }
        };
        ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * 设置地图风格
     */
    public static void setMapStyleMode(int value) {
        MapGLSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
        mMapView.getController().SetStyleMode(value);
    }

    /**
     * Returns null without a valid fix, unlike getCurrentLocationPoint, which returns (0,0).
     * Coordinates are truncated to whole numbers before the point is built.
     */
    public static Point getValidLocationPoint() {
        Point mStartPoint = null;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            mStartPoint = new Point((int)locData.longitude, (int)locData.latitude);
        }
        return mStartPoint;
    }

    /**
     * Performs the same null and zero-coordinate test as isPointValid.
     */
    public static boolean isPointNonZero(Point first) {
        return first != null && first.getIntX() != 0
                && first.getIntY() != 0;
    }

    /**
     * Looks up the address-list result: the search resolver holds a string key for result type 3,
     * and that key is resolved through ResultCache. Position 0 selects start points, 1 end points
     * and 2 through points. Any other position, an empty list or a missing entry returns null.
     */
    public static AddrListResult.Points getAddrPoints(int pos){
        Object response = SearchResolver.getInstance().querySearchResult(3, 0);
        if (response != null && response instanceof String) {
            ResultCache.Item item = ResultCache.getInstance().get((String) response);
            if(item != null){
                AddrListResult addrListResult = (AddrListResult) item.entity;
                List<AddrListResult.Points> points = null;
                switch (pos) {
                    case 0:
                        points = addrListResult.mStartPoints;
                        break;
                    case 1:
                        points = addrListResult.mEndPoints;
                        break;
                    case 2:
                        points = addrListResult.mThroughPoints;
                        break;
                }
                // Only the first candidate is returned. It is given the start city code and name
                // whichever list was chosen, and this modifies the cached object itself.
                if(points != null && points.size() > 0) {
                    points.get(0).cityCode = addrListResult.mStCityCode;
                    points.get(0).cityName = addrListResult.mStCityname;
                    return points.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Saves history for up to three nodes: start, the first through point and the end. A node is
     * skipped when its keyword is the "my position" text, is empty, or when the node or its
     * suggestion info is missing.
     */
    public static void saveSearchHistory(Context context, CommonSearchParam commonSearchParam) {
        if (context != null && commonSearchParam != null){
            if (!RouteHelper.isMyPositionText(context,RouteHelper.getStartKeyword(commonSearchParam))&&
                    !"".equals(RouteHelper.getStartKeyword(commonSearchParam))&&commonSearchParam.mStartNode != null) {
                SuggestionHistoryInfo sug = commonSearchParam.mStartNode.sugInfo;

                if (sug != null) {
                    // For start and through nodes, a suggestion is saved when it has neither a bid
                    // nor an fbid, or when it has a subtitle. For example, a suggestion with a bid
                    // and no subtitle is not saved.
                    boolean beatBid = TextUtils.isEmpty(sug.getBid()) && TextUtils.isEmpty(sug.getFbid());
                    boolean hasSubTitle = !TextUtils.isEmpty(sug.getSubtitle());

                    if (beatBid || hasSubTitle) {
                        saveSuggestionHistory(commonSearchParam.mStartNode.sugInfo,
                                RouteHelper.getStartUid(commonSearchParam),
                                RouteHelper.getStartFloorId(commonSearchParam),
                                RouteHelper.getStartBuildingId(commonSearchParam));
                    }
                }
            }

            // The through check looks only at index 0. A null keyword passes both text tests, so
            // the size and null checks that follow are what stop a missing node.
            if (!RouteHelper.isMyPositionText(context,RouteHelper.getThroughKeyword(commonSearchParam,0))
                    &&!TextUtils.equals("",RouteHelper.getThroughKeyword(commonSearchParam,0))&&commonSearchParam.mThroughNodes != null && commonSearchParam.mThroughNodes.size() >0 && commonSearchParam.mThroughNodes.get(0) != null) {
                SuggestionHistoryInfo sug = commonSearchParam.mThroughNodes.get(0).sugInfo;

                if (sug != null) {
                    boolean beatBid = TextUtils.isEmpty(sug.getBid()) && TextUtils.isEmpty(sug.getFbid());
                    boolean hasSubTitle = !TextUtils.isEmpty(sug.getSubtitle());

                    if (beatBid || hasSubTitle) {
                        saveSuggestionHistory(commonSearchParam.mThroughNodes.get(0).sugInfo,
                                RouteHelper.getThroughUid(commonSearchParam, 0),
                                RouteHelper.getThroughFloorId(commonSearchParam, 0),
                                RouteHelper.getThroughBuildingId(commonSearchParam,0));
                    }
                }
            }

            if (!RouteHelper.isMyPositionText(context,RouteHelper.getEndKeyword(commonSearchParam))&&
                    !"".equals(RouteHelper.getEndKeyword(commonSearchParam))&&commonSearchParam.mEndNode != null) {
                SuggestionHistoryInfo sug = commonSearchParam.mEndNode.sugInfo;

                if (sug != null) {
                    // The end node tests only the bid. An end suggestion with an fbid but no bid
                    // is still saved, where the same start suggestion would not be.
                    boolean beatBid = TextUtils.isEmpty(sug.getBid());
                    boolean hasSubTitle = !TextUtils.isEmpty(sug.getSubtitle());

                    if (beatBid || hasSubTitle) {
                        saveSuggestionHistory(commonSearchParam.mEndNode.sugInfo, RouteHelper.getEndUid(commonSearchParam),
                                RouteHelper.getEndFloorId(commonSearchParam),
                                RouteHelper.getEndBuildingId(commonSearchParam));
                    }
                }
            }
        }

    }

    /**
     * Turns a list-item map back into a type-1 search node. It returns null for a null or empty
     * map.
     */
    public static CommonSearchNode buildSearchNode(HashMap<String , Object> hashMap){
        if(hashMap == null || hashMap.size() == 0){
            return null;
        }
        CommonSearchNode commonSearchNode = new CommonSearchNode();
        // The keyword has the title's label prefix removed by getItemDetail, and the point comes
        // from the item's geo string, which may be null.
        commonSearchNode.keyword = RouteHelper.getItemDetail(hashMap);
        commonSearchNode.type = 1;
        commonSearchNode.pt = RouteHelper.getItemPoint(hashMap);
        // Items built by buildUserAddrItem have no "uid" key, so they get an empty uid rather than
        // null.
        if(hashMap.containsKey("uid")){
            commonSearchNode.uid = (String)hashMap.get("uid");
        }else{
            commonSearchNode.uid = "";
        }
        return commonSearchNode;
    }

}
