/*
 * Starts cruise for an activity and keeps retrying on its window until the manager cruises.
 * startCruise starts CruiseManager, registers itself as state listener, remembers the activity
 * softly and posts a check CRUISE_DELAY_MS later on the decor view. That check calls startCruise
 * again while the activity is alive and running is true, so the post repeats every two seconds
 * until the manager reports cruising. stopCruise clears running, which ends the loop, and release
 * removes any posted check.
 */
package com.baidu.baidunavis.cruise;

import android.app.Activity;

import java.lang.ref.SoftReference;

public class CruiseWindowController implements CruiseManager.CruiseStateListener {

    private static final int CRUISE_DELAY_MS = 2 * 1000;

    private SoftReference<Activity> activityRef;
    private CruiseCheckRunnable checkRunnable;
    private volatile boolean running;

    /**
     * The runnable is created once; each start hands it the SoftReference current at that moment.
     */
    public void startCruise(Activity activity) {
        if (activity != null && !isCruising()) {
            CruiseManager.getInstance().start(activity);
            CruiseManager.getInstance().setListener(this);
            rememberActivity(activity);
            if (checkRunnable == null) {
                checkRunnable = new CruiseCheckRunnable(activityRef);
            } else {
                checkRunnable.activityRef = activityRef;
            }
            // 有延时
            scheduleCheck(activity);
        }
    }

    /**
     * The reference is replaced only when the activity differs or was collected, so the same
     * activity keeps the SoftReference object the runnable may share.
     */
    public void rememberActivity(Activity activity) {
        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new SoftReference<Activity>(activity);
        }
    }

    void setRunning(boolean isRunning) {
        this.running = isRunning;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Posts only while not cruising, running is true and the activity is non-null; stopCruise
     * clearing running is what ends the repeat.
     */
    private synchronized void scheduleCheck(Activity activity) {
        if (!isCruising() && activity != null && isRunning()) {
            activity.getWindow().getDecorView().postDelayed(checkRunnable, CRUISE_DELAY_MS);
        }
    }

    public void stopCruise() {
        if (isCruising() || isRunning()) {
            CruiseManager.getInstance().stop();
            CruiseManager.getInstance().destroy();
            setRunning(false);
        }
    }

    @Override
    public void onCruiseStateChanged(boolean begin) {
    }

    /**
     * Removes the check from the same decor view scheduleCheck posted to; if the activity was
     * collected, only the reference is cleared.
     */
    public void release() {
        if (activityRef != null) {
            if (activityRef.get() != null) {
                activityRef.get().getWindow().getDecorView().removeCallbacks(checkRunnable);
            }
            activityRef.clear();
        }
    }

    public boolean isCruising() {
        return CruiseManager.getInstance().isCruising();
    }

    /**
     * With no remembered or a collected activity, startCruise receives null and does nothing.
     */
    void onCruiseEnabledChanged(boolean isEnable) {
        if (isEnable && !isCruising()) {
            startCruise(activityRef == null ? null : activityRef.get());
        } else if (!isEnable && isCruising()) {
            stopCruise();
        }
    }

    private class CruiseCheckRunnable implements Runnable {

        private SoftReference<Activity> activityRef;

        CruiseCheckRunnable(SoftReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void run() {
            if (activityRef != null && activityRef.get() != null) {
                if (isRunning()) {
                    startCruise(activityRef.get());
                }
            }
        }
    }
}
