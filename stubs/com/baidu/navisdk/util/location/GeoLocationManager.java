// Stand-in for the navigation engine's location source: keeps listeners and hands them the fixes it is given; the device sends none by itself.
package com.baidu.navisdk.util.location;

import android.content.Context;

import com.baidu.navisdk.comapi.location.LocationChangeListener;
import com.baidu.navisdk.model.CurrentLocationModel;
import com.baidu.navisdk.model.datastruct.LocData;

import java.util.ArrayList;
import java.util.List;

public class GeoLocationManager {
    private static final GeoLocationManager INSTANCE = new GeoLocationManager();

    private final List<LocationChangeListener> listeners = new ArrayList<>();
    private Context context;

    public static GeoLocationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void uninit() {
        context = null;
    }

    public synchronized void addLocationListener(LocationChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeLocationListener(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    /** Passes a fix to every listener; the GCJ-02 fix becomes the last location. */
    public void updateLocation(LocData wgs84, LocData gcj02) {
        CurrentLocationModel.getInstance().setLastLocation(gcj02);
        List<LocationChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (LocationChangeListener l : copy) {
            l.onLocationChange(gcj02);
            l.onWgs84LocationChange(wgs84, gcj02);
        }
    }
}
