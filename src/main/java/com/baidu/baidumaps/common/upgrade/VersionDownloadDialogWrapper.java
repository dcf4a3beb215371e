/*
 * Shows the app-update download progress dialog and caches the latest progress texts in fields, so
 * setProgress can run before or after the dialog exists. createDialog copies the cached values
 * into freshly inflated views, and updateViews copies them again into an existing dialog. Forced
 * and non-forced updates get different dialogs and button actions. The state field records how the
 * user left the dialog, hidden to the background or closed, and is null until one of those actions
 * or dismiss runs.
 */
package com.baidu.baidumaps.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.common.update.UpdateManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil;

import java.text.DecimalFormat;

/**
 * 软件更新下载进度条对话框
 */
public class VersionDownloadDialogWrapper {

    public static enum DIALOG_STATE {
        DIALOG_NULL, DIALOG_HIDE, DIALOG_SHOW
    }

    private BMAlertDialog dialog = null;
    private RelativeLayout contentView = null;
    private TextView captionView = null;
    private TextView realRatioView = null;
    private ProgressBar progressBar = null;
    private TextView simiRatioView = null;
    private ImageView cancelButton = null;
    /**
     * Total download size in bytes; currentSize holds the completed percentage rather than bytes,
     * as setProgress and the progress bar use it.
     */
    private long totalSize = 0;
    private long currentSize = 0;

    private String downloadingText = "正在下载新版本百度地图...";
    private String progressText = "已完成：";
    private String ratioText = " ";
    private DIALOG_STATE state;
    private boolean forced = false;

    public VersionDownloadDialogWrapper(Context context, boolean isForce) {
        this.forced = isForce;
    }

    public void show() {
        createDialog();
    }

    public void updateViews() {
        // Runs only once a dialog was created and the state is not DIALOG_SHOW; a null state
        // passes this check. The views are non-null here because createDialog sets them before
        // assigning the dialog.
        if (dialog != null && state != DIALOG_STATE.DIALOG_SHOW) {
            captionView.setText(downloadingText);
            realRatioView.setText(progressText);
            progressBar.setProgress((int) currentSize);
            simiRatioView.setText(ratioText);
        }
    }

    /**
     * Converts the percentage back to bytes for the text, e.g. a total of 20000000 at 25 percent
     * gives 5000000, so progressText becomes the prefix plus 4.77M/19.07M and ratioText becomes
     * 25%. A zero total leaves progress at 0 and shows 0B/0B. The prefix is reset on each call so
     * text never accumulates, and nothing is drawn until updateViews or createDialog runs.
     */
    public void setProgress(long totalsize, long currentratio) {

        totalSize = totalsize;
        currentSize = currentratio;

        progressText = "已完成：";
        long progress = 0L;
        if (totalSize != 0) {
            progress = currentSize * totalSize / 100;
        }

        progressText += formatSize(progress) + "/" + formatSize(totalSize);
        ratioText = String.format("%d", currentSize) + "%";
    }

    public void createDialog() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        // Without a current context no dialog is built and any earlier dialog reference is
        // dropped.
        if (context == null) {
            dialog = null;
            return;
        }

        contentView = (RelativeLayout) View.inflate(context,
                R.layout.version_download_alert, null);
        captionView = (TextView) contentView.findViewById(R.id.TextView_Caption);
        realRatioView = (TextView) contentView.findViewById(R.id.TextView_RealRatio);
        progressBar = (ProgressBar) contentView.findViewById(R.id.ProgressBar_Loading);
        simiRatioView = (TextView) contentView.findViewById(R.id.TextView_SimiRatio);

        // The new views are filled from the cached texts so a dialog opened mid-download shows the
        // latest progress at once.
        captionView.setText(downloadingText);
        realRatioView.setText(progressText);
        progressBar.setProgress((int) currentSize);
        simiRatioView.setText(ratioText);

        cancelButton = (ImageView) contentView.findViewById(R.id.cancel_update);

        // The cancel icon acts the same in both modes: it closes the dialog and cancels the
        // download without exiting the app.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VersionDownloadDialogWrapper.this.dismiss();
                state = DIALOG_STATE.DIALOG_NULL;
                UpdateManager.getInstance().cancelDownload();
                // 统计：升级界面取消点击
                ControlLogStatistics.getInstance().addLog("update_cancel_click");
            }
        });

        int okstring = 0;
        int title = R.string.update_title;

        // If the activity is finishing, dialog keeps its previous value and nothing is shown.
        if (context != null && !((Activity) context).isFinishing()) {
            // In non-forced mode the button only hides the dialog and the download continues in
            // the background. In forced mode the button cancels the update and posts ExitAppEvent,
            // and the back key is consumed, so the dialog can only be left through that button or
            // the cancel icon.
            if (!forced) {
                okstring = R.string.update_background_update;
                dialog = new BMAlertDialog.Builder(context).setPositiveButton(okstring,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the state changes here; the download is not touched, so it
                                // keeps going.
                                state = DIALOG_STATE.DIALOG_HIDE;
                                // 统计：升级界面选择后台升级
                                ControlLogStatistics.getInstance().addLog(
                                        "update_in_background");
                            }
                        }).setView(contentView).create();
                dialog.setCanceledOnTouchOutside(false);
            } else {
                okstring = R.string.update_exit_program;
                dialog = new BMAlertDialog.Builder(context).setTitle(title)
                        .setPositiveButton(okstring,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        // Marks the dialog closed and cancels the download, then
                                        // posts ExitAppEvent on the app event bus for its
                                        // subscribers.
                                        state = DIALOG_STATE.DIALOG_NULL;
                                        UpdateManager.getInstance().cancelDownload();
                                        BMEventBus.getInstance().post(
                                                new ExitAppEvent());
                                    }
                                })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                    int keyCode, KeyEvent event) {
                                // 返回true表示消化了这个事件，就不会再发给别人了，所以此处拦截事件
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        }).setView(contentView).create();
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
        }
    }

    /**
     * Returns null until a button, the cancel icon or dismiss has set a value.
     */
    public DIALOG_STATE getState() {
        return state;
    }

    /**
     * Also works when no dialog was ever created; the state becomes DIALOG_NULL in every case.
     */
    public void dismiss() {
        LogUtil.e("devuser", "dialog dismiss");
        if (dialog != null) {
            dialog.dismiss();
        }
        state = DIALOG_STATE.DIALOG_NULL;
    }

    /**
     * Picks the unit by binary thresholds: below 1024 bytes as whole bytes, below 1 MiB as whole
     * K, below 1 GiB with two decimals in M, otherwise three decimals in G. For example, 1000
     * gives 1000B, 2048 gives 2K and 5000000 gives 4.77M. DecimalFormat rounds half-even, so 1536
     * gives 2K.
     */
    private String formatSize(long nSize) {
        String strSize;
        DecimalFormat df = new DecimalFormat();

        if (nSize < 1024) {
            strSize = nSize + "B";
        } else if (nSize < 1048576) {
            df.applyPattern("0");
            double d = nSize / 1024.0;
            strSize = df.format(d) + "K";
        } else if (nSize < 1073741824) {
            df.applyPattern("0.00");
            double d = nSize / 1048576.0;
            strSize = df.format(d) + "M";
        } else {
            df.applyPattern("0.000");
            double d = nSize / 1073741824.0;
            strSize = df.format(d) + "G";
        }

        return strSize;
    }

}
