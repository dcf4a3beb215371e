/*
 * Holds one app-wide progress dialog and one app-wide toast in static fields. showProgressDialog
 * first dismisses any previous dialog, then records inettype so that a back-key press can cancel
 * the matching work. Type 0 resets the car route type when sourceType is 0, and type 6 cancels the
 * update download. showToast shows a message only while this app's task is in front, and it reuses
 * a single Toast.
 */
package com.baidu.baidumaps.ugc.usercenter.util;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.baidumaps.common.update.UpdateManager;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;

import java.util.List;

public class LoadingHelper {
    private static ProgressDialog progressDialog = null;
    /**
     * -1 means no back-key action is armed. It is set on each successful show and reset after the
     * back key has been handled.
     */
    private static int inetType = -1;

    private static Toast toast = null;

    /**
     * Set through setSourceType and read only by the back-key handler for inetType 0.
     */
    private static int sourceType = -1;

    private static final String TAG = LoadingHelper.class.getSimpleName();

    /**
     * 设置调用ProgressDialog的来源类别
     *
     * @param type 类别
     */
    public static void setSourceType(int type) {
        sourceType = type;
    }

    /**
     * 进度条
     *
     * @param title   标题
     * @param message 进度信息
     */
    public static void showProgressDialog(Context context, String title,
                                          String message, int inettype) {
        // Keeps at most one dialog in the static field, so a new show replaces rather than stacks.
        dismissProgressDialog();
        try {
            // If showing fails, the method returns before inetType is updated and before any key
            // listener is attached.
            progressDialog = ProgressDialog.show(context, title, message, true);
        } catch (Exception ex) {
            return;
        }
        inetType = inettype;
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // inetType is checked and then reset to -1 below, so a repeated back event runs
                // the cancel action only once. The handler returns false, so the dialog still gets
                // the key as well.
                if (arg1 == KeyEvent.KEYCODE_BACK && inetType != -1) {
                    switch (inetType) {
                        case 0:
                            if (sourceType == 0) {
                                CarRouteManager.getInstance().resetRouteType(18);
                            }
                            break;

                        case 6:
                            UpdateManager.getInstance().cancelDownload();
                            break;

                        default:
                            break;
                    }
                    inetType = -1;
                    dismissProgressDialog();

                }
                return false;
            }
        });
    }

    /**
     * 关闭进度显示
     */
    public static boolean dismissProgressDialog() {
        boolean result = false;
        // A dialog that is held but no longer showing is not cleared here, and the method returns
        // false for it.
        if (progressDialog != null && isProgressShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception ex) {

            } finally {
                // The field is cleared and true is returned even if cancel throws.
                progressDialog = null;
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取进度条是否正在显示.
     *
     * @return 正在显示返回true，否则为false.
     */
    public static boolean isProgressShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    /**
     * Displays a prompt
     *
     * @param message
     */
    public static void showToast(Context context, CharSequence message) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the top task. If its base activity belongs to another package, the
            // toast is skipped. An empty list makes get(0) throw, and the catch below swallows it,
            // so nothing is shown.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList == null || taskList.get(0) == null
                    || !context.getPackageName().equals(
                    taskList.get(0).baseActivity.getPackageName())) {
                return;
            }
            // The toast is built once on the application context. Later calls only swap its text,
            // so quick successive messages replace each other instead of queuing up.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(),
                        message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();

        } catch (Exception ex) {
        }
    }

}
