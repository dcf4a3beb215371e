/*
 * Shows explanation dialogs and starts runtime permission requests on API 23 and later, for fine
 * location, external storage and, on the first request, audio recording. checkPermissions looks at
 * what is already granted and at the static dialogShown flag to choose one of three explanation
 * dialogs, or calls the callback when nothing is missing. requestMissingPermissions collects the
 * missing permissions for requestPermissionList, which either shows an intro dialog and sets
 * dialogShown, or requests them directly. The system's answers to requestPermissions go to the
 * activity's onRequestPermissionsResult with code 9 or 1, not to the callback.
 */
package com.baidu.baidumaps.common.display;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.config.GlobalConfig;

import java.util.ArrayList;

public class PermissionDialogs{

    // Set once the first-request permission dialog has been shown.
    public static boolean dialogShown = false;

    /**
     * Does nothing below API 23. The dialog cannot be cancelled and its cancel view is hidden, so
     * the OK view is the only way out.
     */
    public static void showStoragePermissionDialog(final Activity act){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            final AlertDialog dialog = new AlertDialog.Builder(act, android.R.style.Theme_Material_Light_Dialog_Alert).create();
            dialog.setMessage("示例应用");
            dialog.setCancelable(false);
            dialog.setTitle("开启示例应用");

            // The custom view is set on the window after show(), because AlertDialog installs its
            // own layout when first shown and would replace a view set earlier. As a result, the
            // title and message set above are not what the user sees.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(createDialogView(R.string.m_per_dialog_storage_title, R.string.m_per_dialog_storage_msg_line_1, R.string.m_per_dialog_storage_msg_line_2, R.string.m_per_dialog_storage_msg_line_3, act));
            TextView go = (TextView) window.findViewById(R.id.tv_dialog_ok);
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        // shouldShowRequestPermissionRationale is true only after an earlier
                        // denial without "don't ask again"; in that case the system prompt is
                        // shown again with code 9. Otherwise, including a permission never asked
                        // before, the app details settings screen opens and this activity
                        // finishes.
                        if(ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            act.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                        }else {
                            Uri uri = Uri.parse("package:" + act.getPackageName());
                            Intent intent;
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            act.startActivity(intent);
                            act.finish();
                        }

                    }
                }
            });

            TextView cancel = (TextView)window.findViewById(R.id.tv_dialog_cancel);
            cancel.setVisibility(View.GONE);

        }

    }

    /**
     * Inflates the shared confirmation layout and fills its title and three message lines from
     * string resources. All four view IDs must exist in that layout, or a setText call throws.
     */
    private static LinearLayout createDialogView(int titleid, int msgIdOne, int msgIdTwo, int msgIdThree, Activity ctx){
        LinearLayout view = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.alertdialog_storage_permission_confirm, null);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView msgOne = (TextView) view.findViewById(R.id.msg_line_one);
        TextView msgTwo = (TextView) view.findViewById(R.id.msg_line_two);
        TextView msgThree = (TextView) view.findViewById(R.id.msg_line_three);

        title.setText(ctx.getResources().getString(titleid));
        msgOne.setText(ctx.getResources().getString(msgIdOne));
        msgTwo.setText(ctx.getResources().getString(msgIdTwo));
        msgThree.setText(ctx.getResources().getString(msgIdThree));
        return view;

    }


    /**
     * Follows the same flow as the storage dialog, but for ACCESS_FINE_LOCATION, and here the
     * cancel view stays visible. Its handler dismisses the dialog, then calls callback.onGranted,
     * onResult(true) and onDenied in that order, so callback must be non-null.
     */
    public static void showLocationPermissionDialog(final Activity act, final PermissionCallback callback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AlertDialog dialog = new AlertDialog.Builder(act, android.R.style.Theme_Material_Light_Dialog_Alert).create();
            dialog.setMessage("示例应用");
            dialog.setCancelable(false);
            dialog.setTitle("开启示例应用");

            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(createDialogView(R.string.m_per_dialog_loc_title, R.string.m_per_dialog_loc_msg_line_1, R.string.m_per_dialog_loc_msg_line_2, R.string.m_per_dialog_loc_msg_line_3, act));

            TextView go = (TextView) window.findViewById(R.id.tv_dialog_ok);
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            act.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 9);
                        } else {
                            Uri uri = Uri.parse("package:" + act.getPackageName());
                            Intent intent;
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            act.startActivity(intent);
                            act.finish();
                        }

                    }
                }
            });

            TextView cancel = (TextView) window.findViewById(R.id.tv_dialog_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onGranted();
                    callback.onResult(true);
                    callback.onDenied();
                }
            });


        }

    }


    public static void showLocationStorageDialog(final Activity act){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AlertDialog dialog = new AlertDialog.Builder(act, android.R.style.Theme_Material_Light_Dialog_Alert).create();
            dialog.setMessage("示例应用");
            dialog.setCancelable(false);
            dialog.setTitle("开启示例应用");
            dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(createDialogView(R.string.m_per_dialog_loc_stor_title,R.string.m_per_dialog_loc_stor_msg_line_1,R.string.m_per_dialog_loc_stor_msg_line_2,R.string.m_per_dialog_loc_stor_msg_line_3, act));

            TextView go = (TextView) window.findViewById(R.id.tv_dialog_ok);

            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The system prompt is repeated if either permission qualifies for a
                        // rationale, and both permissions are requested together even when one of
                        // them is already granted.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            act.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                        } else {
                            Uri uri = Uri.parse("package:" + act.getPackageName());
                            Intent intent;
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            act.startActivity(intent);
                            act.finish();
                        }

                    }
                }
            });

            TextView cancel = (TextView)window.findViewById(R.id.tv_dialog_cancel);
            cancel.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the intro layout alertdialog_permission_confirm; its next view dismisses the dialog
     * and requests the whole list with code 1. The method has no API check around the dialog
     * itself, and below API 23 the tap only dismisses it.
     */
    public static void showPermissionRequestDialog(final ArrayList<String> per, final Activity act) {
        final AlertDialog dialog = new AlertDialog.Builder(act, android.R.style.Theme_Material_Light_Dialog_Alert).create();

        dialog.setMessage("示例应用");
        dialog.setCancelable(false);
        dialog.setTitle("开启示例应用");
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_permission_confirm);

        TextView title = (TextView) window.findViewById(R.id.tv_dialog_next);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    act.requestPermissions(per.toArray(new String[per.size()]), 1);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void checkPermissions(final Activity ctx, final PermissionCallback callback) {
        boolean hasStoragePermission = false ;
        boolean hasLocationPer = false;
        if (ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasStoragePermission = true;
        }
        if (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasLocationPer = true;
        }
        // Once the intro dialog has been shown, only storage decides the outcome and location is
        // ignored. Before that, the grants choose the path: storage granted but location missing
        // shows the location dialog, location granted but storage missing shows the storage
        // dialog, and neither granted shows the combined dialog.
        if(dialogShown){
            if(hasStoragePermission){
                // onGranted always fires before onResult(true). Neither is called on the dialog
                // paths, whose outcome arrives through the activity instead.
                callback.onGranted();
                callback.onResult(true);
            }
            else {
                showStoragePermissionDialog(ctx);
            }
        }else{
            if(hasStoragePermission){
                if(hasLocationPer){
                    callback.onGranted();
                    callback.onResult(true);
                }
                else {
                    showLocationPermissionDialog(ctx, callback);
                }
            }
            else {
                if(hasLocationPer){
                    showStoragePermissionDialog(ctx);
                }else {
                    showLocationStorageDialog(ctx);
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void requestMissingPermissions(final Activity act, final PermissionCallback callback) {
        // The list is built in the order location, storage, then audio, and it holds only
        // permissions not yet granted.
        ArrayList<String> permissions = new ArrayList<String>();

        if (act.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // RECORD_AUDIO is added only while GlobalConfig reports a first request.
        if(GlobalConfig.getInstance().getFirstRequestPermision()){
            if (act.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }

        // When nothing is missing, only onGranted is called, not onResult. When something is
        // missing, the callback is not used at all.
        if (permissions.size() == 0) {
            callback.onGranted();
        } else {
            requestPermissionList(permissions, act);
        }
    }

    /**
     * Does nothing below API 23. While GlobalConfig reports a first request, the intro dialog is
     * shown and dialogShown is set immediately, before the user taps, so later checkPermissions
     * calls check storage only.
     */
    private static void requestPermissionList(final ArrayList<String> per, final Activity act) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (GlobalConfig.getInstance().getFirstRequestPermision()) {
                showPermissionRequestDialog(per, act);
                dialogShown = true;
            }else {

                // Otherwise the system prompt appears directly, with code 1, the same code the
                // intro dialog's next view uses.
                act.requestPermissions(per.toArray(new String[per.size()]), 1);

            }
        }
    }
}
