/*
 * Keeps the map camera and the location overlay in step with GPS fixes, route heading and compass
 * readings while the route car module is active. onStateCreate fetches the map view, registers for
 * four event types and a compass listener, and onStateDestroy removes both, so callbacks only
 * arrive between those two calls. onEvent dispatches each event to a private handler: status
 * events animate the camera, position events recenter it, and compass readings choose a heading
 * from GPS, route angle or sensor. Overlay redraws from these paths go through updateLocOverlay,
 * which skips data that barely differs from lastLocData. changeCarIcon and clearLocationIcon swap
 * the location icon, and a static flag makes the next onStateCreate clear it.
 */
package com.baidu.mapframework.common.mapview.action.v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.OnFollowedPositionEvent;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.UpdatePositionEvent;
import com.baidu.mapframework.common.sensor.CompassManager;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.FileUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.assets.AssetsManager;
import com.baidu.mapframework.nirvana.assets.AssetsTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayLocationData;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RouteLocationMapAction implements CompassManager.OnSensorChangedListener, Stateful, BMEventBus.OnEvent {

    /**
     * Static, so it is shared by every instance; set when the icon is replaced or cleared, so the
     * next onStateCreate clears the default location layer data.
     */
    private static boolean locationIconChanged = false;
    private MapViewConfig mapViewConfig;
    private MapGLSurfaceView mapView;
    /**
     * Last data actually pushed to the overlay; null until the first push, so the first update
     * always redraws.
     */
    private LocationManager.LocData lastLocData;

    /**
     * Speed at or below which, while the compass agrees with the route within 90 degrees, the
     * route angle is drawn instead of the GPS heading.
     */
    private static float lowSpeedThreshold = 2.8f;
    /**
     * Degrees; when stationary, a compass reading within this of the route angle snaps to the
     * route angle.
     */
    private static int routeAngleTolerance = 45;
    /**
     * Minimum compass change before a reading is reapplied, and minimum heading change that
     * isLocationChanged treats as new.
     */
    private static final int ANGLE_STEP = 3;
    /**
     * Speed above which the GPS heading is trusted over the compass.
     */
    private static final double MOVING_SPEED_THRESHOLD = 10;
    /** 高速转弯头像方向保持30s不变**/
    private static final double ROTATION_HOLD_MILLIS = 30*1000;
    /**
     * These thresholds are compared against raw latitude, longitude and accuracy values, so
     * changes under 1 unit in all of them, with direction under 3 degrees, count as unchanged.
     */
    private static final int POSITION_CHANGE_THRESHOLD = 1;
    private static final int ACCURACY_CHANGE_THRESHOLD = 1;


    /**
     * Integer.MIN_VALUE means no compass reading has been stored yet.
     */
    private int sensorAngle = Integer.MIN_VALUE;
    /**
     * Compass angle that last triggered a redraw when no route angle is known.
     */
    private int lastAppliedAngle = Integer.MIN_VALUE;

    /**
     * Last center applied by moveMapToLocation; MIN_VALUE makes the first call always apply.
     */
    private int lastCenterX = Integer.MIN_VALUE;
    private int lastCenterY = Integer.MIN_VALUE;

    /**
     * GPS heading from the last fast-moving compass-mode sample and its time, used to hold the map
     * rotation after slowing down.
     */
    private long lastRotationTime = 0;
    private int lastRotation = 0;

    /**
     * When false, location and route-angle events and compass readings are ignored, and
     * applyPositionStatus moves the camera without redrawing the overlay.
     */
    private boolean useMapLocation = true;
    /**
     * MIN_VALUE means no route angle yet; the code here only ever assigns it from RouteAngleEvent.
     */
    private int routeAngle = Integer.MIN_VALUE;

    @Override
    public void onStateCreate() {
        // The map view must be fetched before resetLocationIcon, which calls into it.
        mapView = MapViewFactory.getInstance().getMapView();
        mapViewConfig = MapViewConfig.getInstance();
        resetLocationIcon();
        // Registers for the four event types under the route car module; they reach onEvent.
        BMEventBus.getInstance().registSticky(this, Module.ROUTE_CAR_MODULE, CurrentMapStatusEvent.class,
                OnFollowedPositionEvent.class, RouteAngleEvent.class, UpdatePositionEvent.class);
        CompassManager.getInstance().addListener(this);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
        CompassManager.getInstance().removeListener(this);
    }

    /**
     * The event carries the previous status, which only decides whether tilt and rotation are
     * reset.
     */
    private void onEventMainThread(CurrentMapStatusEvent event) {
        applyPositionStatus(event.getLaststatus(), false);
    }
    /**
     * A follow request counts as a first locate: it logs statistics before moving the camera.
     */
    private void onEventMainThread(OnFollowedPositionEvent event) {
        applyPositionStatus(MapViewConfig.PositionStatus.FOLLOWING, true);
    }
    /**
     * A fresh fix recenters the map and lets the overlay fall back to the compass heading.
     */
    private void onEventMainThread(UpdatePositionEvent event) {
        if (useMapLocation){
            moveMapToLocation(event.getLocData(), true);
        }
    }

    private void onEventMainThread(RouteAngleEvent event) {
        if (useMapLocation){
            // Stored for handleSensorAngle, which switches to route-aware heading selection once
            // this is set.
            routeAngle = event.getAngle();
        }
    }


    /**
     * 移动到GPS位置
     */
    private void applyPositionStatus(MapViewConfig.PositionStatus lastStatus, boolean firstLocate) {
        // Statistics below are logged before the null check, so a first locate is recorded even
        // without a fix.
        final LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        if (firstLocate){
            MapStatus ms = mapView.getMapStatus();
            ControlLogStatistics.getInstance().addArg("sat", (MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE) ? 1 : 0);
            ControlLogStatistics.getInstance().addArg("x", (int) ms.centerPtX);
            ControlLogStatistics.getInstance().addArg("y", (int) ms.centerPtY);
            ControlLogStatistics.getInstance().addArg("lv", (int) (ms.level));
            ControlLogStatistics.getInstance().addLog("FirstLocate");
        }
        if (loc == null) {
            return;
        }
        // Switches on the current status; lastStatus only controls the reset of tilt and rotation.
        switch (mapViewConfig.getPositionStatus()) {
            case FOLLOWING:
                final MapStatus st = mapView.getMapStatus();
                st.centerPtX = (int)loc.longitude;
                st.centerPtY = (int)loc.latitude;
                // Leaving any status but NORMAL resets rotation to 0 and flattens the tilt unless
                // the map is in 3D mode.
                if (lastStatus != MapViewConfig.PositionStatus.NORMAL) {
                    if (MapViewConfig.getInstance().getMapMode() != MapViewConfig.MapMode._3D) {
                        st.overlooking = 0;
                    }
                    st.rotation = 0;
                }
                // Both branches give the same level: 20 when the fix has floor and building ids
                // (indoor), otherwise 17.
                if (firstLocate) {
                    st.level = 17;
                    if (loc.floorId != null && loc.buildingId != null) {
                        st.level = 20;
                    }
                } else if (loc.floorId != null && loc.buildingId != null) {
                    st.level = 20;
                } else {
                    st.level = 17;
                }

                // The animation runs as a posted task over 1000 ms; st is final so the task can
                // capture it.
                LooperManager.executeTask(Module.ROUTE_DEFAULT_MAP_LAYOUT_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        mapView.animateTo(st, 1000);
                    }
                }, ScheduleConfig.forData());
                break;
            // Compass mode tilts to -65 and rotates to the GPS direction if positive, else to the
            // last compass reading, else keeps the current rotation.
            case COMPASS:
                final MapStatus statusTemp = mapView.getMapStatus();
                statusTemp.centerPtX = (int)loc.longitude;
                statusTemp.centerPtY = (int)loc.latitude;
                statusTemp.overlooking = -65;
                if (loc.direction > 0) {
                    statusTemp.rotation = (int)loc.direction;
                } else if (sensorAngle != Integer.MIN_VALUE) {
                    statusTemp.rotation = sensorAngle;
                }
                // Zoom is raised to at least 19: level 16 becomes 19, level 20 stays 20.
                statusTemp.level = (statusTemp.level < 19) ? 19 : statusTemp.level;

                LooperManager.executeTask(Module.ROUTE_DEFAULT_MAP_LAYOUT_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        mapView.animateTo(statusTemp, 1000);
                    }
                }, ScheduleConfig.forData());
                break;
            default:
                break;
        }

        if (useMapLocation){
            updateLocOverlay(loc, mapViewConfig.getPositionStatus(), true);
        }
    }

    /**
     * True when nothing was drawn yet or any field moved by its threshold; for example direction
     * 90 to 92 at the same position is unchanged, 90 to 93 is changed.
     */
    private boolean isLocationChanged(LocationManager.LocData newData){
        return (
                lastLocData == null ||
                        (
                                Math.abs(lastLocData.latitude - newData.latitude) >= POSITION_CHANGE_THRESHOLD
                                        || Math.abs(lastLocData.longitude - newData.longitude) >= POSITION_CHANGE_THRESHOLD
                                        || Math.abs(lastLocData.accuracy - newData.accuracy) >= ACCURACY_CHANGE_THRESHOLD
                                        || Math.abs(lastLocData.direction - newData.direction) >= ANGLE_STEP
                        )
        );
    }

    public void updateLocOverlay(final LocationManager.LocData locData, MapViewConfig.PositionStatus positionStatus,
                                 boolean compassFallback) {
        // Skips the placeholder fix with both coordinates at -1.0 and anything in TRACKING status;
        // && binds tighter than ||.
        if (locData.latitude == -1.0d && locData.longitude == -1.0d || mapViewConfig != null && mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.TRACKING) {
            return;
        }
        float dir = locData.direction;
        // With compassFallback, for a raw GPS fix, the reported heading is kept only when speed is
        // above 10 and the heading is positive. Otherwise the compass direction replaces it, for
        // example at speed 5 with heading 90. A NaN speed also falls back to the compass. A
        // heading the caller chose (sensor, route or navigation) is drawn as it is.
        if (compassFallback && (!(locData.speed > MOVING_SPEED_THRESHOLD) || !(dir > 0.0f))) {
            dir = CompassManager.getInstance().getDirection();
        }
        // The chosen heading is written back into the caller's object, which isLocationChanged
        // then compares.
        locData.direction = dir;
        if (isLocationChanged(locData)){
            // The JSON flag is true only in COMPASS status.
            String data = locData.toLocationOverlayJsonString(positionStatus == MapViewConfig.PositionStatus.COMPASS);
            if (mapView != null) {
                LocationOverlay lo = (LocationOverlay) mapView.getOverlay(LocationOverlay.class);
                if (lo != null) {
                    lo.setData(data);
                    lo.UpdateOverlay();
                }
                // Recorded only when a map view exists, even if it has no location overlay.
                lastLocData = locData;
            }
        }
    }

    @Override
    public void onEvent(Object e) {
        if (e instanceof UpdatePositionEvent) {
            onEventMainThread((UpdatePositionEvent) e);
        } else if (e instanceof RouteAngleEvent) {
            onEventMainThread((RouteAngleEvent) e);
        } else if (e instanceof OnFollowedPositionEvent) {
            onEventMainThread((OnFollowedPositionEvent) e);
        } else if (e instanceof CurrentMapStatusEvent) {
            onEventMainThread((CurrentMapStatusEvent) e);
        }
    }

    private void moveMapToLocation(LocationManager.LocData loc, boolean compassFallback) {
        MapStatus st = mapView.getMapStatus();
        st.centerPtX = (int)loc.longitude;
        st.centerPtY = (int)loc.latitude;
        // Only an integer center change applies the status and redraws: fixes at 1000.7 and 1000.2
        // both truncate to 1000, so the second is skipped along with any heading change it
        // carries.
        if (lastCenterX != st.centerPtX || lastCenterY != st.centerPtY) {
            mapView.setMapStatus(st);
            updateLocOverlay(loc, mapViewConfig.getPositionStatus(), compassFallback);
            lastCenterX = (int)st.centerPtX;
            lastCenterY = (int)st.centerPtY;
        }
    }

    /**
     * 罗盘获取角度
     */
    private void handleSensorAngle(int iAngleX){
        // Readings are stored and acted on only while the SDK location layer is in use.
        if (useMapLocation){
            sensorAngle = iAngleX;
        }else {
            return;
        }

        // TRACKING status ignores compass readings entirely.
        if (mapViewConfig.getPositionStatus() != MapViewConfig.PositionStatus.TRACKING) {
            if (routeAngle == Integer.MIN_VALUE){
                // Throttled by ANGLE_STEP: after 100, a reading of 102 is ignored and 103 is
                // applied.
                if (lastAppliedAngle == Integer.MIN_VALUE || Math.abs(lastAppliedAngle - iAngleX) >= ANGLE_STEP) {
                    lastAppliedAngle = iAngleX;
                    final LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                    if (loc != null) {
                        float dir = loc.direction;
                        float speed = loc.speed;
                        MapStatus st = mapView.getMapStatus();
                        if (mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                            st.centerPtX = (int)loc.longitude;
                            st.centerPtY = (int)loc.latitude;
                            // Moving fast uses the GPS heading and stamps the time; when slower,
                            // that heading is held for 30 s before the compass takes over, e.g.
                            // heading 80 at t=0 is still drawn at t=10 s, and the compass from
                            // t=31 s.
                            if (speed > MOVING_SPEED_THRESHOLD) {
                                lastRotation = (int) dir;
                                lastRotationTime = System.currentTimeMillis();
                                st.rotation = lastRotation;
                            } else {
                                long timeDiff = System.currentTimeMillis() - lastRotationTime;
                                st.rotation = (timeDiff <= ROTATION_HOLD_MILLIS) ? lastRotation : iAngleX;
                            }
                            mapView.setMapStatus(st);
                            // Keeps the overlay arrow aligned with the map rotation.
                            loc.direction = st.rotation;
                        } else {
                            // Outside compass mode the map is not rotated; only the arrow uses the
                            // GPS heading when fast, the compass otherwise.
                            loc.direction = speed > MOVING_SPEED_THRESHOLD ? (int)dir : iAngleX;
                        }
                        // Fallback is off because the heading has already been chosen here.
                        updateLocOverlay(loc, mapViewConfig.getPositionStatus(), false);
                    }
                }
            }else {
                // With a route angle known, every reading is processed without the ANGLE_STEP
                // throttle.
                final LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                if (loc != null) {
                    float dir = loc.direction;
                    float speed = loc.speed;

                    // Compass within 90 degrees of the route: slow motion takes the route angle,
                    // faster motion the GPS heading, standstill the route angle only within
                    // routeAngleTolerance; otherwise the compass wins. Route 10 and compass 350
                    // differ by 20, so at standstill 10 is drawn.
                    if (angleDiff(iAngleX, routeAngle) < 90) {

                        if (speed >= 0.01) {
                            if (speed <= lowSpeedThreshold) {
                                loc.direction = routeAngle;
                            } else {
                                loc.direction = dir;
                            }
                        } else {
                            if (angleDiff(iAngleX, routeAngle) < routeAngleTolerance) {
                                loc.direction = routeAngle;
                            } else {
                                loc.direction = iAngleX;
                            }
                        }

                    } else {
                        loc.direction = iAngleX;
                    }

                    // Compass mode also recenters and rotates the map to the chosen heading.
                    if (mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                        MapStatus st = mapView.getMapStatus();
                        st.centerPtX = (int)loc.longitude;
                        st.centerPtY = (int)loc.latitude;
                        st.rotation = (int) loc.direction;
                        mapView.setMapStatus(st);
                    }

                    updateLocOverlay(loc, mapViewConfig.getPositionStatus(), false);
                }
            }
        }
    }

    private static int angleDiff(int a, int b) {
        // Gives the smaller angle between two headings, 0 to 180: for 350 and 10, 340 exceeds 180
        // so 20 is returned.
        int d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    private void resetLocationIcon() {
        // Clears a car icon left by an earlier state; relies on mapView already being set.
        if (locationIconChanged) {
            mapView.clearDefaultLocationLayerData(new Bundle());
            locationIconChanged = false;
        }
    }

    @Override
    public void onSensorChanged(int angle) {
        handleSensorAngle(angle);
    }

    /**
     * 设置是否使用ＳＤＫ的定位图层
     */
    public void setUseMapLocation(boolean state){
        useMapLocation = state;
    }
    public boolean getUseMapLocation(){
        return useMapLocation;
    }
    public void updateLocationUseNavi(float angle, double locationX, double locationY) {
        // Handles a position supplied by navigation instead of the GPS fix; nothing happens
        // without a current location.
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        if (loc == null) {
            return;
        }
        // Edits a clone rather than the object getCurLocation returned, keeping its fields such as
        // speed and accuracy.
        LocationManager.LocData mCurLocData = loc.clone();
        // Converts the navigation coordinate from the "wgs84" system; a null result drops the
        // update.
        Point point = CoordinateUtilEx.Coordinate_encryptEx((float)locationX, (float)locationY, "wgs84");
        if (point != null) {
            mCurLocData.latitude = point.getDoubleY();
            mCurLocData.longitude = point.getDoubleX();
            mCurLocData.direction = angle;
            LogUtil2.e("DrivingMode", "angle = " + angle + "; mCurLocData.latitude = " + mCurLocData.latitude + "; mCurLocData.longitude = " + mCurLocData.longitude);
            // Following and compass modes recenter the map, which redraws only when the integer
            // center moves; other statuses redraw the overlay alone.
            if (mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.FOLLOWING || mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                moveMapToLocation(mCurLocData, false);
            } else {
                updateLocOverlay(mCurLocData, mapViewConfig.getPositionStatus(), false);
            }
        }
    }

    public void changeCarIcon() {
        List<OverlayLocationData> iConList = new ArrayList<>();
        Bitmap iconImage = null;
        OverlayLocationData tempLoc = new OverlayLocationData();
        InputStream inputStream = null;
        try {
            // Loads the car icon asset through AssetsManager; a missing stream returns early, and
            // the finally block still closes it.
            ScheduleConfig scheduleConfig = new ScheduleConfig(DataTaskType.forUpdateData(), ScheduleTag.NULL);
            AssetsTask pkgTask = new AssetsTask(AppContext.getContext(), "route_car_icon.png");
            AssetsManager.open(Module.ROUTE_CAR_MODULE, pkgTask, scheduleConfig);
            inputStream = pkgTask.getInputStream();
            if (inputStream == null) {
                return;
            }
            iconImage = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogUtil2.e("icon change failed");
        } finally {
            FileUtils.close(inputStream);
        }
        // The icon is drawn at 50 by 68 and named "caricon"; the flag is set even when no map view
        // exists.
        if (iconImage != null) {
            tempLoc.setImage(iconImage);
            tempLoc.setImgHeight(68);
            tempLoc.setImgWidth(50);
            tempLoc.setImgName("caricon");
            tempLoc.setRotation(1);
            iConList.add(tempLoc);
            if (mapView != null) {
                mapView.setDefaultLocationLayerData(iConList);
            }
            locationIconChanged = true;
        }
    }

    public  void clearLocationIcon() {
        // Falls back to the factory's map view when onStateCreate has not run yet; the flag is set
        // either way, so the next onStateCreate clears again.
        if (mapView != null) {
            mapView.clearDefaultLocationLayerData(new Bundle());
        } else if (MapViewFactory.getInstance().getMapView()!=null){
            MapViewFactory.getInstance().getMapView().clearDefaultLocationLayerData(new Bundle());
        }
        locationIconChanged=true;
    }
}
