package com.baidu.baidumaps.base.localmap;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

/**
 * Context for offline-map screens: the current activity when one is wanted, else the
 * application context.
 */
public class LocalMapContext {
    public static Context getContext(boolean activity) {
        if (activity) {
            Activity container = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (container != null) {
                return container;
            }
        }
        return AppContext.getContext();
    }
}
