/*
 * Cloud-control listener for the switch key. It stores the delivered JSON, then reads two switches
 * back from that stored copy to configure HTTPS and the new client domain for both the URL
 * provider and the native engine. All its getters read the stored switch JSON and treat an entry
 * as on only when it equals 1. They differ in what they return when no JSON is stored, the entry
 * is missing or reading fails.
 */
package com.baidu.mapframework.common.cloud.switches;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comjni.engine.NAEngine;

import org.json.JSONObject;

public class SwitchCloudController implements CloudControlListener {
    public static SwitchCloudController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        CloudController.getInstance()
                .registerListener(CloudControlKeys.SWITCH, this);
    }

    public void unregister() {
        CloudController.getInstance()
                .unregisterListener(CloudControlKeys.SWITCH, this);
    }

    /**
     * Also returns false for a missing entry, because optInt yields 0; there is no default to fall
     * back to.
     */
    public boolean isSwitchOn(String key) {
        try {
            JSONObject jsonObject = CloudController.getInstance()
                    .getJson(CloudControlKeys.SWITCH);
            return jsonObject != null
                    && jsonObject.optInt(key) == CloudControlKeys.ENABLED_VALUE;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike getSwitchValue, a read error returns false rather than defValue; with no stored JSON
     * or no such entry it returns defValue.
     */
    public boolean getSwitch(String key, boolean defValue) {
        try {
            JSONObject jsonObject = CloudController.getInstance()
                    .getJson(CloudControlKeys.SWITCH);
            if (jsonObject != null) {
                if (!jsonObject.has(key)) {
                    return defValue;
                }
                return (jsonObject.optInt(key) == CloudControlKeys.ENABLED_VALUE);
            }
        } catch (Exception e) {
            return false;
        }
        return defValue;
    }

    /**
     * Falls back to defValue when there is no JSON, no such entry or any exception, just as
     * getSwitchOrDefault does.
     */
    public boolean getSwitchValue(String key, boolean defValue) {
        try {
            JSONObject jsonObject = CloudController.getInstance()
                    .getJson(CloudControlKeys.SWITCH);
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.optInt(key) == CloudControlKeys.ENABLED_VALUE;
            }
        } catch (Exception e) {
        }
        return defValue;
    }

    public boolean getSwitchOrDefault(String key, boolean defValue){
        try {
            JSONObject jsonObject = CloudController.getInstance().getJson(CloudControlKeys.SWITCH);
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.optInt(key) == CloudControlKeys.ENABLED_VALUE;
            }
        } catch (Exception e){
        }
        return defValue;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {
        if (TextUtils.isEmpty(key) || null == jsonObject) {
            return;
        }
        Log.i("switch   ,,,..content", jsonObject.toString());
        if (key.equals(CloudControlKeys.SWITCH)) {
            // Saved first because the getSwitch calls below read the stored copy, not the
            // jsonObject passed in.
            CloudController.getInstance().saveJson(key, jsonObject);
            boolean np = getSwitch(CloudControlKeys.OPEN_HTTPS_1026, false);
            UrlProviderFactory.setSSLConfig(np);
            NAEngine.setHttpsEnable(np);
            boolean isClosed = getSwitch(CloudControlKeys.NEW_CLIENT_HOST_DISABLE, false);
            // The switch is a disable flag, so its negation enables the new domain; an absent
            // entry defaults to false and so keeps the new domain enabled.
            UrlProviderFactory.setNewClientDomain(!isClosed);
            NAEngine.setNewDomainEnable(!isClosed);
        }
    }

    private static class SingletonHolder {
        static final SwitchCloudController INSTANCE = new SwitchCloudController();
    }
}
