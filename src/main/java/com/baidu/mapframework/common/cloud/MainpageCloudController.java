/*
 * Cloud-control listener for the mainpage key that turns each delivered JSON into event-bus
 * events: a CommuteEvent for its commute section and a RouteTipEvent for its routeTip section.
 * Before saving, it checks the previously stored mainpage JSON to flag whether a commute section
 * is arriving for the first time. Only after posting does it persist the new JSON, so the order of
 * read, post and save matters.
 */
package com.baidu.mapframework.common.cloud;

import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class MainpageCloudController implements CloudControlListener {

    public static final String KEY_MAINPAGE = "mainpage";
    public static final String KEY_COMMUTE = "commute";
    public static final String KEY_ROUTE_TIP = "routeTip";

    public static final String TAG = "MainpageCloudController";

    public static class RouteTipEvent {

        public RouteTipEvent() {

        }

        public JSONObject json;
    }

    public static class CommuteEvent {

        public CommuteEvent() {

        }

        public JSONObject json;

        public boolean isFirst;
    }

    private static MainpageCloudController instance;

    public static MainpageCloudController getInstance() {
        if (instance == null) {
            synchronized (MainpageCloudController.class) {
                if (instance == null) {
                    instance = new MainpageCloudController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {
        LogUtil2.info(TAG, jsonObject.toString());
        try {
            // The stored copy must be read before saveJson at the end overwrites it; for example,
            // if the old JSON has no commute object, isFirst is true.
            JSONObject old = CloudController.getInstance().getJson(KEY_MAINPAGE);
            if (old == null || null == old.optJSONObject(KEY_COMMUTE)) {
                postCommute(jsonObject, true);
            } else {
                postCommute(jsonObject, false);
            }

            if (jsonObject != null && null != jsonObject.optJSONObject(KEY_ROUTE_TIP)) {
                postRouteTip(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved even when reading the old copy threw, so the next result is compared against this
        // one.
        CloudController.getInstance().saveJson(key, jsonObject);
    }

    private void postRouteTip(JSONObject jsonObject) {
        RouteTipEvent event = new RouteTipEvent();
        JSONObject routeTip = jsonObject.optJSONObject(KEY_ROUTE_TIP);
        if (null != routeTip) {
            event.json = routeTip;
            BMEventBus.getInstance().post(event);
        }
    }

    /**
     * Posts nothing if the section is absent, so isFirst only reaches subscribers together with a
     * commute payload.
     */
    private void postCommute(JSONObject jsonObject, boolean isFirst) {
        CommuteEvent event = new CommuteEvent();
        event.isFirst = isFirst;
        JSONObject commute = jsonObject.optJSONObject(KEY_COMMUTE);
        if (null != commute) {
            event.json = commute;
            BMEventBus.getInstance().post(event);
        }
    }

    public void register() {
        CloudController.getInstance().registerListener(KEY_MAINPAGE, this);
    }

    public void unregister() {
        CloudController.getInstance().unregisterListener(KEY_MAINPAGE, this);
    }
}
