/*
 * Cloud-control listener for the ncrcl key. It saves the delivered JSON and, when that JSON
 * carries an rclock value of 1, sets is_traffic to true in the mapview_conf preferences and posts
 * a TrafficBtnRefreshEvent.
 */
package com.baidu.mapframework.common.cloud;

import android.text.TextUtils;

import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONObject;

public class TrafficCloudController implements CloudControlListener {

    private static final String KEY_NCRCL = "ncrcl";
    private static final String KEY_RCLOCK = "rclock";
    private static final String KEY_CID = "cid";

    private static TrafficCloudController instance = new TrafficCloudController();

    private TrafficCloudController() {
    }

    public static TrafficCloudController getInstance() {
        return instance;
    }

    public void register() {
        CloudController.getInstance().registerListener(KEY_NCRCL, this);
    }

    public void unregister() {
        CloudController.getInstance().unregisterListener(KEY_NCRCL, this);
    }

    @Override
    public void onCloudControlResult(String command, JSONObject jsonContent) {

        if (TextUtils.isEmpty(command) || null == jsonContent) {
            return;
        }

        // Only the ncrcl command is persisted, but the rclock check below runs for any non-empty
        // command with a JSON body.
        if (command.equals(KEY_NCRCL)) {
            CloudController.getInstance().saveJson(command,
                    jsonContent);
        }

        if (jsonContent.has(KEY_RCLOCK)) {
            Preferences p = Preferences.build(AppContext.getContext(),
                    "mapview_conf");
            // A missing or non-numeric rclock reads as 0; any value but 1, including 0, leaves
            // is_traffic as it was rather than setting it false.
            int enable = jsonContent.optInt(KEY_RCLOCK, 0);
            if (1 == enable) {
                p.putBoolean("is_traffic", true);
                BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
            }
        }
    }
}
