/*
 * Pushes a page, named by its class name, onto the app's page stack; it uses the application
 * context from AppContext, so callers need no activity at hand.
 */
package com.baidu.baidunavis.ui;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

/**
 * Opens navigation pages on the app's page stack.
 */
public class NaviUiManager {
    private static final NaviUiManager INSTANCE = new NaviUiManager();

    public static NaviUiManager getInstance() {
        return INSTANCE;
    }

    public void showFragment(String pageName, Bundle args) {
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), pageName, args);
    }
}
