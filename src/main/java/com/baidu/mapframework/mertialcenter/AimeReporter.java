/*
 * Turns app, account, page, search, feedback and sensor events into JSON messages and hands each
 * one to AimeController.sendMessage as a string. Most public report methods wrap their work in a
 * ConcurrentTask tagged with the shared queueToken. Inside that task, an event object holding an
 * enum's code under an "ai_*" key is wrapped by sendEvent together with user info from
 * buildUserInfo and location state from buildLocationState. Callers pass a Bundle, such as one
 * from BundleFactory.createParams, which supplies the account token and the navigation,
 * international and scenery flags these builders read. Accelerometer and orientation samples are
 * held in static buffers and sent in batches of BATCH_SIZE through sendSensorData, and network
 * changes are filtered against the last reported type.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.cloud.switches.SwitchCloudController;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextHolder;
import com.baidu.platform.comapi.aime.AimeController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AimeReporter {

    /**
     * Number of samples collected per sensor buffer before one batch is sent: the 20th call to
     * addAccelerometerData flushes samples 1 to 20, and the 21st call starts a new batch.
     */
    private static final int BATCH_SIZE = 20;

    /**
     * Obtained once when the class loads; every task that sets this token joins the same queue
     * that ConcurrentManager gives out for the module.
     */
    private static QueueToken queueToken = ConcurrentManager.obtainSingleTaskQueue(Module.AIME_MODULE);

    /**
     * In each event enum, code is the integer written under that event's "ai_*" key; the enum
     * constant itself is never serialized.
     */
    public enum AppEvent {
        FIRST_LOC(1), FOREGOUND(2), BACKGROUND(3), EXIT(4);

        public int code;

        AppEvent(int code) {
            this.code = code;
        }
    }

    public enum AccountEvent {
        LOGIN(1), LOGOUT(2);

        public int code;

        AccountEvent(int code) {
            this.code = code;
        }
    }

    public enum HomePageEvent {
        ENTER(1), EXIT(2);

        public int code;

        HomePageEvent(int code) {
            this.code = code;
        }
    }

    /**
     * NONET is tracked by reportNetworkChange but is never sent as a value.
     */
    public enum NetworkType {
        NONET(0), WIFI(1), MOBILE(2);

        public int code;

        NetworkType(int code) {
            this.code = code;
        }
    }

    public enum HomeCompanyEvent {
        MODIFY(1);

        public int code;

        HomeCompanyEvent(int code) {
            this.code = code;
        }
    }

    public enum PlateNumEvent {
        MODIFY(1);

        public int code;

        PlateNumEvent(int code) {
            this.code = code;
        }
    }

    public enum TripEvent {
        MODIFY(1);

        public int code;

        TripEvent(int code) {
            this.code = code;
        }
    }

    public enum FavoriteEvent {
        MODIFY(1);

        public int code;

        FavoriteEvent(int code) {
            this.code = code;
        }
    }

    public enum SignEvent {
        MODIFY(1);

        public int code;

        SignEvent(int code) {
            this.code = code;
        }
    }

    public enum HistoryRecordEvent {
        MODIFY(1);

        public int code;

        HistoryRecordEvent(int code) {
            this.code = code;
        }
    }

    public enum DisplayTypeEvent {
        RGC(1), ROAMING(2);

        public int code;

        DisplayTypeEvent(int code) {
            this.code = code;
        }
    }

    public enum SetAttributeEvent {
        MODIFY(1);

        public int code;

        SetAttributeEvent(int code) {
            this.code = code;
        }
    }

    public enum SearchEvent {
        SEARCH(1);

        public int code;

        SearchEvent(int code) {
            this.code = code;
        }
    }

    public enum ClickPageEvent {
        CLICKPAGE(1);

        public int code;

        ClickPageEvent(int code) {
            this.code = code;
        }
    }

    public enum FeedbackEvent {
        FEEDBACK(1);

        public int code;

        FeedbackEvent(int code) {
            this.code = code;
        }
    }

    /**
     * Sends code 1 under "ai_app" with user and location state. Unlike the other reporters, a
     * failure here is logged under the "CAIME" tag rather than dropped.
     */
    public static void reportFirstLocation(final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_app", AppEvent.FIRST_LOC.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                    LogUtil2.e("CAIME", e.getMessage());
                }
            }
        };
        // Setting the token before submission places the task on the shared module queue used by
        // the other reporters.
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Follows the same flow as reportFirstLocation for any AppEvent. Exceptions inside the task
     * are ignored: for example, a null Bundle makes buildUserInfo throw, and the result is no
     * message and no log.
     */
    public static void reportAppEvent(final AppEvent appEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_app", appEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Last network type passed to reportNetworkChange, including NONET; it is null until the first
     * call and is read and written on the caller's thread before any task is queued.
     */
    private static NetworkType lastNetType;

    public static void reportNetworkChange(final AimeReporter.NetworkType netType, final Bundle params) {

        // Repeated types are skipped: WIFI then WIFI sends once, and WIFI then MOBILE sends
        // "ai_net" 2.
        if (lastNetType != null && lastNetType.code == netType.code) {
            return;
        }

        // Stored before the NONET check, so that a later switch from NONET back to WIFI or MOBILE
        // counts as a change and is reported.
        lastNetType = netType;

        // Losing the network is remembered but not sent.
        if (NetworkType.NONET.code == netType.code) {
            return;
        }

        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_net", netType.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportAccountEvent(final AimeReporter.AccountEvent accountEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_account", accountEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Builds and sends the same way as the other reporters, but the task goes straight to
     * executeTask without a queueToken being set.
     */
    public static void reportHomePageEvent(final AimeReporter.HomePageEvent homePageEvent, final Bundle params) {
        ConcurrentManager.executeTask(Module.AIME_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_homepage", homePageEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        }, ScheduleConfig.forData());
    }

    public static void reportHomeCompanyEvent(final AimeReporter.HomeCompanyEvent homeCompanyEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_homecompany", homeCompanyEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportPlateNumEvent(final AimeReporter.PlateNumEvent plateNumEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_platenum", plateNumEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportTripEvent(final AimeReporter.TripEvent tripEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_trip", tripEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Sends only an "ai_event" object with no "ai_user" or "ai_state", which is why it takes no
     * Bundle.
     */
    public static void reportFavoriteEvent(final AimeReporter.FavoriteEvent favoriteEvent) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject params = new JSONObject();
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_favorite", favoriteEvent.code);
                    params.put("ai_event", aiEventValue);
                    AimeController.getInstance().sendMessage(params.toString());
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportSignEvent(final AimeReporter.SignEvent signEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_sign", signEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportHistoryRecordEvent(final AimeReporter.HistoryRecordEvent historyRecordEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_historyrecord", historyRecordEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Assembles the message itself instead of using sendEvent so it can choose the state: RGC uses
     * the device location via buildLocationState, and any other value (ROAMING) uses the map
     * center via buildRoamState.
     */
    public static void reportDisplayTypeEvent(final AimeReporter.DisplayTypeEvent displayTypeEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEvent = new JSONObject();
                    aiEvent.put("ai_event", new JSONObject().put("ai_displaytype", displayTypeEvent.code));
                    aiEvent.put("ai_user", buildUserInfo(params));
                    if (displayTypeEvent.code == DisplayTypeEvent.RGC.code) {
                        aiEvent.put("ai_state", buildLocationState(params));
                    } else {
                        aiEvent.put("ai_state", buildRoamState());
                    }
                    AimeController.getInstance().sendMessage(aiEvent.toString());
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Sends the event with user info only; no "ai_state" is built, so the navigation and location
     * flags in params are not read.
     */
    public static void reportSetAttributeEvent(final AimeReporter.SetAttributeEvent setAttributeEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    //发送ai_user ,注册ai_event
                    final JSONObject aiEvent = new JSONObject();
                    aiEvent.put("ai_event", new JSONObject().put("ai_setatt", setAttributeEvent.code));
                    aiEvent.put("ai_user", buildUserInfo(params));
                    AimeController.getInstance().sendMessage(aiEvent.toString());
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportSearchEvent(final AimeReporter.SearchEvent searchEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    //发送ai_user ,注册ai_event
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_search", searchEvent.code);
                    sendEvent(aiEventValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    public static void reportClickPageEvent(final AimeReporter.ClickPageEvent clickPageEvent, final Bundle params) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject clickPageValue = new JSONObject();
                    clickPageValue.put("ai_clickpage", clickPageEvent.code);
                    sendEvent(clickPageValue, params);
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Takes the two feedback strings directly instead of a Bundle and sends them under "ai_action"
     * beside the event; no user or state object is added.
     */
    public static void reportFeedbackEvent(final AimeReporter.FeedbackEvent feedbackEvent, final String feedbackContent, final String feedbackNative) {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    aiEventValue.put("ai_feedback", feedbackEvent.code);
                    JSONObject params = new JSONObject();
                    params.put("ai_event", aiEventValue);
                    final JSONObject aiActionValue = new JSONObject();
                    // A null feedbackContent or feedbackNative leaves that key out, because
                    // JSONObject.put with a null value removes the name.
                    aiActionValue.put("ai_feedback_content", feedbackContent);
                    aiActionValue.put("ai_feedback_native", feedbackNative);
                    params.put("ai_action", aiActionValue);
                    AimeController.getInstance().sendMessage(params.toString());
                } catch (Exception e) {
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Runs on the calling thread rather than in a queued task and sends only "ai_user"; any
     * exception, including one caused by a null Bundle, is ignored.
     */
    public static void sendUserInfo(final Bundle params) {
        try {
            //发送ai_user
            final JSONObject aiEvent = new JSONObject();
            aiEvent.put("ai_user", buildUserInfo(params));
            AimeController.getInstance().sendMessage(aiEvent.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Returns before queuing anything when the app context reports restricted or the cloud switch
     * "aimeSetSensorClose" is on.
     */
    public static void reportGps() {
        if (AppContextHolder.getInstance().isRestricted() || SwitchCloudController.getInstance().isSwitchOn("aimeSetSensorClose")) {
            return;
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                // Location validity is checked when the task runs, not when it is queued; if the
                // location is invalid, nothing is sent.
                if (LocationManager.getInstance().isLocationValid()) {

                    LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                    JSONObject aiGpsValue = null;
                    try {
                        JSONObject aiEventValue = new JSONObject();
                        aiGpsValue = new JSONObject();
                        aiGpsValue.put("ai_gps_lon", locData.longitude);
                        aiGpsValue.put("ai_gps_lat", locData.latitude);
                        aiGpsValue.put("ai_gps_coorty", 2);
                        aiGpsValue.put("ai_gps_acc", locData.accuracy);
                        aiGpsValue.put("ai_gps_speed", locData.speed);
                        aiGpsValue.put("ai_gps_dir", locData.direction);

                        // A single fix is still wrapped in an array under "ai_gps", the same shape
                        // as the batched sensor arrays.
                        JSONArray aiGpsArray = new JSONArray();
                        aiGpsArray.put(aiGpsValue);
                        aiEventValue.put("ai_gps", aiGpsArray);
                        sendSensorData(aiEventValue);
                    } catch (Exception e) {
                    }
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());

    }

    /**
     * Holds one three-axis sample and is used for both accelerometer and orientation readings; the
     * JSON key names are chosen by the sending method, not stored here.
     */
    static class SensorPoint {

        double valueX;
        double valueY;
        double valueZ;

        SensorPoint(double x, double y, double z) {
            this.valueX = x;
            this.valueY = y;
            this.valueZ = z;
        }

    }


    /**
     * Pending samples, filled by the add methods on the caller's thread; between calls each buffer
     * holds at most BATCH_SIZE - 1 points.
     */
    private static ArrayList<SensorPoint> accBuffer = new ArrayList<>();
    private static ArrayList<SensorPoint> oriBuffer = new ArrayList<>();

    /**
     * Appends the sample, and only when the buffer reaches BATCH_SIZE does it queue one "ai_acc"
     * array of all buffered points in arrival order.
     */
    public static void addAccelerometerData(final double x, final double y, final double z) {
        accBuffer.add(new SensorPoint(x, y, z));

        if (accBuffer.size() < BATCH_SIZE) {
            return;
        }
        // The full buffer is copied and cleared before queuing, so the task sends its own snapshot
        // while new samples start a fresh batch.
        final ArrayList<SensorPoint> tmpAccData = new ArrayList<>(accBuffer);
        accBuffer.clear();
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    final JSONArray aiAccArray = new JSONArray();
                    for (SensorPoint data : tmpAccData) {
                        final JSONObject aiAccValue = new JSONObject();
                        aiAccValue.put("ai_acc_x", data.valueX);
                        aiAccValue.put("ai_acc_y", data.valueY);
                        aiAccValue.put("ai_acc_z", data.valueZ);
                        aiAccArray.put(aiAccValue);
                    }
                    aiEventValue.put("ai_acc", aiAccArray);
                    sendSensorData(aiEventValue);
                } catch (Exception e) {
                } finally {
                    // The snapshot is cleared after the send whether or not it succeeded; a failed
                    // batch is not retried.
                    tmpAccData.clear();
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Uses the same batching as addAccelerometerData, writing "ai_ori_x/y/z" keys into an "ai_ori"
     * array from its own buffer.
     */
    public static void addOrientationData(final double x, final double y, final double z) {
        oriBuffer.add(new SensorPoint(x, y, z));

        if (oriBuffer.size() < BATCH_SIZE) {
            return;
        }
        final ArrayList<SensorPoint> tmpOriData = new ArrayList<>(oriBuffer);
        oriBuffer.clear();
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    final JSONObject aiEventValue = new JSONObject();
                    final JSONArray aiOriArray = new JSONArray();
                    for (SensorPoint data : tmpOriData) {
                        final JSONObject aiOriValue = new JSONObject();
                        aiOriValue.put("ai_ori_x", data.valueX);
                        aiOriValue.put("ai_ori_y", data.valueY);
                        aiOriValue.put("ai_ori_z", data.valueZ);
                        aiOriArray.put(aiOriValue);
                    }
                    aiEventValue.put("ai_ori", aiOriArray);
                    sendSensorData(aiEventValue);
                } catch (Exception e) {
                } finally {
                    tmpOriData.clear();
                }
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * @param aiEventValue Common 事件
     */
    private static void sendEvent(final JSONObject aiEventValue, final Bundle params) throws JSONException {
        //发送ai_user ,注册ai_event
        final JSONObject aiEvent = new JSONObject();
        // Wraps the caller's event with "ai_user" and "ai_state". Both builders read params, so a
        // null Bundle throws before sendMessage, and the caller's catch drops the report.
        aiEvent.put("ai_event", aiEventValue);
        aiEvent.put("ai_user", buildUserInfo(params));
        aiEvent.put("ai_state", buildLocationState(params));
        AimeController.getInstance().sendMessage(aiEvent.toString());
    }

    /**
     * @param aiSensorValue Sensor 事件
     */
    private static void sendSensorData(final JSONObject aiSensorValue) throws JSONException {
        //注册ai_sensor
        final JSONObject aiSensor = new JSONObject();
        // Sensor payloads carry no user or state info, only the "ai_sensor" object built by the
        // caller.
        aiSensor.put("ai_sensor", aiSensorValue);
        AimeController.getInstance().sendMessage(aiSensor.toString());
    }

    /**
     * Collects the device id, the account token from params under "bduss" (empty when absent), the
     * app version name and a fixed "Android" OS value; "ai_sinan" is added only when the location
     * is valid.
     */
    private static JSONObject buildUserInfo(Bundle params) throws JSONException {
        final JSONObject aiUserInfo = new JSONObject();

        LocationManager locationManager = LocationManager.getInstance();
        String cuid = SysOSAPIv2.getInstance().getCuid();//ai_cuid
        String bduss = params.getString("bduss", "");//ai_bduss
        String ver = SysOSAPIv2.getInstance().getVersionName();//ai_ver

        String os = "Android";//ai_os

        aiUserInfo.put("ai_cuid", cuid);
        aiUserInfo.put("ai_bduss", bduss);
        aiUserInfo.put("ai_ver", ver);
        aiUserInfo.put("ai_os", os);

        if (locationManager.isLocationValid()) {
            LocData locData = locationManager.getCurLocation(null);
            // Coordinates are truncated toward zero before joining: longitude 116.97 and latitude
            // 39.12 give "116,39", which is then passed to enCrypt with the fixed key argument
            // shown.
            String location = ((int) locData.longitude) + "," + ((int) locData.latitude);
            String encryptLocation = SysOSAPIv2.getInstance().enCrypt(location, "sinan");
            String sinan = encryptLocation;//ai_sinan
            aiUserInfo.put("ai_sinan", sinan);
        }
        return aiUserInfo;
    }

    private static JSONObject buildLocationState(Bundle params) throws JSONException {
        final JSONObject aiStateLocInfo = new JSONObject();
        // Each flag defaults to false when absent, so a Bundle from BundleFactory made without a
        // valid location reports non-international.
        boolean isNavi = params.getBoolean("isNavi", false);//ai_navimode
        boolean international = params.getBoolean("international", false);//ai_international
        boolean isInScenery = params.getBoolean("isInScenery", false);
        // With no valid location, both coordinates are sent as 0, city id falls back to
        // GlobalConfig's last location city code, and the international statistic is not logged.
        if (LocationManager.getInstance().isLocationValid()) {

            LocData locData = LocationManager.getInstance().getCurLocation(null);

            aiStateLocInfo.put("ai_lon", locData.longitude);
            aiStateLocInfo.put("ai_lat", locData.latitude);
            // A numeric code such as "131" is sent as 131; an empty, null or non-numeric code such
            // as "12a" falls back to the last location city code.
            if (!TextUtils.isEmpty(locData.cityCode)) {
                try {
                    aiStateLocInfo.put("ai_cityid", Integer.valueOf(locData.cityCode));
                } catch (NumberFormatException nfe) {
                    aiStateLocInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
                }
            } else {
                aiStateLocInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
            }
            int ai_international = international ? 1 : 0;

            // Area id is the POI region uid only inside scenery; otherwise an empty string keeps
            // the key present.
            if (isInScenery) {
                aiStateLocInfo.put("ai_areaid", GlobalConfig.getInstance().getPoiRegionUid());
            } else {
                aiStateLocInfo.put("ai_areaid", "");
            }
            aiStateLocInfo.put("ai_international", ai_international);
            // Each report with international set also logs a "LocationInternational" statistics
            // event; errors there are ignored so the state object is still returned.
            if (ai_international == 1) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("isSmartPage", "1");
                    ControlLogStatistics.getInstance().addLogWithArgs("LocationInternational", obj);
                } catch (Exception e) {
                }
            }
        } else {
            aiStateLocInfo.put("ai_lon", 0);
            aiStateLocInfo.put("ai_lat", 0);
            aiStateLocInfo.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
            aiStateLocInfo.put("ai_areaid", "");
            aiStateLocInfo.put("ai_international", 0);
        }

        aiStateLocInfo.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);
        // In scenery, the region tag's ';' and full-width '；' separators become '|' and the tag is
        // appended after the area name: area "A" with tag "x;y" gives "A|x|y".
        if (!isInScenery) {
            aiStateLocInfo.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName());
        } else {
            //精品景区标志位拼接:GlobalConfig.getInstance().getPoiRegionTag()
            aiStateLocInfo.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName() + "|"
                    + GlobalConfig.getInstance().getPoiRegionTag().replaceAll("[;；]", "|"));
        }
        aiStateLocInfo.put("ai_region", GlobalConfig.getInstance().getRoamCityType());
        // The boolean navigation flag is sent as 1 or 0.
        aiStateLocInfo.put("ai_navimode", isNavi ? 1 : 0);

        return aiStateLocInfo;
    }

    /**
     * Describes the visible map rather than the device: coordinates come from the map center's E6
     * getters, city id comes from GlobalConfig's roam city, and the commercial area is always
     * empty.
     */
    private static JSONObject buildRoamState() throws JSONException {
        final JSONObject aiStateLocInfo = new JSONObject();
        GeoPoint center = MapInfoProvider.getMapInfo().getMapCenter();

        double longitude = center.getLongitudeE6();
        double latitude = center.getLatitudeE6();

        String commercialArea = ""; //ai_commercialarea

        aiStateLocInfo.put("ai_lon", longitude);
        aiStateLocInfo.put("ai_lat", latitude);
        aiStateLocInfo.put("ai_cityid", GlobalConfig.getInstance().getRoamCityId());
        aiStateLocInfo.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);
        aiStateLocInfo.put("ai_commercialarea", commercialArea);
        aiStateLocInfo.put("ai_region", GlobalConfig.getInstance().getRoamCityType());
        return aiStateLocInfo;
    }

}
