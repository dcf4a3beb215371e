/*
 * Holds four on/off switches for the Wi-Fi transfer feature, read from cloud-control JSON under
 * the key "wifiTransfer". The singleton parses the stored JSON once, when getInstance first
 * creates it. After register, it also receives pushed results, which it re-parses and saves back
 * through CloudController. Each getter is true only when its stored value is exactly 1.
 */
package com.baidu.baiduauto.wifi;

import android.text.TextUtils;

import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiTransferConfig implements CloudControlListener {

	private static final String CONFIG_KEY = "wifiTransfer";
	private static final String ENABLE_KEY = "enable";
	private static final String CAR_ENABLE_KEY = "carEnable";
	private static final String SEND_POINT_KEY = "sendPoint";
	private static final String SEND_LOCAL_MAP_KEY = "sendLocalMap";

	/**
	 * All four switches are 1 (on) until a config is parsed, and they stay so if no stored JSON
	 * exists or parsing throws.
	 */
	private int enabled = 1;
	private int carEnabled = 1;
	private int sendPointEnabled = 1;
	private int sendLocalMapEnabled = 1;

	private static WifiTransferConfig instance;

	private WifiTransferConfig() {
		try {
			JSONObject json = CloudController.getInstance().getJson(CONFIG_KEY);
			if (json != null) {
				parseConfig(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static WifiTransferConfig getInstance() {
		if (instance == null) {
			instance = new WifiTransferConfig();
		}
		return instance;
	}

	public void register() {
		CloudController.getInstance().registerListener(CONFIG_KEY, this);
	}

	public void unregister() {
		CloudController.getInstance().unregisterListener(CONFIG_KEY, this);
	}

	@Override
	public void onCloudControlResult(String module, JSONObject jsonObject) {
		// Results for any other module are ignored and not saved.
		if (TextUtils.equals(CONFIG_KEY, module)) {
			parseConfig(jsonObject);
			CloudController.getInstance().saveJson(module, jsonObject);
		}
	}

	private void parseConfig(JSONObject jsonObject) {
		LogUtil2.e("wifidev", "WifiTrans content = " + jsonObject);
		// optInt yields 0 for a missing or non-numeric key, so any key absent from a parsed config
		// turns that switch off. For example, {"enable":1} leaves carEnabled, sendPointEnabled and
		// sendLocalMapEnabled at 0.
		enabled = jsonObject.optInt(ENABLE_KEY);
		carEnabled = jsonObject.optInt(CAR_ENABLE_KEY);
		sendPointEnabled = jsonObject.optInt(SEND_POINT_KEY);
		sendLocalMapEnabled = jsonObject.optInt(SEND_LOCAL_MAP_KEY);
	}

	public boolean isEnabled() {
		return enabled == 1;
	}

	public boolean isCarEnabled() {
		return carEnabled == 1;
	}

	public boolean isSendPointEnabled() {
		return sendPointEnabled == 1;
	}

	public boolean isSendLocalMapEnabled() {
		return sendLocalMapEnabled == 1;
	}
}
