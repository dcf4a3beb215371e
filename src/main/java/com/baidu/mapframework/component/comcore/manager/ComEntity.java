package com.baidu.mapframework.component.comcore.manager;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * Entry of a component: answers requests (asynchronous), dispatches (open a page) and invokes
 * (synchronous answer in a Bundle).
 */
public abstract class ComEntity {

    private String comId;
    private ComToken comToken;

    public abstract Session handleRequest(ComRequest request, ComResponseHandler<?> responseHandler, Session session);

    public abstract boolean handleDispatch(ComRequest request);

    public abstract boolean handleCancelRequest(Session session);

    public abstract Bundle handleInvoke(ComRequest request);

    public abstract void doRelease();

    public String getComId() {
        return comId;
    }

    public ComToken getComToken() {
        return comToken;
    }

    /**
     * Opens a page of the component on the current task.
     */
    public static void navigateTo(String comId, String pageName, String pageTag, Bundle args) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null) {
            TaskManagerFactory.getTaskManager().navigateTo(context, pageName, args);
        }
    }
}
