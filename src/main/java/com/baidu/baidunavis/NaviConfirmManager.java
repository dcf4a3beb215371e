/*
 * Shows a disclaimer dialog and reports the outcome through the caller's callback: onConfirm at
 * once if already agreed or after the positive button, onDismiss with no dialog when the activity
 * is null or finishing, and onCancel after the negative button or a cancel. The agreement lives
 * only in the static sConfirmed flag, so it holds for every caller in the process.
 */
package com.baidu.baidunavis;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.baidunavis.callback.ConfirmCallback;
import com.baidu.mapframework.widget.BMAlertDialog;

/**
 * Asks the user once to accept the navigation disclaimer; sConfirmed stays true afterwards.
 */
public class NaviConfirmManager {
    /**
     * Set only by the positive button and never cleared here.
     */
    public static boolean sConfirmed = false;

    private static final NaviConfirmManager INSTANCE = new NaviConfirmManager();

    public static NaviConfirmManager getInstance() {
        return INSTANCE;
    }

    public void requestConfirm(Activity activity, final ConfirmCallback callback) {
        if (sConfirmed) {
            if (callback != null) {
                callback.onConfirm();
            }
            return;
        }
        // Reporting onDismiss here, not onCancel, lets callers tell a dialog that was never shown
        // from a refusal.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onDismiss();
            }
            return;
        }
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("导航仅供参考，请以实际道路情况和交通规则为准");
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the callback, so a request made inside onConfirm takes the
                // already-agreed path.
                sConfirmed = true;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        builder.show();
    }
}
