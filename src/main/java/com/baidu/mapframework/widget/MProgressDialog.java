package com.baidu.mapframework.widget;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * The one progress dialog of the app: a new show replaces the one shown, dismiss closes it.
 */
public class MProgressDialog {

    private static ProgressDialog dialog;

    private MProgressDialog() {
    }

    public static void show(FragmentActivity activity, DialogInterface.OnCancelListener cancelListener) {
        show(activity, null, null, cancelListener);
    }

    /**
     * Shows a cancelable spinner with the message; cancelListener runs when the user cancels it.
     */
    public static void show(FragmentActivity activity, String title, String message,
                            DialogInterface.OnCancelListener cancelListener) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setIndeterminate(true);
        if (title != null) {
            progress.setTitle(title);
        }
        if (message != null) {
            progress.setMessage(message);
        }
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(cancelListener);
        dialog = progress;
        progress.show();
    }

    public static void show(FragmentActivity activity, String title, String message) {
        show(activity, title, message, null);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the window of the dialog is already gone
            }
            dialog = null;
        }
    }
}
