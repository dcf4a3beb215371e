/*
 * Installs one component as a scheduler task. For a "file" Uri it copies that file into the shared
 * component folder and finishes at once. For any other Uri it hands the address to the shared
 * download request, and a failed download is logged and ends the task. Copy errors are caught
 * inside install, so finish still runs after a failed copy and the scheduler moves on to the next
 * queued task.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;
import android.net.Uri;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.task.generate.ComUpdateRequestImpl;
import com.baidu.platform.comapi.util.LogUtil;

import org.apache.http.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs one component: a local file is copied into the component folder, a remote one is
 * downloaded.
 */
public class AddComTask extends ComTask {

    private static final String TAG = "AddComTask";

    private final Component com;
    private final int actionID;

    public AddComTask(Context context, TaskScheduler scheduler, Component com, int actionID) {
        super(context, scheduler);
        this.com = com;
        this.actionID = actionID;
    }

    @Override
    public void run() {
        Uri uri = com.getUri();
        if ("file".equals(uri.getScheme())) {
            install(new File(uri.getPath()));
            // Reached whether or not the copy worked, because install logs its IOException instead
            // of rethrowing it.
            finish();
            return;
        }
        ComUpdateRequestImpl.getInstance().downloadFile(uri.toString(), true, new NirvanaResponseHandlerInterface() {
            @Override
            public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                LogUtil.error(TAG, "download failed " + actionID + " " + e);
                finish();
            }
        });
    }

    private void install(File source) {
        File target = new File(getComDir(context), com.getUri().getLastPathSegment());
        try (InputStream in = new FileInputStream(source)) {
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream, which stops the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // The half-written target is removed before the error reaches the outer catch.
                // This catch also covers a target that cannot be opened.
                target.delete();
                throw e;
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "install failed " + actionID + " " + e);
        }
    }
}
