// Stand-in for the location engine: reports the position set in a setting (default a city centre) and tells listeners.
package com.baidu.mapframework.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The position comes from the system property "debug.location" or, without it, the shared
 * preference "location" in the file "location_setting", both "longitude,latitude" in WGS-84
 * degrees. Without either it is the centre of Beijing.
 */
public class LocationManager {
    public static final String PREFS = "location_setting";
    public static final String KEY_LOCATION = "location";
    public static final String PROPERTY_LOCATION = "debug.location";
    static final double DEFAULT_LONGITUDE = 116.404;
    static final double DEFAULT_LATITUDE = 39.915;
    /** LocData.type of a satellite fix. */
    public static final int TYPE_GPS = 61;
    private static final int SATELLITES = 8;
    private static final LocationManager INSTANCE = new LocationManager();

    private final List<LocationChangeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private LocData current;

    /** One position fix. With CoordType BD09 longitude/latitude are map units (x, y); with GCJ02 degrees. */
    public static class LocData implements Cloneable {
        public double longitude;
        public double latitude;
        public float accuracy;
        public float speed;
        public float direction;
        public double altitude;
        public int type;
        public String networkLocType = "";
        public int satellitesNum;
        public long locTime;
        public String city = "";
        public String cityCode = "";
        public String district = "";
        public String addr = "";
        public String buildingId;
        public String floorId;

        public boolean isValid() {
            return type == TYPE_GPS && (longitude != 0 || latitude != 0);
        }

        /**
         * Data for the location overlay: {"x","y","radius","direction","compass"}, position in
         * the units of this fix and the accuracy radius in metres.
         */
        public String toLocationOverlayJsonString(boolean compass) {
            try {
                return new JSONObject().put("x", longitude).put("y", latitude).put("radius", accuracy)
                        .put("direction", direction).put("compass", compass).toString();
            } catch (JSONException e) {
                return "";
            }
        }

        public LocData copy() {
            return clone();
        }

        @Override
        public LocData clone() {
            try {
                return (LocData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        read();
    }

    public void startLoc() {
        started = true;
        read();
        notifyListeners();
    }

    public void reStartService() {
        startLoc();
    }

    /** Re-reads the setting, so a changed position is reported. */
    public void onResume() {
        if (started) {
            read();
            notifyListeners();
        }
    }

    public void unInit() {
        started = false;
    }

    public boolean isLocationValid() {
        return started && getCurLocation(null).isValid();
    }

    /** The current fix; never null. A null type means map units. */
    public LocData getCurLocation(LocationChangeListener.CoordType coordType) {
        if (current == null) {
            read();
        }
        LocData data = current.clone();
        if (coordType == LocationChangeListener.CoordType.CoordType_GCJ02) {
            double[] degrees = readDegrees();
            data.longitude = degrees[0];
            data.latitude = degrees[1];
        }
        return data;
    }

    public void addLocationChangeLister(LocationChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (started) {
                notifyListener(listener);
            }
        }
    }

    public void removeLocationChangeLister(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    /** Whether the user allowed downloads over a Wi-Fi hot spot. */
    public void setHotSpotUserCallbackInfo(boolean confirmed) {
    }

    private void notifyListeners() {
        for (LocationChangeListener listener : new ArrayList<>(listeners)) {
            notifyListener(listener);
        }
    }

    private void notifyListener(final LocationChangeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChange(getCurLocation(listener.onGetCoordType()));
                }
            }
        });
    }

    private synchronized void read() {
        double[] degrees = readDegrees();
        Point p = CoordinateUtilEx.Coordinate_encryptEx((float) degrees[0], (float) degrees[1], "wgs84");
        LocData data = new LocData();
        data.longitude = p.getDoubleX();
        data.latitude = p.getDoubleY();
        data.type = TYPE_GPS;
        data.satellitesNum = SATELLITES;
        data.accuracy = 10f;
        data.locTime = System.currentTimeMillis();
        CityIdLookup.City city = CityIdLookup.findCity(p.getDoubleX(), p.getDoubleY());
        if (city != null) {
            data.city = city.name;
            data.cityCode = String.valueOf(city.id);
            data.addr = city.name;
        }
        current = data;
    }

    /** {longitude, latitude} in WGS-84 degrees from the property, the preference or the default. */
    private static double[] readDegrees() {
        String value = systemProperty(PROPERTY_LOCATION);
        if (TextUtils.isEmpty(value)) {
            Context ctx = AppContext.getContext();
            if (ctx != null) {
                value = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCATION, null);
            }
        }
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // falls back to the default
                }
            }
        }
        return new double[] {DEFAULT_LONGITUDE, DEFAULT_LATITUDE};
    }

    private static String systemProperty(String key) {
        String value = System.getProperty(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
