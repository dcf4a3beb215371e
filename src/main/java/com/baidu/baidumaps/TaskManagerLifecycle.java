/*
 * Destroys the shared task manager when the app exits. The background override only defers to the
 * adapter's default.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.module.Module;

public class TaskManagerLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onExit() {
        TaskManagerFactory.getTaskManager().destroy();
    }
}
