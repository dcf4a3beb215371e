/*
 * Feeds the map app's location fixes into the navigation engine. Ordinary fixes reach
 * locationListener, are converted to GCJ-02 latitude and longitude, and are stored as
 * NaviLocationCenter's last location. A scheduled task then pushes the stored fix to
 * NavLocationController and the center's listeners. VDR fixes reach vdrListener, are packed into a
 * Bundle and handed to guidance and trajectory recording. startVdr2 reads a status from the first
 * JSON string to decide whether vdrListener stays attached. One shared instance comes from a
 * holder class.
 */
package com.baidu.baidunavis;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.control.NavLocationController;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.VdrLocationChangeListener;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.datastruct.NaviLocationData;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.location.NaviLocationCenter;
import com.baidu.navisdk.util.location.SystemGpsManager;
import com.baidu.navisdk.util.logic.LocationReceiveMonitor;
import com.baidu.navisdk.util.logic.NaviDebugSwitch;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class VdrLocationManager {

    private VdrLocationManager() {
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which the JVM's class
     * initialization makes thread-safe.
     */
    public static VdrLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Requests BD09 coordinates, which are then converted with bd09mcTogcj02ll; its x becomes
     * longitude and its y becomes latitude.
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            return CoordType.CoordType_BD09;
        }

        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            NaviLocationData locData_new = new NaviLocationData();

            locData_new.accuracy = locData.accuracy;
            locData_new.direction = locData.direction;
            locData_new.satellitesNum = locData.satellitesNum;
            // km/h to m/s
            locData_new.speed = locData.speed / 3.6f;
            locData_new.locType = locData.type;
            try {
                // A throw anywhere in this block skips storing and scheduling the fix, but the
                // receive monitor below is still notified.
                Point gcjPoint = CoordinateUtil.bd09mcTogcj02ll(locData.longitude, locData.latitude);
                locData_new.latitude = gcjPoint.getDoubleY();
                locData_new.longitude = gcjPoint.getDoubleX();
                // Debug switch: replace the real position with a fixed test point
                if (NaviDebugSwitch.useFixedTestLocation) {
                    GeoPoint mTestStartPoint = CoordConvert.llToGeoPoint(116.30119, 40.040642);
                    locData_new.longitude = mTestStartPoint.getLongitudeE6() / 100000.0;
                    locData_new.latitude = mTestStartPoint.getLatitudeE6() / 100000.0;
                }
                locData_new.altitude = locData.altitude;
                locData_new.indoorState = locData.indoorState;
                locData_new.networkLocType = locData.networkLocType;
                // This must happen before scheduling, because locationTask reads the stored last
                // location rather than this object.
                NaviLocationCenter.getInstance().setLastLocation(locData_new);
                // Cancelling any pending run before resubmitting leaves at most one queued run, so
                // a burst of fixes collapses into one update that uses the newest stored fix.
                NaviTaskScheduler.getInstance().cancelTask(locationTask, true);
                NaviTaskScheduler.getInstance().submitTask(locationTask, new NaviTaskConfig(100, 0));
            } catch (Throwable e) {
            }

            // This runs for every callback, including ones whose conversion failed.
            LocationReceiveMonitor.getInstance().onLocationReceived();
        }
    };

    /**
     * The same listener object is registered here and removed in stopLocationListening, so the two
     * calls pair up.
     */
    public void startLocationListening() {
        NaviAppManager.getInstance().addLocationChangeListener(this.locationListener);
    }

    public void stopLocationListening() {
        NaviAppManager.getInstance().removeLocationChangeListener(locationListener);
    }

    /**
     * Enabling needs a live navigation activity for its application context; if there is none,
     * nothing starts and no error is raised.
     */
    public void setGpsEnabled(boolean enabled) {
        if (enabled) {
            if (NaviActivityHolder.getInstance().getActivity() != null) {
                SystemGpsManager.getInstance().startLocate(NaviActivityHolder.getInstance().getActivity().getApplicationContext());
            }

        } else {
            SystemGpsManager.getInstance().stopLocate();
        }
    }

    private NamedTask locationTask = new NamedTask("onLocationChange", null) {
        @Override
        protected Object execute() {
            // A null last location makes the run do nothing.
            NaviLocationData locData = NaviLocationCenter.getInstance().getLastLocation();
            if (locData != null) {
                NavLocationController.getInstance().updateLocation(locData);
                NaviLocationCenter.getInstance().notifyLocationChanged(locData);
            }
            return null;
        }
    };

    private VdrLocationChangeListener vdrListener = new VdrLocationChangeListener() {

        @Override
        public void onReceivedVdrLocation(LocationManager.LocData locData, double[] vdrData) {
            // The setting is checked on every callback, so turning VDR off takes effect without
            // detaching the listener.
            if (!BNSettingManager.isVDREnabled()) {
                if (LogUtil2.LOGGABLE) {
                    LogUtil2.log("onReceivedVdrLocation", "VDR disabled");
                }
                return;
            }

            if (LogUtil2.LOGGABLE) {
                if (vdrData != null) {
                    LogUtil2.log("onReceivedVdrLocation", "vdrData:" + Arrays.toString(vdrData));
                } else {
                    LogUtil2.log("onReceivedVdrLocation", "vdrData,null");
                }
            }
            if (vdrData == null) {
                return;
            }

            // Indices 1 to 11 are read and index 0 is not, so the array must hold at least 12
            // elements.
            Bundle gpsData = new Bundle();
            gpsData.putDouble("longtitude", vdrData[1]);
            gpsData.putDouble("latitude", vdrData[2]);
            gpsData.putFloat("lonConfidence", (float) vdrData[3]);
            gpsData.putFloat("latConfidence", (float) vdrData[4]);
            gpsData.putFloat("locConfidence", (float) vdrData[5]);

            gpsData.putFloat("direction", (float) vdrData[6]);
            gpsData.putFloat("dirConfidence", (float) vdrData[7]);

            gpsData.putFloat("speed", (float) vdrData[8]);
            gpsData.putFloat("speedConfidence", (float) vdrData[9]);

            gpsData.putFloat("dirBias", (float) vdrData[10]);
            gpsData.putFloat("dirBiasConfidence", (float) vdrData[11]);
            // The time is whole seconds since boot; for example, an uptime of 125400 ms gives 125.
            gpsData.putLong("vdrGpsTime", SystemClock.uptimeMillis() / 1000);

            // The same Bundle goes to guidance and then to trajectory recording.
            JNIGuidanceControl.getInstance().triggerVDRDataChange(gpsData);

            JNITrajectoryControl.sInstance.trajectoryRecoding(gpsData);

        }
    };


    /**
     * A status of 0 detaches vdrListener, and any other value, including the -1 parse fallback,
     * attaches it. The list is passed to startVdr in every case. For example, {"navi_status":0}
     * removes the listener and {"navi_status":1} adds it.
     */
    public boolean startVdr2(ArrayList<String> list) {
        int state = parseNaviStatus(list);
        if (LogUtil2.LOGGABLE) {
            LogUtil2.log("startVdr", "state:" + state);
        }
        if (state == 0) {
            LocationManager.getInstance().removeVdrLocationChangeLister(vdrListener);
        } else {
            LocationManager.getInstance().addVdrLocationChangeLister(vdrListener);
        }
        return LocationManager.getInstance().startVdr(list);
    }

    /**
     * Returns -1 if the list is null or empty, the first string is empty, it lacks the text
     * navi_status, or it is not valid JSON. Because the check is a substring test, a string that
     * mentions navi_status without holding it as a top-level number passes, and optInt then
     * returns 0.
     */
    private int parseNaviStatus(ArrayList<String> list) {
        int state = -1;
        if (list != null && list.size() >= 1) {
            String str = list.get(0);
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("navi_status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        state = jsonObject.optInt("navi_status");
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return state;
    }

    public boolean stopVdr2() {
        // The listener is detached before VDR is stopped, so no callbacks reach the engine during
        // shutdown.
        LocationManager.getInstance().removeVdrLocationChangeLister(vdrListener);
        return LocationManager.getInstance().stopVdr();
    }

    private static class SingletonHolder {
        private static VdrLocationManager instance = new VdrLocationManager();
    }
}
