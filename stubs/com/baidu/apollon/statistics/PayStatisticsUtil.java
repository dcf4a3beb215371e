// Stand-in for the wallet SDK's usage statistics: no statistics service is there, events are dropped.
package com.baidu.apollon.statistics;

import android.content.Context;

import com.baidu.wallet.base.statistics.StatSettings;
import com.baidu.wallet.base.statistics.SyncHttpImpl;

import java.util.Collection;

public final class PayStatisticsUtil {

    private PayStatisticsUtil() {
    }

    public static void initStatisticsModule(Context context, StatSettings settings) {
    }

    public static void setHttpImpl(SyncHttpImpl impl) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static void onEvent(String event) {
    }

    public static void onEventWithValue(String event, String value) {
    }

    public static void onEventWithValues(String event, Collection<String> values) {
    }

    public static void onEventStart(String event) {
    }

    public static void onEventEnd(String event, int result) {
    }
}
