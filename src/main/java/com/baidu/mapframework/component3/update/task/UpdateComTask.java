/*
 * Requests the component configuration from CONFIG_URL through the shared download request, as a
 * scheduler task. On failure it keeps the error text, logs it and finishes, so the scheduler can
 * start its next task.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.component3.update.task.generate.ComUpdateRequestImpl;
import com.baidu.platform.comapi.util.LogUtil;

import org.apache.http.Header;

/**
 * Fetches the component list configured on the server; a failed fetch leaves the installed
 * components as they are.
 */
public class UpdateComTask extends ComTask {

    private static final String TAG = "UpdateComTask";
    public static final String CONFIG_URL = "https://maps.example/client/comupdate";

    private String error;

    public UpdateComTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    @Override
    public void run() {
        ComUpdateRequestImpl.getInstance().downloadFile(CONFIG_URL, true, new NirvanaResponseHandlerInterface() {
            @Override
            public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // String.valueOf gives "null" for a null throwable instead of throwing.
                error = String.valueOf(e);
                LogUtil.error(TAG, "update failed " + error);
                finish();
            }
        });
    }
}
