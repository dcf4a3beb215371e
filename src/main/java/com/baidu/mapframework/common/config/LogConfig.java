/*
 * Reads logging switches and the log file name from resources on each call. Nothing is cached, and
 * each method needs a non-null context, because there is no fallback default.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;

import com.baidu.maps.foundation.config.R;

/**
 * 日志的配置信息，如是否写文件、文件名、写标准输出、记录用户操作、打印入参等
 */
public class LogConfig {

	public static boolean isLogToSdcardEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.enableLogToSdcard);
	}

	public static String getLogToSdcardFileName(Context context) {
		return context.getResources().getString(R.string.logToSdcardFileName);
	}

	public static boolean isLogToLogcatEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.enableLogToLogcat);
	}

	public static boolean isLogUserOperationEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.enableLogUserOperation);
	}

	public static boolean isLogParameterEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.enableLogParameter);
	}
}
