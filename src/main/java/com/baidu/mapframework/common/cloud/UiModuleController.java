/*
 * Cloud-control listener for the uimodulectr key that stores each delivered JSON and answers from
 * that stored copy whether a named UI module is enabled. A module counts as enabled unless the
 * stored JSON lists it with a value other than 1. No stored JSON, an absent key or a read error
 * all give the default of true.
 */
package com.baidu.mapframework.common.cloud;

import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;

import org.json.JSONObject;

public class UiModuleController implements CloudControlListener {

    public static UiModuleController getInstance() {
        return SingletonHolder.INSTANCE;
    }
    public void register() {
        CloudController.getInstance().registerListener(KEY, this);
    }

    public void unregister() {
        CloudController.getInstance().unregisterListener(KEY, this);
    }

    static final String KEY = "uimodulectr";
    private static final int ENABLED_VALUE = 1;
    private static boolean defaultEnabled = true;

    /**
     * Example: with stored {"a":0,"b":1}, a gives false, b gives true and an unlisted c gives
     * true.
     */
    public boolean isModuleEnabled(String module) {
        try {
            JSONObject jsonObject = CloudController.getInstance().getJson(KEY);
            if (jsonObject != null) {
                if (!jsonObject.has(module)) {
                    return defaultEnabled;
                }
                if (module != null) {
                    return jsonObject.optInt(module) ==
                            ENABLED_VALUE;
                }
            }
        } catch (Exception e) {
        }
        return defaultEnabled;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {
        if (key.equals(KEY)) {
            if (jsonObject != null) {
                CloudController.getInstance().saveJson(KEY, jsonObject);
            }
        }
    }

    private static class SingletonHolder {
        static final UiModuleController INSTANCE = new UiModuleController();
    }
}
