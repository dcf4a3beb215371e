// Stand-in for the navigation engine's location source: keeps listeners and hands them the fixes it is given; a listener added while
// the source is initialised first gets the device's current position (the location stand-in's), as a started source reports a fix.
package com.baidu.navisdk.util.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.location.LocationManager;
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

    public synchronized void addLocationListener(final LocationChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (context != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliverCurrentFix(listener);
                    }
                });
            }
        }
    }

    private void deliverCurrentFix(LocationChangeListener listener) {
        synchronized (this) {
            if (!listeners.contains(listener)) {
                return;
            }
        }
        LocationManager.LocData device = LocationManager.getInstance()
                .getCurLocation(com.baidu.mapframework.location.LocationChangeListener.CoordType.CoordType_GCJ02);
        LocData fix = new LocData();
        fix.longitude = device.longitude;
        fix.latitude = device.latitude;
        fix.accuracy = device.accuracy;
        fix.satellitesNum = device.satellitesNum;
        fix.locTime = device.locTime;
        CurrentLocationModel.getInstance().setLastLocation(fix);
        listener.onLocationChange(fix);
        listener.onWgs84LocationChange(fix.copy(), fix);
    }

    public synchronized void removeLocationListener(LocationChangeListener listener) {
        listeners.remove(listener);
    }
}
