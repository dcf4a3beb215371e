/*
 * Broadcast receiver that may start a background component update each time it fires, within
 * limits kept in ComUpdatePreference. Any Throwable from the check or the start is logged and
 * swallowed inside onReceive.
 */
package com.baidu.mapframework.component3.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.platform.comapi.util.LogUtil;

public class ComUpdateReceiver extends BroadcastReceiver {
    private static final String TAG = ComUpdateReceiver.class.getName();
    private static final int MAX_RETRY_COUNT = 6;
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 3600000L;
    private static final long TWO_HOURS = 2 * ONE_HOUR;
    private static final long THIRTY_MINUTES = ONE_MINUTE * 30;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            LogUtil.logEvent(TAG, "context is null");
        } else {
            try {
                if (shouldStartUpdate(context)) {
                    startBackgroundUpdate(context);
                }
            } catch (Throwable t) { // NOSONAR
                LogUtil.logError(TAG, "unknown exception", t);
            }
        }
    }

    /**
     * All four conditions must hold: an update is pending, fewer than 6 tries were made, the
     * trigger was under two hours ago, and the last try was over thirty minutes ago. Example:
     * count 5, triggered 90 minutes ago and last tried 40 minutes ago, so the update starts.
     */
    public boolean shouldStartUpdate(Context context) {
        ComUpdatePreference preference = new ComUpdatePreference(context);
        return preference.isUpdateNeeded()
                && preference.getUpdateCount() < MAX_RETRY_COUNT
                && System.currentTimeMillis() - preference.getTriggerTime() < TWO_HOURS
                && System.currentTimeMillis() - preference.getLastUpdateTime() > THIRTY_MINUTES;
    }

    public void startBackgroundUpdate(Context context) {
        LogUtil.logStep(TAG, "startBackgroundUpdate");
        ComUpdatePreference preference = new ComUpdatePreference(context);
        // The count and time are saved before the service starts, so even a failed start uses up a
        // try and the thirty-minute wait.
        preference.increaseUpdateCount();
        preference.saveLastUpdateTime();
        ComUpdateService.startServiceForUpdateCom(context, true, true);
    }
}
