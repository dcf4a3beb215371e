/*
 * Chooses during startup between a network-flow notice, a terms-of-service dialog and a direct
 * handler message. showFlowHintOrProceed shows the flow notice when ShareConfig reports it visible
 * and the stored "isask" preference is false. Confirming the notice, or skipping it, leads to
 * proceed, which shows the terms dialog for opCode 0 and otherwise sends message 100 to the
 * handler. The only state held is the current terms dialog, which each showServiceItemsDialog call
 * replaces.
 */
package com.baidu.baidumaps.common.app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.config.ShareConfig;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.map.config.Preferences;

public class StartupDialogHelper {
    private BMAlertDialog alertDialog;
    public void showFlowHintOrProceed(final int opCode, final Context context, final DialogInterface.OnClickListener okListener,
                                      final DialogInterface.OnClickListener cancelListener, final MainLooperHandler handler) {
        final boolean noAsk = isNoAskEnabled(context);
        boolean hasFlowHint = ShareConfig.isFlowHintVisible(context);
        // A true "isask" preference suppresses the notice, so within this branch it is false.
        if (hasFlowHint && !noAsk) {
            DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    proceed(opCode, context, okListener, cancelListener, handler);
                }
            };
            DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Declining or cancelling sends message 100 only for opCode 0, the same case
                    // in which confirming would open the terms dialog instead.
                    sendAgreeMessage(opCode, handler);
                }
            };

            View layout = View.inflate(context, R.layout.flow_alert, null);
            CheckBox chbox = (CheckBox) layout.findViewById(R.id.flow_hint_ask);
            // Always unchecked here, since this branch runs only when noAsk is false.
            chbox.setChecked(noAsk);
            chbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The preference is written as soon as the box changes, before any button is
                    // pressed.
                    setNoAsk(context, isChecked);
                }
            });

            BMAlertDialog.Builder alertDlg = new BMAlertDialog.Builder(context);
            alertDlg.setView(layout);
            alertDlg.setTitle(R.string.flow_hint_title);
            alertDlg.setPositiveButton(R.string.flow_hint_sure, okButtonListener);
            alertDlg.setNegativeButton(R.string.flow_hint_exit, cancelButtonListener);
            alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendAgreeMessage(opCode, handler);
                }
            });
            alertDlg.show();
        } else {
            proceed(opCode, context, okListener, cancelListener, handler);
        }
    }

    private void proceed(int opCode, Context context, DialogInterface.OnClickListener okListener,
                         DialogInterface.OnClickListener cancelListener, MainLooperHandler handler) {
        if (opCode == 0) {
            showServiceItemsDialog(context, okListener, cancelListener);
        } else {
            sendMessage(opCode, handler);
        }
    }

    /**
     * Other op codes send nothing, so the handler gets no message 100 on this path.
     */
    private void sendAgreeMessage(int opCode, MainLooperHandler handler) {
        if (opCode == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * opCode is not read, so every non-zero op code sends the same message 100; a null handler
     * sends nothing.
     */
    private void sendMessage(int opCode, MainLooperHandler handler) {
        if (handler != null) {
            handler.sendEmptyMessage(100);
        }
    }

    private boolean isNoAskEnabled(Context context) {
        if (context != null) {
            boolean isNoAsk = false;
            // False whenever the context or the preference store is missing.
            Preferences pref = Preferences.build(context, "map_pre_install");
            if (pref != null) {
                isNoAsk = pref.getBoolean("isask", false);
                return isNoAsk;
            }
        }
        return false;
    }

    private void setNoAsk(Context context, boolean isNoAsk) {
        if (context != null) {
            Preferences pref = Preferences.build(context, "map_pre_install");
            if (pref != null) {
                pref.putBoolean("isask", isNoAsk);
            }
        }
    }

    /**
     * 显示服务条款对话框
     */
    public void showServiceItemsDialog(final Context context, DialogInterface.OnClickListener okListener,
                                        final DialogInterface.OnClickListener cancelListener) {
        if (alertDialog != null) {
            // The old dialog is dismissed only while its owner activity is alive, but the
            // reference is dropped either way.
            if (alertDialog.getOwnerActivity() != null && !alertDialog.getOwnerActivity().isFinishing())
                alertDialog.dismiss();
            alertDialog = null;
        }
        // The context must be an Activity; any other Context fails this cast.
        if (context == null || ((Activity)context).isFinishing())
            return;
        BMAlertDialog.Builder alertDlg = new BMAlertDialog.Builder(context);
        alertDlg.setMessage(R.string.service_items_detail);
        alertDlg.setTitle(R.string.service_items);
        alertDlg.setPositiveButton(R.string.accept, okListener);
        alertDlg.setNegativeButton(R.string.reject, cancelListener);
        alertDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Runs for every key event the dialog receives, down and up alike, so
                // cancelListener may fire twice per press; returning false lets the dialog still
                // handle the key.
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                return false;
            }
        });
        alertDialog=alertDlg.create();
        alertDialog.show();
    }
}
