/*
 * Reacts to pass-type taps, map zoom changes, route index switches and overlay taps by reading and
 * writing the shared state of the RoutePassManager singleton: lastSegment, pendingUpdate,
 * currentIndex, currentLevel, tipText and counter. Segment values 1 to 4 pick the city, road,
 * service-area or weather layer, and other values such as 0 draw nothing. showPassByType posts a
 * task that refreshes level data when the zoom changed, then calls the matching show*Layer method.
 * Each of those methods builds an OverlayItem list and hands it to showLongDistanceLayer. The
 * selected bubble's location is saved to tipText as "lat,lng", and onMapLevelChanged parses it
 * back so that the same bubble stays selected after a zoom.
 */
package com.baidu.baidumaps.route.pass;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteBubbleOverlay;
import com.baidu.baidumaps.route.car.RoutePassOverlayUtil;
import com.baidu.baidumaps.route.carsearch.RouteItem;
import com.baidu.baidumaps.route.carsearch.RouteLabel;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteSummary;
import com.baidu.baidumaps.route.widget.CarPassWeatherView;
import com.baidu.baidumaps.route.widget.ClickAreaSplitView;
import com.baidu.baidumaps.route.widget.PassCityInfoView;
import com.baidu.baidumaps.route.widget.PassRouteInfoView;
import com.baidu.baidunavis.control.NavLogUtils;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.map.NavMapManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.util.log.NaviLog;
import com.baidu.navisdk.util.statistics.control.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

public class PassRouteManager {

    /**
     * Listener set through setCallback. onFirstPieceArrive fires after the pass state has been
     * reset, and onRoutesReady receives RoutePassManager's segmentCount after the level data has
     * been updated.
     */
    public interface Callback2 {
        public void onRoutesReady(int count);
        public void onFirstPieceArrive();
    }

    /**
     * The nested holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation rules create exactly one instance lazily.
     */
    private static final class SingletonHolder {
        private static final PassRouteManager INSTANCE = new PassRouteManager();
    }
    
    /**
     * Only showServiceLayer assigns this field, when it finds a matching service area. It is not
     * cleared here, so it keeps the last match even when a later draw finds none.
     */
    private RouteLabel selectedService = null;
    
    public RouteLabel getSelectedService() {
    	return selectedService;
    }

    private PassRouteManager() {
    }

    /**
     * 沿途详情的点击事件
     * @param item 被点击的覆盖物
     */
    public void dispatchPassItem(OverlayItem item) {
        // Values outside 1 to 4, such as 0 after the layer was hidden, leave the tap unhandled and
        // log no statistics event.
        final int segment = RoutePassManager.getInstance().lastSegment;
        if (segment == 1) {
            showCityItem(item);
            ControlLogStatistics.getInstance().addEvent(
                    "2.f.6", "2", null, null);

        } else if (segment == 2) {
            showRouteItem(item);
            ControlLogStatistics.getInstance().addEvent(
                    "2.f.6", "3", null, null);


        } else if (segment == 3) {
            showServiceItem(item);
            ControlLogStatistics.getInstance().addEvent(
                    "2.f.6", "1", null, null);


        } else if (segment == 4) {
            showWeatherItem(item);
            ControlLogStatistics.getInstance().addEvent(
                    "2.f.6", "4", null, null);
        }
    }

    /**
     * Like the three helpers below, this turns the tapped item into a point and redraws the same
     * layer with it, so the tapped bubble becomes the detailed one. Unlike showPassByType it draws
     * on the caller's thread and skips the zoom check.
     */
    private void showCityItem(OverlayItem item) {
        GeoPoint pt = RoutePassManager.getInstance().getPointFromItem(item);
        showCityLayer(AppContext.getContext(), pt);
    }

    private void showRouteItem(OverlayItem item) {
        GeoPoint pt = RoutePassManager.getInstance().getPointFromItem(item);
        showRouteLayer(AppContext.getContext(), pt);
    }

    private void showServiceItem(OverlayItem item) {
        GeoPoint pt = RoutePassManager.getInstance().getPointFromItem(item);
        showServiceLayer(AppContext.getContext(), pt);
    }

    private void showWeatherItem(OverlayItem item) {
        GeoPoint pt = RoutePassManager.getInstance().getPointFromItem(item);
        showWeatherLayer(AppContext.getContext(), pt);
    }

    public void onPassTypeSelected(int segment, Context ctx) {

        final int lastSeg = RoutePassManager.getInstance().lastSegment;
        final boolean update = RoutePassManager.getInstance().pendingUpdate;
        // Resets the shared counter on every type tap, before the hide, switch or show branch is
        // chosen.
        RoutePassManager.getInstance().counter = 0;

        NavLogUtils.log(RoutePassManager.TAG, "onPassIconCLicked " + segment + "," + update);

        // With pendingUpdate set, tapping the current type again hides it and tapping another type
        // switches to it. Example: lastSeg 2 and segment 2 gives lastSegment 0, pendingUpdate
        // false and hidden bubbles, while segment 3 draws the service layer. Clearing
        // pendingUpdate also stops onMapLevelChanged from redrawing.
        if (update) {
            // hide mode
            if (lastSeg == segment) {
                RoutePassManager.getInstance().lastSegment = 0;
                RoutePassManager.getInstance().pendingUpdate = false;
                RouteBubbleOverlay.getInstance().hide();
            }
            // switch mode
            else {
                RoutePassManager.getInstance().lastSegment = segment;
                // A null point lets each layer pick its default selection, which is the first item
                // in the city, road and weather layers.
                showPassByType(ctx,(GeoPoint) null);
            }
        }
        // show mode
        else {
            RoutePassManager.getInstance().lastSegment = segment;
            showPassByType(ctx,(GeoPoint) null);
        }
    }

    public void onFirstPieceArrived() {
        NavLogUtils.log(RoutePassManager.TAG, "onFirstPieceArrive");

        // The shared state is reset and bubbles are hidden before the listener is told, so the
        // listener sees an empty pass state.
        RoutePassManager.getInstance().reset();
        clearRouteOverlay();
        if (callback != null) {
            callback.onFirstPieceArrive();
        }

    }

    public void dismissProgress() {
         MProgressDialog.dismiss();
    }

    public void onRouteDataReady() {
        // Stores the zoom level that showPassByType later compares against; while they match, its
        // task skips updateByLevel.
        RoutePassManager.getInstance().currentLevel = DrawRouteUtil.getInstance().getZoomLevel();
        RoutePassManager.getInstance().updateByUnits();
 
        MProgressDialog.dismiss();

        if (callback != null) {
           callback.onRoutesReady(RoutePassManager.getInstance().segmentCount);
        }
    }

    public void reportPassStat() {
        ControlLogStatistics.getInstance().addEvent("2.f.1", null, null, null);
    }

    public void onMapLevelChanged() {
         // Redraws only while data is valid and a layer is pending; otherwise zoom changes are
         // ignored.
         if (RoutePassManager.getInstance().dataValid && RoutePassManager.getInstance().pendingUpdate) {
             // This value is used only in the log line.
             final int mapLevel = DrawRouteUtil.getInstance().getZoomLevel();
             NavLogUtils.log(RoutePassManager.TAG, "onMapLevelChanged mapchange is " + mapLevel);
             // update if changed
             RoutePassManager.getInstance().updateIfLevelChanged();
             
             // tipText holds the "lat,lng" written by saveDetailPoint, and parsing it back lets
             // the redraw keep the same bubble selected.
             GeoPoint cachePoint = RoutePassManager.getInstance().parsePoint(RoutePassManager.getInstance().tipText);
             int segment = RoutePassManager.getInstance().lastSegment;
             String detail = RoutePassManager.getInstance().tipText;
             // For the service layer an empty tipText sets the point to null, so
             // findServiceByPoint receives null.
             if(segment == 3 && TextUtils.isEmpty(detail)){
            	 cachePoint = null;
             }
             // show according to segment
             showPassByType(BaiduNaviManager.getInstance().getActivity(),cachePoint);
         }
    }

    public void switchRouteIndex(Context ctx, int routeIndex) {
    	
        // Only route indices 0, 1 and 2 are accepted. For example, -1 or 3 return without changing
        // state.
        if (routeIndex < 0 || routeIndex >= 3) {
            return;
        }

        if (routeIndex == RoutePassManager.getInstance().currentIndex) {
            return;
        }

        // currentIndex is stored even when no layer is pending, so a later draw uses the new
        // route.
        RoutePassManager.getInstance().currentIndex = routeIndex;

        if (RoutePassManager.getInstance().pendingUpdate) {

            // May show a toast telling the user the new route lacks data of the current type, then
            // draws anyway with a null point.
            checkPassAvailable();

            RoutePassManager.getInstance().updateIfLevelChanged();
            
            RoutePassManager.getInstance().onRouteIndexChanged(routeIndex);
            showPassByType(ctx, (GeoPoint)null);

            RoutePassManager.getInstance().counter = 0;
            if(RoutePassManager.getInstance().lastSegment == 3) {
            	// For the service layer the saved selection is cleared after the switch, so a
            	// following zoom change falls back to a null point.
            	RoutePassManager.getInstance().tipText = "";
            }
        }
    }

    public void checkPassAvailable() {
        // Only segments 1 to 3 are checked; the weather segment and other values show no toast.
        final int segment = RoutePassManager.getInstance().lastSegment;
        if (segment == 1) {
            if (!RoutePassManager.getInstance().hasCityData()) {
                MToast.show(AppContext.getContext(), "沿途没有大中型城市");
            }

        } else if (segment == 2) {
            if (!RoutePassManager.getInstance().hasRouteData()) {
                MToast.show(AppContext.getContext(), "沿途没有高速");
            }

        } else if (segment == 3) {
            if (!RoutePassManager.getInstance().hasServiceData()) {
                MToast.show(AppContext.getContext(), "沿途没有服务区");
            }

        }

    }

    public static PassRouteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clearRouteOverlay() {
        // Hides only RouteBubbleOverlay; bubbles drawn through DrawRouteUtil.showBubbleItems are
        // cleared separately by clearBubble.
        RouteBubbleOverlay.getInstance().hide();
    }

    public void release() {

    }

    public void resetPassState() {
        // The tap listener is detached before hiding, so no tap reaches a bubble that is being
        // removed, and then the route index is reset.
        RouteBubbleOverlay.getInstance().setTapListener(null);
        clearRouteOverlay();
        RoutePassManager.getInstance().resetIndex();
    }
    
    public void showPassByType(final Context ctx, final GeoPoint pt) {
        // Runs as a LooperTask in NAV_MODULE with the forData schedule, so this method returns
        // before drawing. lastSegment is read when the task runs, not when it is posted.
        LooperTask task = new LooperTask() {
            @Override
            public void run() {
            	int level = DrawRouteUtil.getInstance().getZoomLevel();
            	// Rebuilds the level data only when the zoom differs from the stored currentLevel.
            	if(level != RoutePassManager.getInstance().currentLevel)
            		RoutePassManager.getInstance().updateByLevel();
                int segment = RoutePassManager.getInstance().lastSegment;
                if (segment == 1) {
                    showCityLayer(ctx, pt);
                } else if (segment == 2) {
                    showRouteLayer(ctx, pt);
                } else if (segment == 3) {
                    showServiceLayer(ctx, pt);
                } else if (segment == 4) {
                    showWeatherLayer(ctx, pt);
                }
            }
        };
        LooperManager.executeTask(Module.NAV_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Holds a single listener, and setCallback replaces it. Null is allowed because both callers
     * check for it.
     */
    private Callback2 callback = null;
    public void setCallback(Callback2 mCallback) {
       callback = mCallback;
    }

    public void showCityLayer(Context ctx, GeoPoint cachePoint) {        
        
        long ct1 = System.currentTimeMillis();
        
        // An empty or null city list clears the DrawRouteUtil bubbles and draws nothing.
        final ArrayList<RouteSummary> cityList = RoutePassManager.getInstance().getLevelCityList();
        if (cityList == null || cityList.size() == 0) {
            DrawRouteUtil.getInstance().clearBubble();
            return;
        }
        final ArrayList<OverlayItem> itemList = new ArrayList<OverlayItem>();
        // Markers for every non-null city are added first, so the bubbles added afterwards come
        // later in the draw list.
        for (int i = 0; i < cityList.size(); i++) {
            final RouteSummary info = cityList.get(i);
            if (info == null) {
                continue;
            }
            // marker
            OverlayItem markerItem = RoutePassOverlayUtil.createPassMarker(1,
                    info.location);
            if (markerItem != null) {
                itemList.add(markerItem);
            }
        }

        RouteSummary detail = null;
        if (cachePoint != null) {
        	detail = RoutePassManager.getInstance().findCityByPoint(cachePoint);
        }
        OverlayItem last = null;
        for (int i = 0; i < cityList.size(); i++) {
        	
            PassCityInfoView city = new PassCityInfoView(ctx);
            final RouteSummary info = cityList.get(i);

            if (info != null) {
            	// Selection rule: with no point, city 0 is detailed. With a point, the city whose
            	// index equals the found city's index is detailed, or city 0 if none was found.
            	// Example: cachePoint null gives city 0 the detail bubble and saves its location
            	// to tipText.
            	boolean isDetail = false;
            	//通过map回来的在缺失推荐点，第一个就是推荐的
            	if((cachePoint == null && i == 0) || 
            	   (cachePoint != null && detail != null && (info.index == detail.index)) ||
                   (detail == null && i == 0 && cachePoint != null) ) {
                  city.bind(true, info, i);
                  isDetail = true;
                  saveDetailPoint(info.location);
            	} else {
            	   city.bind(false, info, i);
            	}
            	int segment = RoutePassManager.getInstance().lastSegment;
            	OverlayItem item ;
            	float anchorX;
            	float anchorY;
            	// Even and odd positions take different anchor getters, so neighbouring bubbles
            	// are offset differently; for example, i=0 uses getPassAnchorX and getPassScaleY,
            	// while i=1 uses getPassAnchorY and getPassScaleYCompact.
            	if ( i % 2 == 0) {
            	    anchorX = RoutePassOverlayUtil.getPassAnchorX(segment, isDetail);
                    anchorY = RoutePassOverlayUtil.getPassScaleY(segment, isDetail);
            	} else {
            	    anchorX = RoutePassOverlayUtil.getPassAnchorY(segment, isDetail);
                    anchorY = RoutePassOverlayUtil.getPassScaleYCompact(segment, isDetail);
            	}
            	
            	item = RoutePassOverlayUtil.createPassOverlayItem(city, 
            			info.location, isDetail, anchorX, anchorY);
                if (item != null) {
                	if(!isDetail){  //使选中的气泡处于列表尾部，防止被其他气泡遮盖
                		itemList.add(item);
                	} else {
                		last = item;
                	}
                }

            }
        }        

        // The held detail item is appended after all other items.
        if(last != null) {
        	itemList.add(last);
        }

        long ct2 = System.currentTimeMillis();
        NavLogUtils.log(RoutePassManager.TAG, "time 2 is " + (ct2 - ct1));

        showLongDistanceLayer(ctx, itemList);
        long ct3 = System.currentTimeMillis();
        NavLogUtils.log(RoutePassManager.TAG, "time 3 is " + (ct3 - ct2));
    }

    /**
     * Encodes the point as "latitude,longitude" into the shared tipText, which onMapLevelChanged
     * parses back. A null point leaves the previous value in place.
     */
    private void saveDetailPoint(GeoPoint point) {
        if(point != null) {
            RoutePassManager.getInstance().tipText = point.getLatitude() + "," + point.getLongitude();
        }
    }

    public void showRouteLayer(Context ctx, GeoPoint cachePoint) {
        final ArrayList<RouteItem> routeList = RoutePassManager.getInstance().getLevelRouteList();

        NavLogUtils.log(RoutePassManager.TAG, "handlePassRouteShow ");
        // Unlike the city layer, this layer draws no markers, only bubbles placed at each road's
        // startPoint.
        if (routeList != null && routeList.size() > 0) {
            final ArrayList<OverlayItem> itemList = new ArrayList<OverlayItem>();

            RouteItem detail = null;
            if (cachePoint != null) {
            	detail = RoutePassManager.getInstance().findRouteByPoint(cachePoint);
            }
            OverlayItem last = null;
            
            for (int i = 0; i < routeList.size(); i++) {
                final PassRouteInfoView route = new PassRouteInfoView(ctx);
                final RouteItem info = routeList.get(i);

                if (info != null) {
                	boolean isDetail = false;
                	// The same selection rule as the city layer applies, but the match is made by
                	// startPoint equality; a road with a null startPoint is never matched by
                	// point.
                	if( (i == 0 && cachePoint == null) ||
                		(cachePoint != null && detail != null && info.startPoint != null && info.startPoint.equals(detail.startPoint)) ||
                	    (detail == null && i == 0 && cachePoint != null) ){
                		isDetail = true;
                		saveDetailPoint(info.startPoint);
                		route.bind(isDetail, info, i);
                	} else {
                		isDetail = false;
                		route.bind(isDetail, info, i);
                	}

                    OverlayItem item;
                    float anchorX;
                    float anchorY;
                    
                    // Segment 2 is passed literally rather than lastSegment, with the same
                    // even/odd anchor alternation as the city layer.
                    if(i % 2 == 0) {
                    	anchorX = RoutePassOverlayUtil.getPassAnchorX(
                                2, isDetail);
                        anchorY = RoutePassOverlayUtil.getPassScaleY(
                                2, isDetail);
                    } else {
                    	anchorX = RoutePassOverlayUtil.getPassAnchorY(
                                2, isDetail);
                        anchorY = RoutePassOverlayUtil.getPassScaleYCompact(
                        		2, isDetail);
                    }
                    
                    item = RoutePassOverlayUtil.createPassOverlayItem(route, info.startPoint, isDetail, anchorX, anchorY);
                    if (item != null) {
                    	if(isDetail) {  //使选中的气泡处于列表尾部，防止被其他气泡遮盖
                    		last = item;
                    	} else {
                    		itemList.add(item);
                    	}
                    }
                }
            }

            if (last != null) {
                itemList.add(last);
            }

            showLongDistanceLayer(ctx, itemList);
        } else {
            // A null or empty road list clears the DrawRouteUtil bubbles.
            DrawRouteUtil.getInstance().clearBubble();
        }
    }

    public void showServiceLayer(Context ctx, GeoPoint cachePoint) {
        final ArrayList<RouteLabel> serviceList = RoutePassManager.getInstance().getLevelServiceList();
        if (serviceList != null && serviceList.size() > 0) {
            final ArrayList<OverlayItem> itemList = new ArrayList<OverlayItem>();
            // Every non-null service area gets a marker, but at most one bubble is drawn.
            for (int i = 0; i < serviceList.size(); i++) {
                final RouteLabel info = serviceList.get(i);
                if (info == null) {
                    continue;
                }
                
                // marker
                OverlayItem markerItem = RoutePassOverlayUtil.createPassMarker(
                        3, info.anchor);
                if (markerItem != null) {
                    itemList.add(markerItem);
                }
            }

            // The point may be null here; the single bubble appears only if this lookup returns a
            // service.
            RouteLabel service = RoutePassManager.getInstance().findServiceByPoint(cachePoint);

            ClickAreaSplitView serviceView = new ClickAreaSplitView(ctx);
            if (service != null) {
            	
            	selectedService = service;
            	
                serviceView.setData(service);
                
                saveDetailPoint(service.anchor);
                
                // The service bubble uses fixed anchors of 0.52 and 1.6 and is drawn as
                // non-detail, with no even/odd alternation.
                OverlayItem serviceItem = RoutePassOverlayUtil.createPassOverlayItem(
                        serviceView, service.anchor, false, 0.52f, 1.6f);
                if (serviceItem != null) {
                    itemList.add(serviceItem);
                }
            }

            showLongDistanceLayer(ctx, itemList);
        } else {
            DrawRouteUtil.getInstance().clearBubble();
        }
    }

    public void showWeatherLayer(Context ctx, GeoPoint cachePoint) {

        long ct1 = System.currentTimeMillis();

        final ArrayList<RouteSummary> weatherList = RoutePassManager.getInstance()
                .getWeatherCities();

        if (NaviLog.DEBUG) {
            NaviLog.log("handlePassWeatherShow", "handlePassWeatherShow --> weatherList = "
                    + weatherList + ", point = " + cachePoint);
        }

        // An empty weather list clears NavMapManager, not the DrawRouteUtil bubbles that the other
        // layers clear.
        if (weatherList == null || weatherList.size() == 0) {
            NavMapManager.getInstance().clear();
            return;
        }
        final ArrayList<OverlayItem> itemList = new ArrayList<OverlayItem>();
        RouteSummary info = null;

        // detailInfo is the city matched to the point, and worstInfo is the worst-weather city;
        // the two may be the same city.
        RouteSummary detailInfo = RoutePassManager.getInstance().findWeatherCity(cachePoint);
        RouteSummary worstInfo = RoutePassManager.getInstance().getWorstWeatherCity();

        if (NaviLog.DEBUG) {
            NaviLog.log("handlePassWeatherShow", "handlePassWeatherShow --> detailWeather = " + detailInfo
                    + ", worstWeather = " + worstInfo);
        }

        // 最恶劣天气, 有可能和 detailInfo 为同一天气点
        boolean detailIsWorstInfo = false;
        // With no point the two cities are compared with equals; with a point, the worst city's
        // location is tested against the point with approximate.
        if (cachePoint == null) {
            detailIsWorstInfo = (worstInfo != null && worstInfo.equals(detailInfo));
        } else {
            detailIsWorstInfo = (worstInfo != null && worstInfo.location.approximate(cachePoint));
        }

        // 从列表的数据中判断worstinfo 是否已 在weatherList
        boolean worstInfoInList = false;
        
        // 发绘覆盖物
        for (int i = 0; i < weatherList.size(); i++) {
            // Only the list entry equal to detailInfo gets a marker, and only when its weather is
            // known.
            if (weatherList.get(i).equals(detailInfo)) {
                info = weatherList.get(i);
                if (info != null && RoutePassManager.getInstance().isKnownWeather(info.sourceName)) {
                    // marker
                    OverlayItem markerItem = RoutePassOverlayUtil.createPassMarker(
                            1, info.location);
                    if (markerItem != null) {
                        itemList.add(markerItem);
                    }

                    // marker有效标记, 同时标记最坏天气点的有效性
                    if (detailIsWorstInfo) {
                        worstInfoInList = true;
                    }
                }

            }
        }

        boolean needForceShowWorstInfo = false;

        // The worst city gets its own marker and detail bubble only when it is the detail point
        // but no marker was drawn for it from the list.
        if (detailIsWorstInfo && !worstInfoInList) {
            // 最坏天气为当前点天气但不在天气点列表中, 另行加入
            needForceShowWorstInfo = true;
        }

        // 绘制最恶劣天气的marker
        if (needForceShowWorstInfo && worstInfo != null
                && RoutePassManager.getInstance().isKnownWeather(worstInfo.sourceName)) {
            // marker
            OverlayItem markerItem = RoutePassOverlayUtil.createPassMarker(
                    1, worstInfo.location);
            if (markerItem != null) {
                itemList.add(markerItem);
            }
        }

        // 绘制天气气泡
        int index = 0;
        OverlayItem last = null;
        // index counts only the non-detail bubbles, starting at 1, while the detail bubble keeps
        // position i.
        for (int i = 0; i < weatherList.size(); i++) {

            final CarPassWeatherView weather = new CarPassWeatherView(ctx);
            info = weatherList.get(i);

            if (info != null && RoutePassManager.getInstance().isKnownWeather(info.sourceName)) {
                boolean isDetail = false;
                if (weatherList.get(i).equals(detailInfo)) {

                    isDetail = true;
                    weather.setData(info, true, i);
                    saveDetailPoint(info.location);
                } else {
                    // Example: for [A, B as detail, C], A gets index 1 (AnchorX), B keeps 1
                    // (AnchorX, detail) and C gets 2 (AnchorY, compact).
                    index++;
                    weather.setData(info, false, index);
                }
                int segment = RoutePassManager.getInstance().lastSegment;
                OverlayItem item;
                float anchorX;
                float anchorY;
                // The parity test is the reverse of the city layer's: an odd count uses
                // getPassAnchorX.
                if (index % 2 == 0) {
                    anchorX = RoutePassOverlayUtil.getPassAnchorY(segment, isDetail);
                    anchorY = RoutePassOverlayUtil.getPassScaleYCompact(segment, isDetail);
                } else {
                    anchorX = RoutePassOverlayUtil.getPassAnchorX(segment, isDetail);
                    anchorY = RoutePassOverlayUtil.getPassScaleY(segment, isDetail);
                }
                item = RoutePassOverlayUtil.createPassOverlayItem(weather, info.location, isDetail,
                        anchorX, anchorY);
                if (item != null) {
                    if (!isDetail) { // 使选中的气泡处于列表尾部，防止被其他气泡遮盖
                        itemList.add(item);
                    } else {
                        last = item;
                    }
                }
            }
        }

        // When forced, the worst city's bubble overwrites last, so it replaces any detail bubble
        // from the loop as the item appended last.
        if (needForceShowWorstInfo && worstInfo != null
                && RoutePassManager.getInstance().isKnownWeather(worstInfo.sourceName)) {
            final CarPassWeatherView weather = new CarPassWeatherView(ctx);
            info = worstInfo;
            // The position is passed as -1, since this city is drawn outside the list order.
            weather.setData(info, true, -1);
            saveDetailPoint(info.location);
            int segment = RoutePassManager.getInstance().lastSegment;
            OverlayItem item;
            float anchorX;
            float anchorY;
            anchorX = RoutePassOverlayUtil.getPassAnchorX(segment, true);
            anchorY = RoutePassOverlayUtil.getPassScaleY(segment, true);

            item = RoutePassOverlayUtil.createPassOverlayItem(weather, info.location, true,
                    anchorX, anchorY);
            if (item != null) { // 使选中的气泡处于列表尾部，防止被其他气泡遮盖
                last = item;
            }
        }

        if (last != null) {
            itemList.add(last);
        }
        long ct2 = System.currentTimeMillis();
        NaviLog.log(RoutePassManager.TAG, "time 2 is " + (ct2 - ct1));

        showLongDistanceLayer(ctx, itemList);
        long ct3 = System.currentTimeMillis();
        NaviLog.log(RoutePassManager.TAG, "time 3 is " + (ct3 - ct2));

    }

    /**
     * All four layers funnel their finished item list here; list order is the order in which items
     * reach showBubbleItems.
     */
    private void showLongDistanceLayer(Context ctx, ArrayList<OverlayItem> passItem) {
        NavLogUtils.log(RoutePassManager.TAG, "showLongDistanceLayerInner");
        // Exceptions from showBubbleItems are logged and the bubbles are cleared; the caller gets
        // no signal.
        try {
            DrawRouteUtil.getInstance().showBubbleItems(passItem);
        } catch (Exception e) {
            NavLogUtils.log(RoutePassManager.TAG, "showBubbleItems failed: " + e);
            DrawRouteUtil.getInstance().clearBubble();
        }
    }
}
