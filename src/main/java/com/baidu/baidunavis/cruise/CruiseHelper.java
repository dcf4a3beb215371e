/*
 * Turns a stored on/off switch into starting or stopping cruise around an activity's resume and
 * pause. On resume, if the switch is on and the manager is not cruising, it records the activity
 * in the window controller. It then either starts cruise at once or, while
 * NaviConfirmManager.sConfirmed is false, asks for confirmation and starts from the dialog
 * callback's onConfirm. On pause, it stops cruise and drops the controller's activity reference
 * and pending delayed check whenever the manager is cruising or the controller is marked running.
 * It also builds the cruise confirmation dialog.
 */
package com.baidu.baidunavis.cruise;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.NaviConfirmManager;
import com.baidu.baidunavis.callback.ConfirmCallback;
import com.baidu.mapframework.widget.BMAlertDialog;

import java.lang.ref.SoftReference;

public class CruiseHelper {

    private CruiseWindowController cruiseController = new CruiseWindowController();
    private CruisePreference preference = new CruisePreference();

    /**
     * Holds the activity softly so a pending confirmation does not keep it alive; if it was
     * collected, onConfirm passes null and the controller's startCruise ignores it.
     */
    private class DialogCallback implements ConfirmCallback {

        private SoftReference<Activity> activityRef;

        DialogCallback(Activity activity) {
            this.activityRef = new SoftReference<Activity>(activity);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            cruiseController.setRunning(true);
            cruiseController.startCruise(activityRef.get());
        }

        @Override
        public void onDismiss() {
        }
    }

    private CruiseHelper() {
    }

    public static CruiseHelper getInstance() {
        return CruiseHelperHolder.INSTANCE;
    }

    /**
     * Only writes the stored flag; nothing starts or stops until the next resume or pause reads
     * it.
     */
    public synchronized void setCruiseEnabled(boolean isEnable) {
        preference.setEnabled(isEnable);
    }

    public boolean isCruiseEnabled() {
        return preference.isEnabled();
    }

    private void startCruiseIfAllowed(Activity activity) {
        if (activity != null && preference.isEnabled()) {
            startCruise(activity);
        }
    }

    private void startCruise(Activity activity) {
        cruiseController.rememberActivity(activity);
        if (preference.isEnabled()) {
            if (NaviConfirmManager.sConfirmed) {
                // running must be true before startCruise, because the controller's delayed check
                // is posted only while running is set.
                cruiseController.setRunning(true);
                cruiseController.startCruise(activity);
            } else {
                // 未确认时先请求确认, 确认后再开启巡航
                NaviConfirmManager.getInstance().requestConfirm(activity, new DialogCallback(activity));
            }
        }
    }

    /**
     * Acts while cruise is still active, whether or not the preference is enabled. release also
     * removes any pending delayed check.
     */
    private void stopCruiseIfNeeded() {
        if (cruiseController.isCruising() || cruiseController.isRunning()) {
            cruiseController.stopCruise();
            cruiseController.release();
        }
    }

    private boolean isCruiseActive() {
        return preference.isEnabled() && cruiseController.isCruising();
    }

    public void onActivityResume(Activity activity) {
        // Skips when the manager already cruises, so repeated resumes do not start a second
        // session.
        if (isCruiseEnabled() && !isCruiseActive()) {
            startCruiseIfAllowed(activity);
        }
    }

    public void onActivityPause() {
        // isRunning is checked too, so a start that was requested but has not yet made the manager
        // cruise is still torn down.
        if (isCruiseActive() || cruiseController.isRunning()) {
            stopCruiseIfNeeded();
        }
    }

    /**
     * Returns null when either argument is null. The caller's listener goes on the negative
     * button, while the positive button only closes the dialog.
     */
    public BMAlertDialog createConfirmDialog(Activity activity,
                                                    DialogInterface.OnClickListener click) {
        BMAlertDialog dialog = null;
        if (activity != null && click != null) {
            BMAlertDialog.Builder builder = new BMAlertDialog.Builder(
                    activity);
            builder.setTitle(R.string.auto_cruiser_dialog_title);
            builder.setMessage(R.string.auto_cruiser_dialog_content);
            builder.setPositiveButton(R.string.auto_cruiser_dialog_cancel,
                    null);
            builder.setNegativeButton(R.string.auto_cruiser_dialog_ok,
                    click);
            dialog = builder.create();
        }
        return dialog;
    }

    /**
     * The holder class is initialised on first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static class CruiseHelperHolder {
        static CruiseHelper INSTANCE = new CruiseHelper();
    }
}
