/*
 * Dialog fragment that shows a progress dialog for a remote component and starts that component's
 * download when the dialog is built. Callers pass the component and callback through
 * setComponentInfo first, then call startDownloadAndShowDialog. The shared DownloadCallback
 * carries the started, showing and cancelled flags that link this fragment to the download task.
 */
package com.baidu.mapframework.component3.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.component3.ComStorage;
import com.baidu.mapframework.component3.manager.exception.IllegalComException;
import com.baidu.mapframework.component3.update.task.ComDownloadTask;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class ComDownloadDialog extends DialogFragment {
    private RemoteComponent remoteComponent;
    private DownloadCallback downloadCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The new dialog is attached to the callback before the task starts. The download begins
        // only while the callback's started flag is false, so building the dialog a second time
        // does not launch another download.
        ComDownloadProgressDlg comDownloadProgressDlg = new ComDownloadProgressDlg(getActivity());
        comDownloadProgressDlg.setMax(100);
        if (downloadCallback != null) {
            downloadCallback.attachDialog(comDownloadProgressDlg);
            try {
                if (!downloadCallback.started) {
                    File comDir = ComStorage.getDownloadDir(AppContext.getContext());
                    ComDownloadTask task = new ComDownloadTask(getActivity());
                    task.download(remoteComponent, downloadCallback, false, comDir);
                }
            } catch (IOException | IllegalComException ignored) {
            }

        }
        return comDownloadProgressDlg;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (downloadCallback != null) {
            LogUtil.logEvent("UIDownload", "onCancel");
            downloadCallback.cancelled = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadCallback != null) {
            downloadCallback.showing = false;
        }
        downloadCallback = null;
    }

    public void setComponentInfo(RemoteComponent remoteComponent, DownloadCallback downloadCallback) {
        this.remoteComponent = remoteComponent;
        this.downloadCallback = downloadCallback;
    }

    /**
     * Does nothing when the activity is null or finishing. setComponentInfo must have been called
     * first, because the showing flag is set on the callback.
     */
    public void startDownloadAndShowDialog(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), "com_download_dialog");
            downloadCallback.showing = true;
        }
    }
}
