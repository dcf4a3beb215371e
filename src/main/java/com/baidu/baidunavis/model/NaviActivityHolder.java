package com.baidu.baidunavis.model;

import android.app.Activity;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.lang.ref.WeakReference;

/**
 * Holds the activity navigation runs in and the shared end node of the current route.
 */
public class NaviActivityHolder {
    public static int startFlag;
    public static long startTime;
    /** Whether trajectory recording stays on after navigation ends. */
    public static boolean naviSwitch = true;

    private static final NaviActivityHolder INSTANCE = new NaviActivityHolder();

    /** True once an activity is attached. */
    public boolean ready;
    public final RoutePlanNode endRoutePlanNode = new RoutePlanNode();
    private WeakReference<Activity> activityRef;

    public static NaviActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
        ready = activity != null;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }
}
