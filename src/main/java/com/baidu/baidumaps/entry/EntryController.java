package com.baidu.baidumaps.entry;

import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiLogger;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * Handles the intent an activity was opened with when it is not one of its own actions: notes
 * the calling app of a URL and shows the task's root page if no page is showing yet.
 */
public class EntryController {
    private final BaseTask task;

    public EntryController(BaseTask task) {
        this.task = task;
    }

    public void handle(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            ApiLogger.log("EntryController/handle/" + data);
            OpenApiManager.getInstance().setSrc((String) EntryUtils.parseParams(data.toString(), true).get("src"));
        }
        HistoryRecord root = TaskManagerFactory.getTaskManager().getRootRecord();
        if (root != null && task.getPageStack().isEmpty()) {
            task.navigateTo(root.pageName, root.pageSignature, null);
        }
    }
}
