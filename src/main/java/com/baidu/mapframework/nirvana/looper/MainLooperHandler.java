package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * A handler on the main looper that passes each message to {@link #onMessage(Message)}.
 */
public class MainLooperHandler extends Handler {
    public MainLooperHandler() {
        this(null, ScheduleConfig.forData());
    }

    public MainLooperHandler(String name) {
        this(null, ScheduleConfig.forData());
    }

    public MainLooperHandler(Module module, ScheduleConfig scheduleConfig) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }

    /**
     * Handles a message on the main thread. Does nothing unless overridden.
     */
    public void onMessage(Message msg) {
    }
}
