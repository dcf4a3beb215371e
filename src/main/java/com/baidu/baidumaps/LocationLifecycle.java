/*
 * Drives location and the push service for the location module. onStartup does nothing; the setup
 * lives in getInstance, which ApplicationAsyncTask calls during startup. That method schedules a
 * start or stop of the location service after a delay, starts location at once, and logs which
 * setting kept push off. onForeground resumes location and onExit un-initializes it.
 */
package com.baidu.baidumaps;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.config.UpdateConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class LocationLifecycle extends AppLifecycleCallback.Adapter {

    /**
     * Shared by both schedule methods, so a service start or stop always runs 3 seconds after
     * getInstance.
     */
    private static final int SCHEDULE_DELAY_MILLIS = 3000;

    LocationLifecycle() {

    }

    @Override
    public Module getModule() {
        return Module.LOCATION_MODULE;
    }

    @Override
    public void onStartup() {
    }

    /**
     * Starts or stops the push service according to the settings, then starts location.
     **/
    public void getInstance() {
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // Push runs only when both the update config and the global setting allow it. For example,
        // config enabled but push receipt off schedules a stop.
        if (UpdateConfig.isPushServiceEnabled(context) && GlobalConfig.getInstance().isReceivePush()) {
            scheduleStartService();
        } else {
            scheduleStopService();
        }

        // Location starts immediately, without waiting for the delayed service change.
        LocationManager.getInstance().startLoc();

        // The two logs are independent: with both settings off, both entries are added.
        if (!UpdateConfig.isPushServiceEnabled(context)) {
            ControlLogStatistics.getInstance().addLog("Cstm.log");
        }
        if (!GlobalConfig.getInstance().isReceivePush()) {
            ControlLogStatistics.getInstance().addLog("unopen.push.log");
        }
    }

    @Override
    public void onForeground() {
        LocationManager.getInstance().onResume();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onExit() {
        LocationManager.getInstance().unInit();
    }

    private void scheduleStopService() {
        // The application context is fetched inside run, at the time the task fires, not when it
        // is scheduled.
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE,
                new ScheduleTask(SCHEDULE_DELAY_MILLIS) {

                    @Override
                    public void run() {
                        Context context = BaiduMapApplication.getInstance().getApplicationContext();
                        Intent mIntent = new Intent(context, com.baidu.location.f_2.class);
                        context.stopService(mIntent);
                    }
                }, ScheduleConfig.forSetupData());
    }

    private void scheduleStartService() {
        // Same scheduling and delay as scheduleStopService, but starts the service.
        ConcurrentManager.scheduleTask(Module.LOCATION_MODULE,
                new ScheduleTask(SCHEDULE_DELAY_MILLIS) {
                    @Override
                    public void run() {
                        Context context = BaiduMapApplication.getInstance().getApplicationContext();
                        Intent mIntent = new Intent(context, com.baidu.location.f_2.class);
                        context.startService(mIntent);
                    }
                }, ScheduleConfig.forSetupData());
    }
}
