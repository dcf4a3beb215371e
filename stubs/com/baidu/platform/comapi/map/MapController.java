// Stand-in for the map engine's controller of one map view: status, zoom scale, gesture switches, theme and screenshots.
package com.baidu.platform.comapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.offline.CityIdLookup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class MapController {
    public static final float MIN_LEVEL = 4f;
    public static final float MAX_LEVEL = 21f;
    /** Scale-bar length in metres for levels 0..21. */
    private static final int[] SCALE_DIS = {10000000, 5000000, 2000000, 1000000, 500000, 200000,
            100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2};

    /** How a status change is animated. */
    public enum AnimationType {
        eAnimationNone, eAnimationLevel, eAnimationArc, eAnimationViewall
    }

    private final MapGLSurfaceView mapView;
    private boolean doubleClickZoom = true;
    private boolean mapClickEnabled = true;
    private int mapTheme;
    private int mapScene;
    private CaptureMapListener captureMapListener;

    MapController(MapGLSurfaceView mapView) {
        this.mapView = mapView;
    }

    /** Map units per screen pixel at a level: 2^(18 - level). */
    static double unitsPerPixel(float level) {
        return Math.pow(2.0, 18.0 - level);
    }

    public static int getScaleDis(int level) {
        int i = Math.max(0, Math.min(SCALE_DIS.length - 1, level));
        return SCALE_DIS[i];
    }

    public MapStatus getMapStatus() {
        return mapView.getMapStatus();
    }

    public void setMapStatusWithAnimation(MapStatus status, int durationMs) {
        mapView.animateTo(status, durationMs);
    }

    public float getZoomLevel() {
        return mapView.getZoomLevel();
    }

    public int getScreenWidth() {
        return mapView.getViewWidth();
    }

    /** City id at the map centre. */
    public int getVMPMapCityCode() {
        MapStatus st = mapView.getMapStatus();
        return CityIdLookup.getCityId((int) st.centerPtX, (int) st.centerPtY);
    }

    /** Ground metres per pixel at the centre of the view. */
    public double getAdapterZoomUnitsEx() {
        MapStatus st = mapView.getMapStatus();
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(st.centerPtY / 6378137.0)) - Math.PI / 2);
        return unitsPerPixel(st.level) * Math.cos(Math.toRadians(lat));
    }

    public boolean isMapAnimationRunning() {
        return mapView.isAnimating();
    }

    /** True once the user has dragged the map since it was last placed by code. */
    public boolean isMovedMap() {
        return mapView.isMovedByUser();
    }

    public void set3DGestureEnable(boolean enable) {
    }

    public void setDoubleClickZoom(boolean enable) {
        doubleClickZoom = enable;
    }

    public boolean isDoubleClickZoom() {
        return doubleClickZoom;
    }

    public void setMapClickEnable(boolean enable) {
        mapClickEnabled = enable;
    }

    public boolean isMapClickEnable() {
        return mapClickEnabled;
    }

    public void setMapTheme(int theme, Bundle params) {
        mapTheme = theme;
    }

    public int getMapTheme() {
        return mapTheme;
    }

    /** Sets the theme together with the scene it is drawn for. */
    public void setMapThemeScene(int theme, int scene, Bundle params) {
        mapTheme = theme;
        mapScene = scene;
    }

    public int getMapScene() {
        return mapScene;
    }

    public void SetStyleMode(int mode) {
        mapView.invalidate();
    }

    public void setCaptureMapListener(CaptureMapListener listener) {
        captureMapListener = listener;
    }

    /**
     * Draws the view into a width x height bitmap and hands the PNG to the capture listener on the
     * main thread. False without a listener or with a size below 1.
     */
    public boolean setScreenShotParam(int type, int width, int height, long a, long b, int c) {
        final CaptureMapListener listener = captureMapListener;
        if (listener == null || width < 1 || height < 1) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mapView.drawMap(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        final Bundle bundle = new Bundle();
        bundle.putByteArray("data", out.toByteArray());
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenshotBytes(bundle, true);
            }
        });
        return true;
    }

    /**
     * Projects a point onto a path. Input: {"x":..,"y":..,"path":[x0,y0,x1,y1,...]} in map units;
     * output {"outX":..,"outY":..}, the nearest point on the path, or "" when the input does not parse.
     */
    public String getProjectionPt(String json) {
        try {
            JSONObject in = new JSONObject(json);
            double x = in.getDouble("x");
            double y = in.getDouble("y");
            JSONArray path = in.getJSONArray("path");
            double bestX = 0, bestY = 0, best = Double.MAX_VALUE;
            for (int i = 0; i + 3 < path.length(); i += 2) {
                double x0 = path.getDouble(i), y0 = path.getDouble(i + 1);
                double x1 = path.getDouble(i + 2), y1 = path.getDouble(i + 3);
                double dx = x1 - x0, dy = y1 - y0;
                double len = dx * dx + dy * dy;
                double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - x0) * dx + (y - y0) * dy) / len));
                double px = x0 + t * dx, py = y0 + t * dy;
                double d = (px - x) * (px - x) + (py - y) * (py - y);
                if (d < best) {
                    best = d;
                    bestX = px;
                    bestY = py;
                }
            }
            if (best == Double.MAX_VALUE) {
                return "";
            }
            JSONObject out = new JSONObject();
            out.put("outX", bestX);
            out.put("outY", bestY);
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private final BaseMap baseMap = new BaseMap();

    /** The native base map, whose layers are not drawn. */
    public BaseMap getBaseMap() {
        return baseMap;
    }

    public static class BaseMap {
        public void ShowLayers(int layer, boolean show) {
        }
    }
}
