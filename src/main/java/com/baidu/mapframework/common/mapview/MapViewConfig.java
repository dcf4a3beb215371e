package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.AppContext;

import java.io.File;

/**
 * The app's map preferences: map mode, locate-button state, traffic and predicted traffic, kept in
 * shared preferences, and the data directory the map runs on.
 */
public class MapViewConfig {
    private static final String PREFS = "map_view_config";
    private static final MapViewConfig INSTANCE = new MapViewConfig();

    public enum MapMode {
        _2D, _3D, SATELLITE
    }

    public enum PositionStatus {
        NORMAL, LOCATING, FOLLOWING, COMPASS, TRACKING
    }

    private MapMode mapMode;
    private PositionStatus positionStatus = PositionStatus.NORMAL;
    private int predictType;
    private Context engineContext;
    private String engineDataPath;

    public static MapViewConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public MapMode getMapMode() {
        if (mapMode == null) {
            mapMode = MapMode.values()[prefs().getInt("map_mode", MapMode._2D.ordinal())];
        }
        return mapMode;
    }

    public void setMapMode(MapMode mode) {
        mapMode = mode;
        prefs().edit().putInt("map_mode", mode.ordinal()).apply();
    }

    public PositionStatus getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(PositionStatus status) {
        positionStatus = status;
    }

    public boolean isTraffic() {
        return prefs().getBoolean("traffic", false);
    }

    public void setTraffic(boolean on) {
        prefs().edit().putBoolean("traffic", on).apply();
    }

    /** Asks that traffic be switched on the next time the map starts. */
    public void setShouldTurnOnTraffic(boolean on) {
        prefs().edit().putBoolean("should_turn_on_traffic", on).apply();
        if (on) {
            setTraffic(true);
        }
    }

    /** 0 is live traffic, other values a predicted-traffic time choice. */
    public int getPredictType() {
        return predictType;
    }

    public void setPredictType(int type) {
        predictType = type;
    }

    /** Predicted traffic needs data on the device, and none is shipped. */
    public boolean isSupportPredict() {
        return false;
    }

    public boolean isPredictCity(String cityId) {
        return false;
    }

    public boolean getPredictTrafficUserOpen() {
        return prefs().getBoolean("predict_traffic_user_open", false);
    }

    /**
     * The map data directory the engine runs on: that of the storage in use when the process first
     * asked. Another storage chosen later takes effect after a restart.
     */
    public synchronized String getAppSdcardPath() {
        Context ctx = AppContext.getContext();
        if (ctx != engineContext) {
            engineContext = ctx;
            StorageInformation storage = StorageSettings.getInstance().getCurrentStorage();
            engineDataPath = storage != null ? storage.getDataPath()
                    : new File(ctx.getFilesDir(), "mapdata").getAbsolutePath();
        }
        return engineDataPath;
    }
}
