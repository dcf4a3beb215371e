package com.baidu.mapframework.sandbox.settings;

import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.utils.SapiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device id setting of the sign-in side: while enabled, the payload is the device's client id;
 * the JSON tells whether it is enabled and what it holds.
 */
public class SettingsHandler {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getConfigPayload() {
        return enabled ? SapiUtils.getClientId(AppContext.getContext()) : "";
    }

    public String getConfigJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("enabled", enabled).put("payload", getConfigPayload());
        } catch (JSONException e) {
            // keys are fixed strings
        }
        return json.toString();
    }
}
