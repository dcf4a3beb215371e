package com.baidu.baidumaps.common.app.startup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.baidumaps.WelcomeScreen;

/**
 * Started by an alarm after the app exited for a restart (for example after the storage was
 * switched): it opens the launcher screen again and stops.
 */
public class StartMapService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent launch = new Intent(this, WelcomeScreen.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launch);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
