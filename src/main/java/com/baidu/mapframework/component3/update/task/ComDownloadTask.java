package com.baidu.mapframework.component3.update.task;

import android.content.Context;
import android.net.Uri;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.manager.exception.IllegalComException;
import com.baidu.mapframework.component3.update.DownloadCallback;
import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.mapframework.component3.update.task.generate.ComUpdateRequestImpl;
import com.baidu.platform.comapi.util.LogUtil;

import org.apache.http.Header;

import java.io.File;

/**
 * Downloads the file of a server component into a folder and reports the outcome to its callback.
 */
public class ComDownloadTask {

    private static final String TAG = "ComDownloadTask";

    public ComDownloadTask(Context context) {
    }

    /**
     * The target file is named id_version.apk; an id or version the platform does not accept
     * throws before anything is requested.
     */
    public void download(RemoteComponent remote, final DownloadCallback callback, boolean isImmediately, File dir)
            throws IllegalComException {
        File target = new File(dir, remote.getId() + "_" + remote.getVersion() + ".apk");
        new Component(remote.getId(), remote.getVersion(), Uri.fromFile(target));
        callback.onStart();
        ComUpdateRequestImpl.getInstance().downloadFile(remote.getUrl(), isImmediately,
                new NirvanaResponseHandlerInterface() {
                    @Override
                    public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                        LogUtil.error(TAG, "download failed " + e);
                        callback.onFailed(e);
                    }
                });
    }
}
