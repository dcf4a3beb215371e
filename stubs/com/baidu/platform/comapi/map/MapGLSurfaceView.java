// Stand-in for the map engine's renderer view: a plain view in a solid colour that keeps the map status, the traffic layer and overlays.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomEvent;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain Android View that holds a MapStatus and stands in for the map renderer. Touches go
 * through a GestureDetector whose callbacks first forward each gesture to a copy of the registered
 * gesture listeners. A scroll then shifts the centre by the pixel delta times 2^(18 - level), a
 * double tap raises the level by one, and a single tap goes to the added itemized overlays from
 * last to first, then to the map view listeners. Every status change invalidates the view and
 * posts a move event on BMEventBus, plus a zoom-update event when the level changed. getMapStatus
 * returns a copy whose winRound and geoRound are filled from the view size, 1280 x 720 while the
 * view is unmeasured. animateTo applies the status at once and only delays the finish callback,
 * and drawing is one solid colour.
 */
public class MapGLSurfaceView extends View {
    static final int DAY_COLOR = Color.rgb(245, 243, 240);
    static final int TRAFFIC_COLOR = Color.rgb(238, 243, 236);
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    private static final int ITS_ROUTE_OVERLAY_COUNT = 3;

    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<Overlay> engineOverlays = new ArrayList<>();
    private final List<ITSRouteOverlay> itsRouteOverlays = new ArrayList<>();
    private final List<MapViewListener> mapViewListeners = new ArrayList<>();
    private final List<GestureDetector.SimpleOnGestureListener> gestureListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private ExecutorService singleThreadPool;
    private MapStatus status = new MapStatus();
    private boolean traffic;
    private int[] itsPreTime = new int[3];
    private boolean animating;
    private boolean movedByUser;

    private final Runnable animationFinish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            for (MapViewListener listener : new ArrayList<>(mapViewListeners)) {
                listener.onMapAnimationFinish();
            }
        }
    };

    public MapGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(DAY_COLOR);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onSingleTapConfirmed(e);
                }
                onMapTap((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onDoubleTap(e);
                }
                if (controller.isDoubleClickZoom()) {
                    setZoomLevel(status.level + 1);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onLongPress(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onFling(e1, e2, vx, vy);
                }
                return true;
            }

            /** Drags the map with the finger. */
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                for (GestureDetector.SimpleOnGestureListener l : listeners()) {
                    l.onScroll(e1, e2, dx, dy);
                }
                double units = MapController.unitsPerPixel(status.level);
                status.centerPtX += dx * units;
                status.centerPtY -= dy * units;
                movedByUser = true;
                onStatusChanged(false);
                return true;
            }
        }, handler);
        for (int i = 0; i < ITS_ROUTE_OVERLAY_COUNT; i++) {
            itsRouteOverlays.add(new ITSRouteOverlay(i));
        }
    }

    // ---- status ----

    /** A copy of the current status; change it and pass it back with setMapStatus or animateTo. */
    public MapStatus getMapStatus() {
        MapStatus copy = new MapStatus(status);
        fillRounds(copy);
        return copy;
    }

    public void setMapStatus(MapStatus newStatus) {
        if (newStatus == null) {
            return;
        }
        float oldLevel = status.level;
        status = new MapStatus(newStatus);
        status.level = clampLevel(status.level);
        movedByUser = false;
        onStatusChanged(oldLevel != status.level);
    }

    /** Moves at once; listeners hear onMapAnimationFinish after the duration. */
    public void animateTo(MapStatus newStatus, int durationMs) {
        setMapStatus(newStatus);
        animating = true;
        handler.removeCallbacks(animationFinish);
        handler.postDelayed(animationFinish, Math.max(0, durationMs));
    }

    boolean isAnimating() {
        return animating;
    }

    boolean isMovedByUser() {
        return movedByUser;
    }

    public float getZoomLevel() {
        return status.level;
    }

    public void setZoomLevel(float level) {
        float clamped = clampLevel(level);
        if (clamped == status.level) {
            return;
        }
        status.level = clamped;
        onStatusChanged(true);
        BMEventBus.getInstance().post(new MapZoomEvent());
    }

    private static float clampLevel(float level) {
        return Math.max(MapController.MIN_LEVEL, Math.min(MapController.MAX_LEVEL, level));
    }

    private void onStatusChanged(boolean levelChanged) {
        invalidate();
        BMEventBus.getInstance().post(new MapMoveEvent(false));
        if (levelChanged) {
            BMEventBus.getInstance().post(new MapZoomUpdateEvent());
        }
    }

    private void fillRounds(MapStatus st) {
        int w = getViewWidth();
        int h = getViewHeight();
        st.winRound.left = 0;
        st.winRound.top = 0;
        st.winRound.right = w;
        st.winRound.bottom = h;
        double units = MapController.unitsPerPixel(st.level);
        st.geoRound.left = (long) (st.centerPtX - w / 2.0 * units);
        st.geoRound.right = (long) (st.centerPtX + w / 2.0 * units);
        st.geoRound.top = (long) (st.centerPtY + h / 2.0 * units);
        st.geoRound.bottom = (long) (st.centerPtY - h / 2.0 * units);
    }

    public MapStatus.GeoBound getGeoRound() {
        return getMapStatus().geoRound;
    }

    /** The level at which the bound fills the whole view. */
    public float getZoomToBound(MapBound bound) {
        return getZoomToBound(bound, getViewWidth(), getViewHeight());
    }

    public float getZoomToBoundF(MapBound bound) {
        return getZoomToBound(bound);
    }

    /** The level at which the bound fits the pixel area of screenBound (the whole view when that is empty). */
    public float GetFZoomToBoundF(MapBound bound, MapBound screenBound) {
        int w = 0;
        int h = 0;
        if (screenBound != null && screenBound.leftBottomPt != null && screenBound.rightTopPt != null) {
            w = (int) Math.abs(screenBound.rightTopPt.getDoubleX() - screenBound.leftBottomPt.getDoubleX());
            h = (int) Math.abs(screenBound.rightTopPt.getDoubleY() - screenBound.leftBottomPt.getDoubleY());
        }
        return getZoomToBound(bound, w > 0 ? w : getViewWidth(), h > 0 ? h : getViewHeight());
    }

    /** The level at which the bound fits a width x height pixel area, within the level range. */
    public float getZoomToBound(MapBound bound, int width, int height) {
        double bw = Math.abs(bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX());
        double bh = Math.abs(bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY());
        double units = Math.max(bw / Math.max(1, width), bh / Math.max(1, height));
        if (units <= 0) {
            return MapController.MAX_LEVEL;
        }
        return clampLevel((float) (18 - Math.log(units) / Math.log(2)));
    }

    int getViewWidth() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    int getViewHeight() {
        return getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- layers ----

    /** Switching traffic on loads the layer's data, which the data engine reports once it is there. */
    public void setTraffic(boolean on) {
        traffic = on;
        invalidate();
        if (on) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (traffic) {
                        MapDataEngine.getInstance().dispatch(MapDataEngine.MSG_TRAFFIC_DATA, 0);
                    }
                }
            });
        }
    }

    /** Sets the time of predicted traffic; all zero means live traffic. */
    public void setItsPreTime(int day, int hour, int minute) {
        itsPreTime = new int[] {day, hour, minute};
    }

    public boolean isPredictTraffic() {
        return traffic && (itsPreTime[0] != 0 || itsPreTime[1] != 0 || itsPreTime[2] != 0);
    }

    public void setDefaultLocationLayerData(List<OverlayLocationData> data) {
        invalidate();
    }

    public void clearDefaultLocationLayerData(Bundle bundle) {
        invalidate();
    }

    // ---- overlays ----

    public void addOverlay(Overlay overlay) {
        if (overlay != null && !overlays.contains(overlay)) {
            overlays.add(overlay);
            invalidate();
        }
    }

    public void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            invalidate();
        }
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** The engine's own overlay of a class, made on first use. */
    public synchronized Overlay getOverlay(Class<? extends Overlay> cls) {
        for (Overlay overlay : engineOverlays) {
            if (overlay.getClass() == cls) {
                return overlay;
            }
        }
        try {
            Overlay overlay = cls.newInstance();
            overlay.mLayerID = engineOverlays.size() + 1;
            engineOverlays.add(overlay);
            return overlay;
        } catch (Exception e) {
            return null;
        }
    }

    /** The overlay with a layer id, among the engine's and the added ones; null if none. */
    public Overlay getOverlay(int layerId) {
        for (Overlay overlay : engineOverlays) {
            if (overlay.mLayerID == layerId) {
                return overlay;
            }
        }
        for (Overlay overlay : overlays) {
            if (overlay.mLayerID == layerId) {
                return overlay;
            }
        }
        return null;
    }

    public List<ITSRouteOverlay> getITSRouteOverlays() {
        return itsRouteOverlays;
    }

    public void refresh(Overlay overlay) {
        invalidate();
    }

    // ---- listeners and gestures ----

    public void addMapViewListener(MapViewListener listener) {
        if (listener != null && !mapViewListeners.contains(listener)) {
            mapViewListeners.add(listener);
        }
    }

    public void removeMapViewListener(MapViewListener listener) {
        mapViewListeners.remove(listener);
    }

    public void addSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListeners.remove(listener);
    }

    private List<GestureDetector.SimpleOnGestureListener> listeners() {
        return new ArrayList<>(gestureListeners);
    }

    /** Touches drive the map's own gestures; listeners added with addSimpleOnGestureListener hear them too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** A tap: item taps on the added itemized overlays first, else an empty-map tap. */
    private void onMapTap(int x, int y) {
        if (!controller.isMapClickEnable()) {
            return;
        }
        GeoPoint pt = projection.fromPixels(x, y);
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).dispatchTap(x, y, this)) {
                return;
            }
        }
        for (MapViewListener listener : new ArrayList<>(mapViewListeners)) {
            if (!listener.onTap(x, y, pt)) {
                listener.onClickedBackground(x, y);
            }
        }
    }

    // ---- lifecycle and drawing ----

    public void onPause() {
    }

    public void onResume() {
        invalidate();
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onDestroyforWidget() {
        handler.removeCallbacks(animationFinish);
        animating = false;
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
            singleThreadPool = null;
        }
    }

    public synchronized ExecutorService getSingleThreadPool() {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    /** The map is one solid colour, a little greener while the traffic layer is on. */
    void drawMap(Canvas canvas) {
        canvas.drawColor(traffic ? TRAFFIC_COLOR : DAY_COLOR);
    }

    /** Writes the view as a PNG file; false when it cannot be written. */
    public boolean saveScreenToLocal(String path) {
        Bitmap bitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.ARGB_8888);
        drawMap(new Canvas(bitmap));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
