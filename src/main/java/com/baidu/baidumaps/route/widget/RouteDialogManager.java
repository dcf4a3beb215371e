package com.baidu.baidumaps.route.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.BMAlertDialog;

/**
 * The one dialog of the route search: a list to resolve an ambiguous place or city. Showing a
 * new one closes the previous one.
 */
public class RouteDialogManager {
    private static final RouteDialogManager INSTANCE = new RouteDialogManager();

    private BMAlertDialog dialog;

    public static RouteDialogManager getInstance() {
        return INSTANCE;
    }

    public void showListDialog(String title, View content, DialogInterface.OnCancelListener cancelListener,
                               boolean voiceResponse, Bundle extras) {
        dismissDialog();
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new BMAlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * A city was picked for the ambiguous node: the dialog closes and, when asked, the route is
     * searched again with that city.
     */
    public void onCitySelected(boolean searchAgain) {
        dismissDialog();
        if (searchAgain) {
            RouteSearchController.getInstance().doRouteSearch();
        }
    }
}
