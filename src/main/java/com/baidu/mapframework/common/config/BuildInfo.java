/*
 * Exposes build details as static reads of boolean and string resources through the given context,
 * with no cached state. Unlike UpdateConfig, these methods have no null guard, so they need a live
 * context with resources.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;

import com.baidu.maps.foundation.config.R;

/**
 * 编译信息，如构建号、构建界面的可显示与否、测试版、MonkeyTest版
 */
public class BuildInfo {

	public static boolean isBuildNumberVisible(Context context) {
		// The value comes straight from the resource, so a resource overlay for another build
		// changes it without code changes.
		return context.getResources().getBoolean(R.bool.buildNumberVisable);
	}

	public static String getBuildNumber(Context context) {
		return context.getResources().getString(R.string.buildNumberStr);
	}

	public static boolean isOemNumberVisible(Context context) {
		return context.getResources().getBoolean(R.bool.oemNumberVisable);
	}

	public static String getOemNumber(Context context) {
		return context.getResources().getString(R.string.oemNumberStr);
	}

	public static boolean isPublicTesting(Context context) {
		return context.getResources().getBoolean(R.bool.publicTesting);
	}

	public static boolean isMonkeyTest(Context context) {
		return context.getResources().getBoolean(R.bool.monkeyTest);
	}
}
