/*
 * Draws and frames route results on the shared map view: car route overlays, POI result overlays,
 * nearby-search markers with grow and shrink animations, and bubble markers. One lazily created
 * instance holds the map view, screen size, panel heights and the multi-car route provider. For
 * car routes, the focus is first set in CarRouteManager. A MapStatus is then built from the route
 * bound, padded and shifted for the top and bottom panels, and the map is moved. A data-scheduled
 * task then clears the old route overlay, and refreshCarRoutes feeds the cached result into the
 * provider and writes render data into each ITS overlay. The panel heights must be set before any
 * bound fitting, because expandBoundByScale reads topHeight.
 */
package com.baidu.baidumaps.route.car;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.ITSRouteOverlay;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.RouteOverlay;
import com.baidu.platform.comapi.map.RoutePoiOverlay;
import com.baidu.platform.comapi.map.provider.MultiCarRouteProvider;
import com.baidu.platform.comapi.map.provider.MultiWalkRouteProvider;
import com.baidu.platform.comapi.newsearch.util.CarRoutesSplitter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DrawRouteUtil {
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;
    /**
     * Share of the extra height, worked out at the end of expandBoundByScale, that goes below the
     * bound. TOP_SCALE is the share that goes above it.
     */
    private static final double BOTTOM_SCALE = 0.52;
    private static final double TOP_SCALE = 0.55;
    /**
     * Screen sizes reported at or below this value are ignored, so the 480 by 800 defaults stay in
     * place.
     */
    private static final int SCREEN_MIN_SIZE = 10;
    private static final int DEFAULT_PADDING = 12;
    /**
     * Route plan code that buildMapStatus recognizes; with any other code the route bound is not
     * computed.
     */
    private static final int CALC_BOUND_PLAN = 18;
    /**
     * Also used as the zero start and end size of the marker grow and shrink animations.
     */
    private static final int DEFAULT_INDEX = 0;
    private static final int DEFAULT_STEP = 1;
    public static final int LARGE_DISTANCE = 100000;
    private static final int ANIMATE_DURATION = 700;
    public static final int ROUTE_PAN_DURATION = 600;
    public static final int ANIM_TIME = 300;
    public static final String POPUP_TAG = "popup";
    private Bus firstBus;
    private Bus secondBus;
    private MapGLSurfaceView mapView = null;
    private int lastIndex = DEFAULT_INDEX;
    private RouteOverlay routeOverlay = null;
    /**
     * Holds the split car routes, the focus index and the per-route render data that is written
     * into the ITS overlays.
     */
    private MultiCarRouteProvider carRouteProvider;
    private MultiWalkRouteProvider walkRouteProvider;
    /**
     * ITS overlays last read from the map view. refreshCarRoutes, setCarRouteData and
     * clearCarRouteAt refresh it, and focusRouteAt and drawCarRouteAt index into it.
     */
    private List<ITSRouteOverlay> itsOverlays;
    /**
     * Zero means no layer id has been recorded yet. See updateLayerId.
     */
    private int currentLayerId = 0;
    private ITSRouteOverlay focusOverlay = null;
    /**
     * Read by expandBoundByScale as the screen height hidden by panels. zoomToRouteBound and
     * showCarRouteOverview store the top and bottom panel heights added together here.
     */
    private int topHeight;
    private int bottomHeight;
    private ItemizedOverlay poiOverlay;
    private BaiduMapItemizedOverlay nearbyOverlay;
    private RouteBubbleOverlay bubbleOverlay;
    private int screenWidth = DEFAULT_WIDTH;
    private int screenHeight = DEFAULT_HEIGHT;
    /**
     * Set by showCarRouteOverview and reset by clearCarRouteShowing or clearAllRoutes. While it is
     * true, clearCarRouteOverlays leaves the ITS overlays drawn.
     */
    private boolean carRouteShowing = false;
    private boolean drawing = false;
    private int pendingIndex = 0;

    public static MapStatus lastMapStatus;

    public int getTopHeight() {
        return topHeight;
    }

    public void setTopHeight(int topAndBottomHight) {
        this.topHeight = topAndBottomHight;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public void setBottomHeight(int bottomHight) {
        this.bottomHeight = bottomHight;
    }

    /**
     * Takes the map view once, at construction time, so the map view factory must already have a
     * map view when getInstance is first called.
     */
    private void initialize() {
        mapView = MapViewFactory.getInstance().getMapView();
        if (SysOSAPIv2.getInstance().getScreenWidth() > SCREEN_MIN_SIZE) {
            screenWidth = SysOSAPIv2.getInstance().getScreenWidth();
        }
        if (SysOSAPIv2.getInstance().getScreenHeight() > SCREEN_MIN_SIZE) {
            screenHeight = SysOSAPIv2.getInstance().getScreenHeight();
        }
        carRouteProvider = new MultiCarRouteProvider(null);
    }

    private DrawRouteUtil() {
        initialize();
    }

    /**
     * Holder idiom: INSTANCE is built once, when the first getInstance call loads Holder, and not
     * when DrawRouteUtil itself loads.
     */
    private static class Holder {
        private static final DrawRouteUtil INSTANCE = new DrawRouteUtil();
    }

    public static DrawRouteUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Does nothing unless the state manager reports it was entered with route cars. The parameters
     * are copied into finals so the task can capture them.
     */
    public void focusCarRoute(int pos, int resultType, boolean isNeedOverview) {
        if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            final boolean isOverview = isNeedOverview;
            final int index = pos;
            final int type = resultType;
            ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    CarRouteManager.getInstance().setCarFocus(index);
                    // The state is checked again inside the task, because it can change between
                    // scheduling and running. Every branch clears the route overlay, and only the
                    // overview branch also refits the map and redraws.
                    if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                        if (isOverview) {
                            // The map is reframed before the redraw. With routePlan 18
                            // (CALC_BOUND_PLAN), the bound comes from the focus that setCarFocus
                            // just stored.
                            mapView.setMapStatus(getMapStatusForPlan(type));
                            clearRouteOverlay();
                            refreshCarRoutes(false, index);
                        } else {
                            clearRouteOverlay();
                        }
                    } else {
                        clearRouteOverlay();
                    }
                    // Every branch ends by posting a zoom update event 500 ms later.
                    BMEventBus.getInstance().postDelay(new MapZoomUpdateEvent(), 500);
                }
            }, ScheduleConfig.forData());

        }
    }

    /**
     * Frames the first route rect reported by NaviManager. A 130 dp top area and the card base
     * height are set first, because calcBoundStatus reads topHeight through expandBoundByScale.
     */
    public void zoomToRouteBound() {
        int topViewHeight = ScreenUtils.dip2px(130f, AppContext.getCachedContext());
        int bottomViewHeight = ScreenUtils.dip2px(CarRouteStateManager.cardBaseHeight, AppContext.getCachedContext());
        setTopHeight(topViewHeight + bottomViewHeight);
        setBottomHeight(bottomViewHeight);
        ArrayList<Bundle> routeRects = new ArrayList<Bundle>();
        NaviManager.getInstance().getRouteRects(routeRects);
        Bundle rect = routeRects.get(0);
        MapBound bound = new MapBound();
        // The top-left and bottom-right corners are converted with gcj02Tobd09mc, then regrouped
        // into the left-bottom and right-top corners that MapBound expects.
        Point leftTopPt = CoordinateUtil.gcj02Tobd09mc(rect.getDouble("left"), rect.getDouble("top"));
        Point rightBottomPt = CoordinateUtil.gcj02Tobd09mc(rect.getDouble("right"), rect.getDouble("bottom"));
        Point leftBottomPt = new Point(leftTopPt.getDoubleX(), rightBottomPt.getDoubleY());
        Point rightTopPt = new Point(rightBottomPt.getDoubleX(), leftTopPt.getDoubleY());
        bound.setLeftBottomPt(leftBottomPt);
        bound.setRightTopPt(rightTopPt);
        mapView.setMapStatus(calcBoundStatus(bound));
    }

    /**
     * Works from the current map status. With a null bound only tilt, rotation and hasAnimation
     * are reset, and the center and level are kept.
     */
    private MapStatus calcBoundStatus(MapBound bound) {
        MapStatus mapSt = mapView.getMapStatus();
        float level = mapSt.level;
        if (bound != null) {
            bound = expandBoundByScale(bound, TOP_SCALE, BOTTOM_SCALE);
            level = mapView.getZoomToBoundF(bound);
            // Averages double coordinates, so a half unit survives, unlike the integer average in
            // buildMapStatus.
            mapSt.centerPtX = (bound.leftBottomPt.getDoubleX() + bound.rightTopPt.getDoubleX()) / 2;
            mapSt.centerPtY = (bound.leftBottomPt.getDoubleY() + bound.rightTopPt.getDoubleY()) / 2;
            mapSt.level = level;
        }

        mapSt.overlooking = 0;
        mapSt.rotation = 0;
        mapSt.hasAnimation = 0;
        return mapSt;
    }

    /**
     * Card heights are in dp. With the yellow bar, topPadding is 30 + 130 = 160, otherwise 7 + 130
     * = 137. Adding 40 gives a top view of 200 or 177 dp, and the bottom panel is cardMidHeight +
     * 13.
     */
    public void showCarRouteOverview() {
        if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            carRouteShowing = true;
            int topPadding;
            int carFullViewCardHeight = 13;
            if (CarRouteStateManager.getInstance().isCarResultFullviewInYellowBar()) {
                topPadding = 30;
            } else {
                topPadding = 7;
            }
            topPadding = topPadding + 130;
            int bottomViewHeight;
            int topViewHeight = topPadding + 40;
            bottomViewHeight = CarRouteStateManager.cardMidHeight + carFullViewCardHeight;
            // topHeight stores top plus bottom, so expandBoundByScale subtracts both panels from
            // the screen height.
            setTopHeight(ScreenUtils.dip2px(topViewHeight + bottomViewHeight));
            setBottomHeight(ScreenUtils.dip2px(bottomViewHeight));
            // The focus is reset to route 0 before the status is built, because CALC_BOUND_PLAN
            // reads the current focus to compute the bound.
            CarRouteManager.getInstance().setCarFocus(DEFAULT_INDEX);
            long startCalcBound = System.currentTimeMillis();
            MapStatus status = getMapStatusForPlan(CALC_BOUND_PLAN);
            long endCalcBound = System.currentTimeMillis();
            mapView.setMapStatus(status);
            long setMapStatus = System.currentTimeMillis();
            NavLogUtil.log("CalcRoutePanTime", "showCarRoute---calc bound time = " + (endCalcBound - startCalcBound));
            NavLogUtil.log("CalcRoutePanTime", "showCarRoute---setMapStatus time = " + (setMapStatus - endCalcBound));
            // The redraw runs after the map has moved. It passes isChangeScene true, so
            // refreshCarRoutes also switches the map style mode.
            ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                        clearRouteOverlay();
                        refreshCarRoutes(true, DEFAULT_INDEX);
                    } else {
                        clearRouteOverlay();
                    }
                    BMEventBus.getInstance().postDelay(new MapZoomUpdateEvent(), 500);
                }
            }, ScheduleConfig.forData());
        }
    }

    public void selectCarRoute(int pos, int segmentIndex, int resultType, int segmentInfoSize) {
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            return;
        }
    }

    /**
     * Looks up the RouteOverlay on first use and caches it. If the map view has none yet, the
     * lookup is tried again on the next call.
     */
    public void clearRouteOverlay() {
        if (routeOverlay == null) {
            routeOverlay = (RouteOverlay) mapView.getOverlay(RouteOverlay.class);
        }
        if (routeOverlay != null) {
            routeOverlay.clear();
            routeOverlay.SetOverlayShow(false);
            routeOverlay.UpdateOverlay();
        }
    }

    /**
     * Falls back to the cached application context when the task manager has no current context.
     */
    private Context getTaskContext() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        return context;
    }

    public MapStatus getMapStatusForPlan(int routePlan) {
        return buildMapStatus(routePlan, -1);
    }

    /**
     * The bound starts as an empty MapBound, and only CALC_BOUND_PLAN replaces it with the focused
     * route's bounds.
     */
    private MapStatus buildMapStatus(int routePlan, int busIndex) {
        MapBound bound = new MapBound();
        MapStatus mapSt = mapView.getMapStatus();
        float level = mapSt.level;

        switch (routePlan) {
            case CALC_BOUND_PLAN:
                bound = RouteBoundsCalculator.buildRouteBounds(CarRouteManager.getInstance().getCarFocus());
                break;
            default:
                break;
        }
        if (bound != null) {
            bound = expandBoundByScale(bound, TOP_SCALE, BOTTOM_SCALE);
            level = mapView.getZoomToBoundF(bound);
            // getIntX and getIntY are averaged with integer division, so an odd sum loses its
            // half. For example, 101 and 200 give 150.
            mapSt.centerPtX = (bound.leftBottomPt.getIntX() + bound.rightTopPt.getIntX()) / 2;
            mapSt.centerPtY = (bound.leftBottomPt.getIntY() + bound.rightTopPt.getIntY()) / 2;
            mapSt.level = level;
        }
        mapSt.overlooking = 0;
        mapSt.rotation = 0;
        mapSt.hasAnimation = 0;
        return mapSt;
    }

    // Pads the bound by a tenth, fits it to the visible screen ratio and shifts it for the top and bottom panels
    private MapBound expandBoundByScale(MapBound bound, double scaleTop, double scaleBot) {
        // cx and cy are the bound's width and height before the padding. The four lines after them
        // widen each side by a tenth, so a 1000-wide bound becomes 1200.
        double cx = bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX();
        double cy = bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY();
        bound.rightTopPt.setDoubleX(bound.rightTopPt.getDoubleX() + cx / 10);
        bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() + cy / 10);
        bound.leftBottomPt.setDoubleX(bound.leftBottomPt.getDoubleX() - cx / 10);
        bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() - cy / 10);
        // k is the height-to-width ratio of the screen left below topHeight, and m is the same
        // ratio for the bound. For example, on 1080 by 1920 with topHeight 720, k = 1200 / 1080 ≈
        // 1.11, and a 1000 by 500 bound (m = 0.5) takes the first branch.
        double k = (screenHeight - getTopHeight()) * 1.0 / screenWidth;
        double m = cy / cx;
        if (m <= k) {
            double cy2 = cx * k;
            double deltaY = cy2 - cy;
            bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() + deltaY / 2);
            bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() - deltaY / 2);
        } else {
            double cx2 = cy / k;
            double deltaX = cx2 - cx;
            bound.leftBottomPt.setDoubleX(bound.leftBottomPt.getDoubleX() - deltaX / 2);
            bound.rightTopPt.setDoubleX(bound.rightTopPt.getDoubleX() + deltaX / 2);
        }
        // screenRatio is the full screen's width-to-height ratio, for example 1080 / 1920 = 0.5625.
        // Dividing by it turns the current width into the height the whole screen would show at
        // that scale.
        double screenRatio = screenWidth * 1.0 / screenHeight;
        cy = (bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX()) / screenRatio;
        // y is that height minus (rightTop y - leftBottom y), the current span. This is the extra
        // height left to fill around the bound.
        double y = cy - (bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY());
        // The extra height y is split using the caller's factors. With 0.52 below and 0.55 above,
        // y = 100 lowers the bottom edge by 52 and raises the top edge by 55.
        bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() - y * scaleBot);
        bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() + y * scaleTop);
        return bound;
    }

    /**
     * The routes are split again from the cached result on every call. Only the overlay at
     * position is redrawn, and only when its digest still matches the provider's traffic id. This
     * relies on itsOverlays having been set by an earlier refreshCarRoutes, setCarRouteData or
     * clearCarRouteAt.
     */
    public void focusRouteAt(int position) {
        CarRoutesSplitter carRoutesSplitter = new CarRoutesSplitter();
        CarRouteManager.getInstance().mCarList = carRoutesSplitter
                .splitRoutes(getCarsResult());
        if ((CarRouteStateManager.getInstance().isComeinWithRouteCars()) && itsOverlays.size() > position
                && isRouteDigestSame(position)) {
            carRouteProvider.updateRoutes(getCarsResult(), CarRouteManager.getInstance().mCarList);
            carRouteProvider.setFocus(position);
            carRouteProvider.disableSection();
            ITSRouteOverlay overlay = itsOverlays.get(position);
            String data = carRouteProvider.getRenderData(position);
            overlay.setData(data);
            overlay.SetOverlayShow(true);
            overlay.UpdateOverlay();
        }
    }

    /**
     * Synchronized because the car tasks call it from worker threads. mCarList is split from
     * CarRouteManager.mCars, while the provider receives the result cached under mLastJsonString.
     */
    private synchronized void refreshCarRoutes(boolean isChangeScene, int pos) {
        CarRoutesSplitter carRoutesSplitter = new CarRoutesSplitter();
        CarRouteManager.getInstance().mCarList = carRoutesSplitter
                .splitRoutes(CarRouteManager.getInstance().mCars);

        if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            itsOverlays = mapView.getITSRouteOverlays();
            // A failure while updating the provider ends the refresh, so focus and drawing do not
            // run with whatever data the provider held before.
            try {
                System.currentTimeMillis();
                carRouteProvider.updateRoutes(getCarsResult(), CarRouteManager.getInstance().mCarList);
                carRouteProvider.updateRoadTypes(carRoutesSplitter.getRouteTypeList());
                System.currentTimeMillis();
            } catch (Exception e) {
                return;
            }
            // The focus and section state are set before any overlay is drawn, because
            // getRenderData in drawCarRouteAt reads them.
            carRouteProvider.setFocus(pos);
            carRouteProvider.disableSection();
            if (itsOverlays != null) {
                if (itsOverlays.size() > pos) {
                    // The focused overlay's layer is settled first. The loop then writes render
                    // data into every overlay index, not only the focused one.
                    updateLayerId(itsOverlays.get(pos));
                    focusOverlay = itsOverlays.get(pos);
                }
                System.currentTimeMillis();
                for (int i = 0; i < itsOverlays.size(); i++) {
                    drawCarRouteAt(i);
                }
                System.currentTimeMillis();
                if (isChangeScene) {
                    // Applied only when the caller asks for a scene change, which
                    // showCarRouteOverview does.
                    RouteHelper.setMapStyleMode(2);
                }
            }
        }
    }

    /**
     * Writes the provider's render data for pos into the matching overlay, shows it and pushes the
     * update. pos must be within itsOverlays.
     */
    private void drawCarRouteAt(int pos) {
        ITSRouteOverlay itsOverlay = itsOverlays.get(pos);
        String data = carRouteProvider.getRenderData(pos);
        itsOverlay.setData(data);
        itsOverlay.SetOverlayShow(true);
        itsOverlay.UpdateOverlay();
    }

    /**
     * Fills focusOverlay only when it is still unset and position is within the current overlay
     * list.
     */
    private void ensureFocusOverlay(int position) {
        if (focusOverlay == null && itsOverlays != null && itsOverlays.size() > position) {
            focusOverlay = itsOverlays.get(position);
        }
    }

    /**
     * Returns null when nothing is cached under the last JSON string. The cached item's
     * messageLite is cast to Cars.
     */
    private Cars getCarsResult() {
        ResultCache.Item item = ResultCache.getInstance().get(CarRouteManager.getInstance().mLastJsonString);
        return item != null ? (Cars) item.messageLite : null;
    }

    /**
     * The first call only records this overlay's layer id. Later calls ask the overlay to switch
     * to the recorded id and, when switchLayer returns true, take the overlay's own mLayerID as
     * the new record.
     */
    private void updateLayerId(ITSRouteOverlay itsOverlay) {
        if (currentLayerId == 0) {
            currentLayerId = itsOverlay.mLayerID;
        } else if (itsOverlay.switchLayer(currentLayerId)) {
            currentLayerId = itsOverlay.mLayerID;
        }
    }

    public void setDrawing(boolean isDraw) {
        drawing = isDraw;
    }

    public boolean isDrawing() {
        return drawing;
    }

    /**
     * Outside the route-cars state, and with no step spath, the cars are parsed from the route
     * planner's data and projected from there. In every other case the provider projects from its
     * own routes.
     */
    public String getProjectionPaths(int index) {
        if (!CarRouteStateManager.getInstance().isComeinWithRouteCars() && !CarRouteUtils.hasStepSpath()) {
            byte[] allCarsByte = BNRoutePlaner.getInstance().getRouteCarsData(1);
            Cars allCars = CarRouteUtils.parseCars(allCarsByte);
            return carRouteProvider.getProjectionPaths(allCars, index);
        }
        return carRouteProvider.getProjectionPaths(index);
    }

    /**
     * Returns null for a null input, an empty reply from the controller, or a reply that is not
     * JSON or lacks outX or outY, since getDouble throws and the catch clears the bundle. For
     * example, a reply with outX 1.5 and outY 2.0 gives a Bundle holding those two doubles.
     */
    public Bundle parseProjectionPoint(String projectionStr) {
        if (projectionStr == null) {
            return null;
        }

        String ret = mapView.getController().getProjectionPt(projectionStr);
        if (TextUtils.isEmpty(ret)) {
            return null;
        }
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(ret);
            bundle.putDouble("outX", jsonObject.getDouble("outX"));
            bundle.putDouble("outY", jsonObject.getDouble("outY"));
        } catch (Exception e) {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Pads the bound by a tenth per side and fits it to the screen area left after both given
     * heights. The vertical shift then uses fixed factors of 0.25 below and 0.1 above.
     */
    private MapBound expandBoundByHeight(MapBound bound, int topHeight, int bottomHight) {
        double cx = bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX();
        double cy = bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY();
        bound.rightTopPt.setDoubleX(bound.rightTopPt.getDoubleX() + cx / 10);
        bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() + cy / 10);
        bound.leftBottomPt.setDoubleX(bound.leftBottomPt.getDoubleX() - cx / 10);
        bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() - cy / 10);
        double k = (screenHeight - (topHeight + bottomHight) * 1.0) / screenWidth;
        double m = cy / cx;
        if (m <= k) {
            double cy2 = cx * k;
            double derlty = cy2 - cy;
            bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() + derlty / 2);
            bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() - derlty / 2);
        } else {
            double cx2 = cy / k;
            double derltx = cx2 - cx;
            bound.leftBottomPt.setDoubleX(bound.leftBottomPt.getDoubleX() - derltx / 2);
            bound.rightTopPt.setDoubleX(bound.rightTopPt.getDoubleX() + derltx / 2);
        }
        double pound = screenWidth * 1.0 / screenHeight;
        cy = (bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX()) / pound;
        double y = cy - (bound.leftBottomPt.getDoubleY() - bound.rightTopPt.getDoubleY());
        bound.leftBottomPt.setDoubleY(bound.leftBottomPt.getDoubleY() - 0.25 * y);
        bound.rightTopPt.setDoubleY(bound.rightTopPt.getDoubleY() + 0.1 * y);
        return bound;
    }

    /**
     * Returns false when there is no cached result, no content, or position is not below the
     * traffic count. TextUtils.equals also counts two nulls as equal.
     */
    private boolean isRouteDigestSame(int position) {
        Cars carsEntity = getCarsResult();
        if (carsEntity != null && carsEntity.hasContent() && carsEntity.getContent().getTrafficsCount() > position) {
            String newDigest = carsEntity.getContent().getTraffics(position).getDigest();
            return TextUtils.equals(newDigest, carRouteProvider.getTrafficId(position));
        }
        return false;
    }

    /**
     * Uses the factory's current map view rather than the cached field, and passes the result to
     * the overlay as protobuf bytes. A null result or a missing overlay does nothing.
     */
    public void showPoiResult(PoiResult poiResult) {
        if (poiResult != null) {
            MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
            RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) mapView.getOverlay(RoutePoiOverlay.class);
            if (routePoiOverlay != null) {
                routePoiOverlay.setPbData(poiResult.toByteArray());
                routePoiOverlay.SetOverlayShow(true);
                routePoiOverlay.UpdateOverlay();
            }
        }
    }

    public void focusPoi(int index) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) mapView.getOverlay(RoutePoiOverlay.class);
        if (routePoiOverlay != null) {
            routePoiOverlay.setFocus(index, true);
        }
    }

    public void clearPoiOverlay() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) mapView.getOverlay(RoutePoiOverlay.class);
        if (routePoiOverlay != null) {
            routePoiOverlay.clear();
            routePoiOverlay.SetOverlayShow(false);
            routePoiOverlay.UpdateOverlay();
        }
    }

    /**
     * Reports false when the map view has no RoutePoiOverlay.
     */
    public boolean isPoiOverlayShowing() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) mapView.getOverlay(RoutePoiOverlay.class);
        return routePoiOverlay == null ? false : routePoiOverlay.IsOverlayShow();
    }

    public void clearCarRouteShowing() {
        carRouteShowing = false;
    }

    /**
     * carRouteShowing is reset only after clearCarRouteOverlays has checked it. So ITS overlays
     * drawn by showCarRouteOverview stay drawn here unless clearCarRouteShowing ran first.
     */
    public void clearAllRoutes() {
        clearCarRouteOverlays();
        clearRouteOverlay();
        ConcurrentManager.executeTask(com.baidu.mapframework.nirvana.module.Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
            }
        }, ScheduleConfig.forData());
        carRouteShowing = false;
    }

    /**
     * Skipped entirely while carRouteShowing is true. Null entries in the overlay list are
     * skipped.
     */
    public void clearCarRouteOverlays() {
        if (!carRouteShowing) {
            List<ITSRouteOverlay> itsRouteOverlays = mapView.getITSRouteOverlays();
            if (itsRouteOverlays == null || itsRouteOverlays.size() == 0) {
                return;
            }
            for (int i = 0; i < itsRouteOverlays.size(); ++i) {
                ITSRouteOverlay itsOverlay = itsRouteOverlays.get(i);
                if (itsOverlay != null) {
                    itsOverlay.clear();
                    itsOverlay.SetOverlayShow(false);
                    itsOverlay.UpdateOverlay();
                }
            }
        }
    }

    /**
     * Any exception from the lookup or the cast gives null, so callers treat a wrong overlay type
     * as a missing overlay.
     */
    private InnerOverlay getInnerOverlay(int mapOverlayId) {
        InnerOverlay overlay = null;
        try {
            overlay = (InnerOverlay) MapViewFactory.getInstance().getMapView()
                    .getOverlay(mapOverlayId);
        } catch (Exception e) {
        }
        return overlay;
    }

    public boolean isOverlayShowing(int mapOverlayId) {
        InnerOverlay overlay = getInnerOverlay(mapOverlayId);
        boolean showing = false;
        if (overlay != null) {
            showing = overlay.IsOverlayShow();
            NavLogUtil.log("DrawRouteUtil", "isOverlayShowing: --> showing: " + showing + ", overlay: " + overlay);
        } else {
            NavLogUtil.log("DrawRouteUtil", "isOverlayShowing: --> showing: false, mapOverlayId: " + mapOverlayId);
        }
        return showing;
    }

    /**
     * A missing overlay is ignored.
     */
    public void showOverlay(int mapOverlayId, boolean show) {
        InnerOverlay overlay = getInnerOverlay(mapOverlayId);
        if (overlay != null) {
            overlay.SetOverlayShow(show);
            overlay.UpdateOverlay();
        }
    }

    /**
     * Re-reads itsOverlays from the map view, so this call also changes the list that focusRouteAt
     * and drawCarRouteAt use. An index out of range is ignored.
     */
    public void setCarRouteData(int index, String data) {
        itsOverlays = mapView.getITSRouteOverlays();
        if (itsOverlays != null && itsOverlays.size() > index) {
            ITSRouteOverlay itsRouteOverlay = itsOverlays.get(index);
            itsRouteOverlay.setData(data);
            itsRouteOverlay.SetOverlayShow(true);
            itsRouteOverlay.UpdateOverlay();
        }
    }

    /**
     * Same lookup as setCarRouteData. It clears and hides the overlay at index, and an index out
     * of range is ignored.
     */
    public void clearCarRouteAt(int index) {
        itsOverlays = mapView.getITSRouteOverlays();
        if (itsOverlays != null && itsOverlays.size() > index) {
            ITSRouteOverlay itsRouteOverlay = itsOverlays.get(index);
            itsRouteOverlay.clear();
            itsRouteOverlay.SetOverlayShow(false);
            itsRouteOverlay.UpdateOverlay();
        }
    }

    /**
     * The overlay is created and added on the first call. On every call it is then removed if
     * present, refilled and added again, so it stays in the map view's list once.
     */
    public void showPoiItems(List<OverlayItem> items) {
        if (poiOverlay == null) {
            poiOverlay = new ItemizedOverlay<OverlayItem>(null, mapView);
            mapView.addOverlay(poiOverlay);
        }
        if (mapView.getOverlays().contains(poiOverlay)) {
            mapView.removeOverlay(poiOverlay);
        }
        poiOverlay.removeAll();
        poiOverlay.addItem(items);
        mapView.addOverlay(poiOverlay);
    }

    public void removeItemsOverlay() {
        mapView.removeOverlay(poiOverlay);
    }

    public synchronized void showNearbySearch(ArrayList<OverlayItem> items, BaiduMapItemizedOverlay.OnTapListener onTapListener) {
        showNearbySearchItems(items, onTapListener, false);
    }

    /**
     * Keeps a single nearby overlay in the map view. The popup item is the first one whose title
     * is non-empty and not "poiPt", found in both the old and the new items. Which branch runs
     * depends on those two popups.
     */
    public synchronized void showNearbySearchItems(ArrayList<OverlayItem> items, BaiduMapItemizedOverlay.OnTapListener onTapListener, boolean isFromGeo) {
        NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> items.size = " + (items == null ? "null" : items.size()) + ", isFromGeo = " + isFromGeo);
        if (nearbyOverlay == null) {
            nearbyOverlay = BaiduMapItemizedOverlay.getInstance();
        }
        if (!mapView.getOverlays().contains(nearbyOverlay)) {
            mapView.addOverlay(nearbyOverlay);
        }
        // Both branches pass the listener as it is, so a null listener clears the earlier one.
        if (onTapListener != null) {
            nearbyOverlay.setOnTapListener(onTapListener);
        } else {
            nearbyOverlay.setOnTapListener(null);
        }

        ArrayList<OverlayItem> oldItems = nearbyOverlay.getAllItem();
        // A snapshot of the old items, taken before they are changed. The replace branch uses it
        // to remove exactly those items afterwards.
        ArrayList<OverlayItem> tempItems = new ArrayList<>(oldItems);
        OverlayItem oldOverlayItem = null;
        if (oldItems != null && !oldItems.isEmpty()) {
            for (OverlayItem oldItem : oldItems) {
                if (!TextUtils.isEmpty(oldItem.getTitle()) && !TextUtils.equals(oldItem.getTitle(), "poiPt")) {
                    NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> oldItem.title = " + oldItem.getTitle() + ", oldItem.point = " + oldItem.getPoint());
                    oldOverlayItem = oldItem;
                    break;
                }
            }
        }
        OverlayItem newOverlayItem = null;
        if (items != null && !items.isEmpty()) {
            for (OverlayItem item : items) {
                if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.equals(item.getTitle(), "poiPt")) {
                    NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> newItem.title = " + item.getTitle() + ", newItem.point = " + item.getPoint());
                    newOverlayItem = item;
                    break;
                }
            }
        }
        // With no old popup, the new items grow in and are added.
        if (oldOverlayItem == null) {
            NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> 以前没有popup, 直接添加");
            startGrowthAnim(items, ANIM_TIME);
            nearbyOverlay.addItem(items);
        } else if (newOverlayItem != null && (CoordinateUtilEx.getDistanceByMc(oldOverlayItem.getPoint(), newOverlayItem.getPoint()) < 50
                || isFromGeo)) {
            NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> 以前有popup，坐标是一样的，那么更新老的内容");
            NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> getDistanceByMc = " + CoordinateUtilEx.getDistanceByMc(oldOverlayItem.getPoint(), newOverlayItem.getPoint()));
            // Animation and delay are cleared so the updated items do not replay them. The old
            // popup keeps its point and takes the new marker, title and click rect. The new items
            // are not added here.
            if (!oldItems.isEmpty()) {
                for (OverlayItem oldItem : oldItems) {
                    oldItem.setAnimate(null);
                    oldItem.setDelay(null);
                }
                oldOverlayItem.setMarker(newOverlayItem.getMarker());
                oldOverlayItem.setTitle(newOverlayItem.getTitle());
                oldOverlayItem.setClickRect(newOverlayItem.getClickRect());
            }
            nearbyOverlay.updateItem(oldItems);
        } else {
            NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> 以前有popup，坐标不一样，那么老的缩小消失，新的长出来");
            if (newOverlayItem != null) {
                NavLogUtil.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> getDistanceByMc = " + CoordinateUtilEx.getDistanceByMc(oldOverlayItem.getPoint(), newOverlayItem.getPoint()));
            }
            // The old items shrink after a delay of ANIM_TIME while the new ones grow. After the
            // refresh, the items in the snapshot are removed from the list getAllItem returned.
            // The early return skips the second refresh.
            startShrinkAnim(oldItems, ANIM_TIME, ANIM_TIME);
            startGrowthAnim(items, ANIM_TIME);
            nearbyOverlay.updateItem(oldItems);
            nearbyOverlay.addItem(items);
            mapView.refresh(nearbyOverlay);
            if (!tempItems.isEmpty()) {
                for (OverlayItem item : tempItems) {
                    oldItems.remove(item);
                }
            }
            return;
        }
        mapView.refresh(nearbyOverlay);
    }

    /**
     * The animation starts from size zero and has no delay, so the items appear as soon as they
     * are drawn.
     */
    private void startGrowthAnim(ArrayList<OverlayItem> items, int animTime) {
        if (items != null && !items.isEmpty()) {
            NavLogUtil.log("DrawRouteUtil", "setGrowthAnimForItem --> execute growth animate");
            for (OverlayItem item : items) {
                item.setAnimateEffect(OverlayItem.AnimEffect.GROWTH_FADE_IN);
                item.setAnimateStartSize(DEFAULT_INDEX, DEFAULT_INDEX);
                item.setAnimateDuration(animTime);
                item.setDelay(null);
            }
        }
    }

    /**
     * The delay is set only when delayTime is above zero. With -1, as from refreshNearbyAnim, any
     * delay set earlier on the item stays.
     */
    private void startShrinkAnim(ArrayList<OverlayItem> items, int animTime, int delayTime) {
        if (items != null && !items.isEmpty()) {
            NavLogUtil.log("DrawRouteUtil", "setShrinkAnimForItem --> execute shrink animate");
            for (OverlayItem item : items) {
                item.setAnimateEffect(OverlayItem.AnimEffect.SHRINK_FADE_OUT);
                item.setAnimateEndSize(DEFAULT_INDEX, DEFAULT_INDEX);
                item.setAnimateDuration(animTime);
                if (delayTime > 0) {
                    Bundle delay = new Bundle();
                    delay.putInt("delay_type", 2);
                    delay.putInt("delay_time", delayTime);
                    item.setDelay(delay);
                }
            }
        }
    }

    /**
     * Truncates the float level, so 15.7 gives 15.
     */
    public int getZoomLevel() {
        return (int) mapView.getZoomLevel();
    }

    /**
     * Same add, remove, refill and re-add pattern as showPoiItems, applied to the shared bubble
     * overlay.
     */
    public void showBubbleItems(ArrayList<OverlayItem> items) {
        if (bubbleOverlay == null) {
            bubbleOverlay = RouteBubbleOverlay.getInstance();
            mapView.addOverlay(bubbleOverlay);
        }

        if (mapView.getOverlays().contains(bubbleOverlay)) {
            mapView.removeOverlay(bubbleOverlay);
        }

        bubbleOverlay.removeAll();
        bubbleOverlay.addItem(items);
        mapView.addOverlay(bubbleOverlay);
    }

    /**
     * Looks up the scale distance for the truncated zoom level, and returns 0 when there is no map
     * view.
     */
    public double getScaleDistance() {
        double scaleDis = 0;
        if (mapView != null) {
            int level = getZoomLevel();
            scaleDis = MapController.getScaleDis(level);
        }
        return scaleDis;
    }

    public void clearBubble() {
        if (bubbleOverlay != null) {
            bubbleOverlay.hide();
            bubbleOverlay.removeAll();
        }
    }

    public void clearNearbyItems() {
        if (nearbyOverlay != null) {
            nearbyOverlay.removeAll();
        }
    }

    /**
     * Unlike clearNearbyItems, this also hides the overlay.
     */
    public void hideNearby() {
        if (nearbyOverlay != null) {
            nearbyOverlay.hide();
            nearbyOverlay.removeAll();
        }
    }

    /**
     * Runs the shrink animation on the current items with no delay, then pushes them back and
     * refreshes.
     */
    public void refreshNearbyAnim() {
        if (nearbyOverlay != null && nearbyOverlay.getAllItem() != null && nearbyOverlay.getAllItem().size() != 0) {
            startShrinkAnim(nearbyOverlay.getAllItem(), ANIM_TIME, -1);
            nearbyOverlay.updateItem(nearbyOverlay.getAllItem());
            mapView.refresh(nearbyOverlay);
        }
    }

    public OverlayItem getNearbyItem(int index) {
        return nearbyOverlay != null ? nearbyOverlay.getItem(index) : null;
    }

    /**
     * title must not be null, since equals is called on it. Item titles may be null.
     */
    public boolean hasNearbyTitle(String title) {
        if (nearbyOverlay != null) {
            for (int i = 0; i < nearbyOverlay.getAllItem().size(); i++) {
                if (title.equals(nearbyOverlay.getItem(i).getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void zoomToBound(MapBound bound) {
        if (bound != null) {
            MapStatus mapSt = mapView.getMapStatus();
            // The level is fitted to the full screen size and ignores panel heights. The center is
            // an integer average. For example, a level of 15 becomes 14.6, 3.5 becomes 4, and 22
            // becomes 21.
            float level = mapView.getZoomToBound(bound, screenWidth, screenHeight);
            mapSt.centerPtX = (bound.leftBottomPt.getIntX() + bound.rightTopPt.getIntX()) / 2;
            mapSt.centerPtY = (bound.leftBottomPt.getIntY() + bound.rightTopPt.getIntY()) / 2;
            // clamp to [4, 21]; in between, zoom out slightly
            if (level <= 4f) {
                level = 4f;
            } else if (level >= 21f) {
                level = 21f;
            } else {
                level -= 0.4;
            }
            mapSt.level = level;
            mapView.animateTo(mapSt, ANIMATE_DURATION);
        }
    }

    /**
     * Only the center and level change. The other status fields are kept, and the move animates
     * over 700 ms.
     */
    public void animateToCenter(float zoom, Point center) {
        MapStatus mapSt = mapView.getMapStatus();
        mapSt.centerPtX = (center.getIntX());
        mapSt.centerPtY = (center.getIntY());
        mapSt.level = zoom;
        mapView.animateTo(mapSt, ANIMATE_DURATION);
    }

    private int getPreviousSegment(int segmentIndex) {
        return segmentIndex - 1;
    }
}
