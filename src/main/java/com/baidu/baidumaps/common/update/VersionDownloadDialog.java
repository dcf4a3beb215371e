/*
 * Shows a download-progress dialog for an app update and tracks what the user chose.
 * updateProgress only stores the sizes and builds the progress strings; refreshViews copies them
 * into the views. createDialog, called by show, inflates the layout, fills it with the same
 * strings and builds the alert. isForce selects either a background-update button or an
 * exit-program button that also blocks the back key, and the button handlers record the outcome in
 * dialogState for getDialogState.
 */
package com.baidu.baidumaps.common.update;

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
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.DecimalFormat;

public class VersionDownloadDialog {

    /**
     * Outcome recorded by the dialog's handlers; the state field is null until one of them runs.
     */
    public enum  DialogState{
        DIALOG_NULL,
        DIALOG_HIDE,
        DIALOG_SHOW,
    }

  /**
  * 弹出框
  */
  private BMAlertDialog alertDialog = null;

  /**
  * 对话框布局
  */
  private RelativeLayout dialogView = null;

  /**
  * 标题
  */
  private TextView captionText = null;

  /**
  * 实际进度
  */
  private TextView realRatioText = null;

  /**
  * 进度条
  */
  private ProgressBar progressBar = null;

  /**
  * 模拟百分比
  */
  private TextView simiRatioText = null;

  /**
   * 取消button
   */
  private ImageView cancelButton = null;

  /**
  * 总共需要下载的文件大小
  */
  private long totalSize = 0;

  /**
  * 当前下载进度百分比
  */
  private long currentSize = 0;

  /**
  * 正在下载的提示
  */
  private String downloadingText = "正在下载新版本百度地图...";

  /**
  * 已下载文件大小
  */
  private String progressText = "已完成：";

  /**
  * 已下载文件大小百分比
  */
  private String ratioText = " ";

  /**
   * 对话框状态
   */
  private DialogState dialogState;

/**
 * 版本升级对话框类型
 * true 强制升级（退出程序）
 * false 普通升级 （后台升级）
 */
  private boolean isForce = false;


  /**
   *  构造函数
   */
  public VersionDownloadDialog(Context context, boolean forceUpdate) {
      // Only the update type is kept; the context used for the dialog is fetched again in
      // createDialog.
      isForce = forceUpdate;
  }

  /**
   * 显示升级对话框
   */
  public void show() {
      // Each call inflates fresh views and builds a new dialog.
      createDialog();
  }

  /**
   *  函数功能 - 刷新对话框显示
   */
  public void refreshViews() {
      // Pushes the stored text and percentage into the views only when a dialog has been built and
      // the state is not DIALOG_SHOW. This covers both the initial null state and DIALOG_HIDE
      // after a background choice.
      if (alertDialog != null && dialogState != DialogState.DIALOG_SHOW) {
          captionText.setText(downloadingText);
          realRatioText.setText(progressText);
          progressBar.setProgress((int) currentSize);
          simiRatioText.setText(ratioText);
      }
  }

  /**
   * 函数功能 - 更新进度条显示
   */
  public void updateProgress(long totalSize, long currentSize) {
    // currentSize is a percentage from 0 to 100, not a byte count, and the downloaded size is
    // derived as percent × total / 100. Example: total 2097152 and 50 give "已完成：1.00M/2.00M" and
    // "50%". The views change only on the next refreshViews.
    this.totalSize = totalSize;
    this.currentSize = currentSize;
    this.progressText = "已完成：" + formatSize(totalSize == 0 ? 0 : this.currentSize * this.totalSize / 100) + "/"
        + formatSize(this.totalSize);
    this.ratioText = String.format("%d", this.currentSize) + "%";
  }

  /**
   * 函数功能 - 创建升级对话框
   */
  public void createDialog() {
    // Without a current context no dialog is built and alertDialog is cleared.
    Context context = TaskManagerFactory.getTaskManager().getContext();
    if (context == null) {
      alertDialog = null;
      return ;
    }
    dialogView = (RelativeLayout) View.inflate(context, R.layout.version_download_alert,
        null);

    // 生成升级对话框各控件
    captionText = (TextView) dialogView.findViewById(R.id.TextView_Caption);
    realRatioText = (TextView) dialogView.findViewById(R.id.TextView_RealRatio);
    progressBar = (ProgressBar) dialogView.findViewById(R.id.ProgressBar_Loading);
    simiRatioText = (TextView) dialogView.findViewById(R.id.TextView_SimiRatio);

    // 设定升级对话框显示的信息
    captionText.setText(downloadingText);
    realRatioText.setText(progressText);
    progressBar.setProgress((int) currentSize);
    simiRatioText.setText(ratioText);

    // 取消升级操作
      cancelButton = (ImageView) dialogView.findViewById(R.id.cancel_update);
      // Cancel closes the dialog, stops the download and logs the click, leaving the state at
      // DIALOG_NULL.
      cancelButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              dismissDialog();
              dialogState = DialogState.DIALOG_NULL;
              UpdateManager.getInstance().cancelDownload();
              ControlLogStatistics.getInstance().addLog("update_cancel_click");
          }
      });

    // 构建下载升级对话框
    int title = R.string.update_title;
      // The context must be an Activity. If it is finishing, the views are inflated but no dialog
      // is built or shown.
      if (null != context && !((Activity)context).isFinishing()) {
          int okstring;
          if (!isForce) {
              okstring = R.string.update_background_update;
              alertDialog = new BMAlertDialog.Builder(context)
                      .setPositiveButton(okstring, new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              // Marks the download as continuing in the background.
                              dialogState = DialogState.DIALOG_HIDE;
                              ControlLogStatistics.getInstance().addLog("update_in_background");
                          }
                      }).setView(dialogView)
                      .create();
              // Touches outside the dialog do not dismiss it, in either mode.
              alertDialog.setCanceledOnTouchOutside(false);

          } else {
              okstring = R.string.update_exit_program;
              alertDialog = new BMAlertDialog.Builder(context).setTitle(title)
                      .setPositiveButton(okstring, new DialogInterface.OnClickListener() {

                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              // Forced update: stops the download and posts an ExitAppEvent on the
                              // event bus.
                              dialogState = DialogState.DIALOG_NULL;
                              UpdateManager.getInstance().cancelDownload();
                              BMEventBus.getInstance().post(new ExitAppEvent());
                          }
                      }).setOnKeyListener(new DialogInterface.OnKeyListener() {

                          // Returning true for the back key consumes it, so back cannot close the
                          // forced dialog; other keys pass through.
                          @Override
                          public boolean onKey(DialogInterface dialog, int keyCode,
                                               KeyEvent event) {
                              // 屏蔽返回键
                              return keyCode == KeyEvent.KEYCODE_BACK;
                          }
                      }).setView(dialogView)
                      .create();
              alertDialog.setCanceledOnTouchOutside(false);
          }

          // 显示下载升级对话框
          alertDialog.show();
      }
  }

  /**
   * 函数功能 - 获取对话框状态
   */
  public DialogState getDialogState() {
        // Null until a handler or dismissDialog sets it.
        return dialogState;
  }

  /**
   * 函数功能 - 隐藏对话框
   */
  public void dismissDialog() {
        // Works even when no dialog was built, and resets the state to DIALOG_NULL in every case.
        LogUtil2.e("jdoe","dialog dismiss");
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        dialogState = DialogState.DIALOG_NULL;
  }

  /**
   * 函数功能 - 格式化文件的大小，增加单位
   */
  private String formatSize(long nSize) {
    // Sizes below 1024 are shown as whole bytes. Larger ones are divided by 1024, 1024² or 1024³
    // and shown with 0, 2 or 3 decimals, so 2048 gives "2K" and 5242880 gives "5.00M".
    String strSize;
    DecimalFormat df = new DecimalFormat();
    if (nSize < 1024) {
      // 小于1024B
        strSize = nSize + "B";
    } else if (nSize < 1024 * 1024) {
      // 大于1K,且小于1M
      df.applyPattern("0");
      double rave = (double) nSize / 1024.0;
        strSize = df.format(rave) + "K";
    } else if (nSize < 1024 * 1024 * 1024) {
      // 大于1M,且小于1G
      df.applyPattern("0.00");
      double rave = (double) nSize / (1024.0 * 1024.0);
        strSize = df.format(rave) + "M";
    } else {
      // 大于1G
      df.applyPattern("0.000");
      double rave = (double) nSize / (1024.0 * 1024.0 * 1024.0);
        strSize = df.format(rave) + "G";
    }
      return strSize;
  }
}
