package com.baidu.mapframework.app;

import android.app.Application;

/**
 * Receives the activity lifecycle events the task manager forwards, from which the app derives
 * its foreground and background state.
 */
public interface AppStateListener extends Application.ActivityLifecycleCallbacks {
}
