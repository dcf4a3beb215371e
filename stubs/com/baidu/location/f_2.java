// Stand-in for the location engine's background service: starting it starts the location stand-in; stopping it leaves location running.
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.mapframework.location.LocationManager;

public class f_2 extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager.getInstance().startLoc();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
