package com.baidu.mapframework.component3.update;

/**
 * Follows one component download on its progress dialog: shows the progress and closes the
 * dialog when the download ends.
 */
public class DownloadCallback {

    public boolean started;
    public boolean cancelled;
    public boolean showing;
    private ComDownloadProgressDlg dialog;

    public void attachDialog(ComDownloadProgressDlg dialog) {
        this.dialog = dialog;
    }

    public void onStart() {
        started = true;
    }

    public void onFailed(Throwable error) {
        closeDialog();
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
