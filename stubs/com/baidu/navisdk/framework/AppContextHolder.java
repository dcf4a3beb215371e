// Stand-in for the navigation engine's context holder: the app's context and the activity that hosts the pages.
package com.baidu.navisdk.framework;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public Activity getCurrentActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }
}
