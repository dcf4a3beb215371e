/*
 * Holds the build's update and feature switches, read from boolean and string resources, plus the
 * stored count that paces update prompts. The boolean switches go through getBooleanResource,
 * which returns a per-switch default when no context or resources are available. The market string
 * drives the two market checks, and isUpdateHidden is simply the Google Play check.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;

import com.baidu.maps.foundation.config.R;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * 升级的配置，如是否自动升级、联网方式等
 */
public class UpdateConfig {
	/**
	 * This is the preferences key for the no-update interval; getNoUpdateNum reads 0 when the key
	 * is absent.
	 */
	public static String updateNumberKey = "update_number";
	/**
	 * This cap is returned by getMaxDownloadTimes. It is a mutable static, so any change applies
	 * to every later read.
	 */
	public static int maxDownloadTimes = 2;

	private static boolean getBooleanResource(Context context, int id, boolean defaultValue) {
		boolean value = defaultValue;
		// With a null context the default is returned, so isUpdateEnabled(null) yields true and
		// isExitWithBack(null) yields false.
		if (context != null && context.getResources() != null) {
			value = context.getResources().getBoolean(id);
		}
		return value;
	}

	public static boolean isUpdateEnabled(Context context) {
		return getBooleanResource(context, R.bool.enableUpdate, true);
	}

	/**
	 * The update check is hidden in builds for a market that delivers updates itself.
	 */
	public static boolean isUpdateHidden(Context context) {
		return isGooglePlay(context);
	}

	public static int getMaxDownloadTimes() {
		return maxDownloadTimes;
	}

	public static int getNoUpdateNum(Preferences prefs) {
		return prefs.getInt(updateNumberKey, 0);
	}

	public static boolean setNoUpdateNum(Preferences prefs, int noUpdateNum) {
		return prefs.putInt(updateNumberKey, noUpdateNum);
	}

	public static boolean isNotifyExitDialog(Context context) {
		return getBooleanResource(context, R.bool.bNotifyExitDialog, true);
	}

	public static boolean isExitWithBack(Context context) {
		return getBooleanResource(context, R.bool.bExitWithBack, false);
	}

	public static boolean isCountAppInRom(Context context) {
		return getBooleanResource(context, R.bool.bCountAppInRom, false);
	}

	public static boolean isCallTelephoneEnabled(Context context) {
		return getBooleanResource(context, R.bool.enableCallTelephone, true);
	}

	public static boolean isGprsAccessMode(Context context) {
		return getBooleanResource(context, R.bool.bGPRSAccessMode, true);
	}

	public static boolean isVoiceSearchEnabled(Context context) {
		return getBooleanResource(context, R.bool.enableVoiceSearch, true);
	}

	public static boolean isShowWarranty(Context context) {
		return getBooleanResource(context, R.bool.showWarranty, true);
	}

	public static boolean isPushServiceEnabled(Context context) {
		return getBooleanResource(context, R.bool.enablePushService, true);
	}

	public static boolean isBaiduNaviEnabled(Context context) {
		return getBooleanResource(context, R.bool.enableBaiduNavi, true);
	}

	public static boolean isNAParticleEnabled(Context context) {
		return getBooleanResource(context, R.bool.enableNAParticle, false);
	}

	public static String getMarket(Context context) {
		// The value stays empty when no context is at hand, so both market checks then answer
		// false.
		String value = "";
		if (context != null && context.getResources() != null) {
			value = context.getResources().getString(R.string.market);
		}
		return value;
	}

	public static boolean isGooglePlay(Context context) {
		// The literal is compared on the left, so a null market string gives false instead of an
		// exception.
		return context != null && "google_play".equals(UpdateConfig.getMarket(context));
	}
	
	public static boolean isOppo(Context context) {
		return context != null && "oppo".equals(UpdateConfig.getMarket(context));
	}
}
