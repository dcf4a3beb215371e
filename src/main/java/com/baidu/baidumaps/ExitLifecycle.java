/*
 * On exit, prepares the exit utility, shuts down the app executor, then posts a task that ends the
 * process.
 */
package com.baidu.baidumaps;

import com.baidu.baidumaps.common.app.AppExecutor;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.AppExitUtil;

public class ExitLifecycle extends AppLifecycleCallback.Adapter {

    private static final long EXIT_DELAY_MILLIS = 200;

    private static final String TAG = "ExitCallback";

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onExit() {
        AppExitUtil.prepare();
        AppExecutor.shutdown();
        AppExitUtil.post(new Runnable() {

            @Override
            public void run() {
                // Kills this process by its own pid. System.exit(0) runs only if that call
                // returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
}
