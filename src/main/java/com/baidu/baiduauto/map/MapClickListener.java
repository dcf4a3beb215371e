/*
 * Turns taps on map objects into app actions: POI and favourite taps open a POI page through the
 * task manager with a Bundle of the object's data, a traffic-event tap centers the map and opens a
 * route-map layout, and a compass tap flattens and unrotates the view. The traffic layout lives in
 * a static field, so all instances and the static helpers share one layout, and a new tap
 * dismisses the old one before replacing it. The three POI handlers fill the same core keys (name,
 * uid, coordinates, node type, from_map, poidmpstatus) and send the page name from poiPageName(),
 * so overriding it retargets all three. Click statistics are logged after navigating.
 */
package com.baidu.baiduauto.map;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.route.car.widget.AutoRouteMapLayout;
import com.baidu.baidumaps.ad.AdParamsBuilder;
import com.baidu.baidumaps.common.event.MapCompassEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.RecommendModel;
import com.baidu.mapframework.common.util.FavPoiInfoUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.place.FavPoiInfo;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

import java.text.DecimalFormat;
import java.util.List;

public class MapClickListener extends BaseMapViewListener {
    /**
     * Holds the last traffic layout created, even after it is dismissed, so isShowing() decides
     * whether it counts as open.
     */
    private static AutoRouteMapLayout routeMapLayout;

    /** The page a tapped POI opens. */
    protected String poiPageName() {
        return AutoPoiPage.class.getName();
    }

    @Override
    public void onClickedBackground(int x,
                                    int y) {
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj mapObj,
                                               boolean bchecked) {
        if (mapObj != null) {
            dismissRouteMap();//显示之前需要先隐藏
            if (mMapController != null) {
                // GeoPoint is built with the Y value first; its longitude and latitude then become
                // the new map center X and Y, reached by a 200 ms animation.
                GeoPoint pt = new GeoPoint(mapObj.geoPt.getDoubleY(),
                        mapObj.geoPt.getDoubleX());
                MapStatus ms = mMapController.getMapStatus();
                ms.centerPtX = pt.getLongitude();
                ms.centerPtY = pt.getLatitude();
                mMapView.animateTo(ms, 200);
            }
            // Each tap builds a fresh layout on the task manager's context and replaces the static
            // one; showUgcEvent gets the object's uid and the checked flag.
            routeMapLayout = new AutoRouteMapLayout(TaskManagerFactory.getTaskManager().getContext());
            routeMapLayout.showUgcEvent(mapObj.strUid, bchecked);
        }
    }

    /**
     * Whether the user is busy with a map object: a traffic-event layout opened from the map is
     * showing.
     */
    public static boolean isInteracting() {
        return routeMapLayout != null && routeMapLayout.isShowing();
    }

    /**
     * Returns true only when a showing layout was just dismissed; with no layout, or a hidden one,
     * nothing happens and false comes back.
     */
    public static boolean dismissRouteMap() {
        if (null != routeMapLayout && routeMapLayout.isShowing()) {
            routeMapLayout.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Same condition as isInteracting(), with no side effects.
     */
    public static boolean isRouteMapShowing() {
        if (null != routeMapLayout && routeMapLayout.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClickedPoiObj(List<MapObj> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        //获取列表中的第1个Object
        MapObj objTemp = list.get(0);
        //筛选poi 类型的数据
        if(TextUtils.isEmpty(objTemp.strUid))
            return;
        // Only the first object is used, and only if it has a non-empty uid and node type 5000;
        // any other tap does nothing here.
        if(objTemp.nType != 5000){
            return;
        }
        // May be null; then ldata gets 0.0 for both coordinates and the rec_x/rec_y log args are
        // left out.
        Point mapCenter = RecommendModel.getInstance().getLastLocData();
        Bundle args = new Bundle();
        // The regex matches one backslash, so every backslash is removed from the name: a\b
        // becomes ab.
        args.putString("poi_name", objTemp.strText.replaceAll("\\\\", ""));
        args.putString("uid", objTemp.strUid);
        args.putInt("poi_x", objTemp.geoPt.getIntX());
        args.putInt("poi_y", objTemp.geoPt.getIntY());
        args.putInt("node_type", objTemp.nType);
        args.putInt("my_map", objTemp.dynamicSrc);
        args.putInt("layer_id", objTemp.layer_id);
        args.putBoolean("from_map", true);
        args.putBoolean("is_from_detailpage", false);
        args.putBoolean("is_poi_dynamic", true);//标记是否是新鲜事Item跳转的POI详情页面
        args.putString("ldata", AdParamsBuilder.getInstance().buildParams("DynamicRec", objTemp.ad, objTemp.adstyle, "", mapCenter != null ? mapCenter.getIntX() : 0.0, mapCenter != null ? mapCenter.getIntY() : 0.0));
        args.putString("poidmpstatus", "panel");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(), poiPageName(), args);
        // The addArg calls collect uid, ad and ad_style, plus coordinates when a location exists,
        // ahead of the addLog call under BaseMapPG.dynamicMap.
        ControlLogStatistics.getInstance().addArg("uid", objTemp.strUid);
        ControlLogStatistics.getInstance().addArg("ad",objTemp.ad);
        ControlLogStatistics.getInstance().addArg("ad_style",objTemp.adstyle);
        if(mapCenter != null){
            // The .### pattern keeps at most three decimals and forces no integer digit, so
            // 116.40745 logs as 116.407 and 0.5 as .5.
            DecimalFormat df = new DecimalFormat(".###");
            ControlLogStatistics.getInstance().addArg("rec_x",df.format(mapCenter.getDoubleX()));
            ControlLogStatistics.getInstance().addArg("rec_y",df.format(mapCenter.getDoubleY()));
        }
        ControlLogStatistics.getInstance().addLog("BaseMapPG.dynamicMap");
    }

    @Override
    protected void onCompassClick(MapObj mapobj) {
        // Only 3D mode is switched to 2D; other modes are left alone.
        MapViewConfig.MapMode mapMode = MapViewConfig.getInstance().getMapMode();
        if (mapMode == MapViewConfig.MapMode._3D) {
            MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode._2D);
        }

        final MapController mc = mMapController;
        if (mc != null) {
            MapStatus mst = mc.getMapStatus();
            // Rotation is logged divided by 10 and overlooking as is, both read before they are
            // zeroed below.
            ControlLogStatistics.getInstance().addArg("rot", mst.rotation/10);
            ControlLogStatistics.getInstance().addArg("ol", mst.overlooking);
            ControlLogStatistics.getInstance().addLog("BaseMapPG.compassButton");
            // Zeroing overlooking and rotation, then animating over 300 ms, returns the map to
            // flat and unrotated; without a controller this is skipped but the compass event is
            // still posted.
            mst.overlooking = 0;
            mst.rotation = 0;
            mMapView.animateTo(mst, 300);
        }
        BMEventBus.getInstance().post(new MapCompassEvent());
    }

    @Override
    protected void onLocationPointClick(MapObj mapobj) {

    }

    @Override
    protected void onFavouritePoiClick(MapObj mapobj) {
        // The favourite is found by the tapped object's text, which is also passed on as FavKey;
        // an unknown key or an empty poiId opens nothing.
        FavSyncPoi syncPoi = FavoritePois.getPoiInstance().getFavPoiInfo(mapobj.strText);
        if (syncPoi != null && !TextUtils.isEmpty(syncPoi.poiId)) {
            final Bundle args = new Bundle();
            args.putString("poi_name", syncPoi.poiName);
            args.putString("uid", syncPoi.poiId);
            args.putString("floor_id", syncPoi.floorId);
            args.putSerializable("building_id", syncPoi.buildingId);
            args.putInt("poi_x", mapobj.geoPt.getIntX());
            args.putInt("poi_y", mapobj.geoPt.getIntY());
            args.putInt("node_type", mapobj.nType);
            args.putBoolean("from_map", true);
            args.putInt("havafav", 1);
            args.putString("fav_poi_name", syncPoi.poiName);
            args.putInt("city_id", syncPoi.cityid);
            args.putString("poi_addr", syncPoi.content);
            args.putInt("poi_type", syncPoi.poiType);
            args.putInt("fromfav", 1);
            args.putString("FavKey", mapobj.strText);
            // Fields from the stored JSON are put only when non-empty or non-zero, so the POI page
            // sees absent keys rather than blank or zero values.
            if (!TextUtils.isEmpty(syncPoi.poiJsonData)) {
                FavPoiInfo favInfo = FavPoiInfoUtils.parseJsonToFavPoiInfo(syncPoi.poiJsonData);
                if (favInfo.resultType != 0) {
                    args.putInt("search_type", favInfo.resultType);
                }
                if (!TextUtils.isEmpty(favInfo.placeName)) {
                    args.putString("place_name", favInfo.placeName);
                }
                if (!TextUtils.isEmpty(favInfo.placeRate)) {
                    args.putString("place_rate", favInfo.placeRate);
                }
                if (!TextUtils.isEmpty(favInfo.placePrice)) {
                    args.putString("price", favInfo.placePrice);
                }
                if (!TextUtils.isEmpty(favInfo.tel)) {
                    args.putString("tel", favInfo.tel);
                }
                if (favInfo.commentNum != 0) {
                    args.putInt("CommentNum", favInfo.commentNum);
                }
                if (!TextUtils.isEmpty(favInfo.imageUrl)) {
                    args.putString("ImageUrl", favInfo.imageUrl);
                }
                if (!TextUtils.isEmpty(favInfo.jsonResult)) {
                    args.putString("JsonData", favInfo.jsonResult);
                }
            }
            args.putString("poidmpstatus", "panel");
            TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(), poiPageName(), args);
        }
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapobj) {
        // A null object or empty uid returns before anything is dismissed, navigated or logged.
        if(mapobj == null || TextUtils.isEmpty(mapobj.strUid))
            return;
        // The cleaned text is written back onto the MapObj itself, so the stripped name stays on
        // the object after this call.
        mapobj.strText = mapobj.strText.replaceAll("\\\\", "");
        dismissRouteMap();
        Bundle args = new Bundle();
        args.putString("poi_name", mapobj.strText);
        args.putString("uid", mapobj.strUid);
        args.putInt("poi_x", mapobj.geoPt.getIntX());
        args.putInt("poi_y", mapobj.geoPt.getIntY());
        args.putInt("node_type", mapobj.nType);
        args.putBoolean("from_map", true);
        args.putString("poidmpstatus", "panel");
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(), poiPageName(), args);
        // Two log entries are written, each with the uid and the zoom level truncated to an int,
        // e.g. 15.7 logs as 15.
        ControlLogStatistics.getInstance().addArg("uid", mapobj.strUid);
        ControlLogStatistics.getInstance().addArg("lv", (int) mMapView.getZoomLevel());
        ControlLogStatistics.getInstance().addLog("map_markpoi_click");
        ControlLogStatistics.getInstance().addArg("uid", mapobj.strUid);
        ControlLogStatistics.getInstance().addArg("lv", (int) mMapView.getZoomLevel());
        ControlLogStatistics.getInstance().addLog("mapview_map_clickable_poi");
    }
}
