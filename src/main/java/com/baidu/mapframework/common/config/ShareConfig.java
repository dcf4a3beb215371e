/*
 * Reads share-related switches and the Wi-Fi wording from resources on each call. A non-null
 * context is required.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;

import com.baidu.maps.foundation.config.R;

/**
 * 分享的配置，如飞信分享、Wi-Fi 文案等
 */
public class ShareConfig {

	public static boolean isFetionShareEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.enableFetionShare);
	}

	public static boolean isFlowHintVisible(Context context) {
		return context.getResources().getBoolean(R.bool.flowHintVisable);
	}

	public static String getWifiWord(Context context) {
		String value = context.getResources().getString(R.string.wifiWord);
		// A null or empty resource string falls back to the literal "Wi-Fi".
		if (value == null || value.length() <= 0) {
			value = "Wi-Fi";
		}
		return value;
	}
}
