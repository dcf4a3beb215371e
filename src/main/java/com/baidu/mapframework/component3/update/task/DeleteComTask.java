/*
 * Deletes one component's installed file: the file in the component folder named by the last
 * segment of the component's Uri. A missing file counts as done, a failed delete is only logged,
 * and finish runs on every path so the scheduler's queue continues.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.platform.comapi.util.LogUtil;

import java.io.File;

/**
 * Removes the installed file of one component from the component folder.
 */
public class DeleteComTask extends ComTask {

    private static final String TAG = "DeleteComTask";

    private final Component com;
    private final int actionID;

    public DeleteComTask(Context context, TaskScheduler scheduler, Component com, int actionID) {
        super(context, scheduler);
        this.com = com;
        this.actionID = actionID;
    }

    @Override
    public void run() {
        File file = new File(getComDir(context), com.getUri().getLastPathSegment());
        if (file.exists() && !file.delete()) {
            LogUtil.error(TAG, "delete failed " + actionID + " " + file);
        }
        finish();
    }
}
