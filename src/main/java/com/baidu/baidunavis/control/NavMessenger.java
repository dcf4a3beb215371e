/*
 * Adapts the navigation SDK's message-scheduling interface to the Nirvana framework. Runnables go
 * to the framework's task executor, and messages go to its looper center. Only sendMessage
 * attaches the navigation module and the update-data schedule config built in the constructor;
 * post and cancel pass the bare message.
 */
package com.baidu.baidunavis.control;

import android.os.Message;

import com.baidu.mapframework.nirvana.NirvanaFramework;
import com.baidu.mapframework.nirvana.looper.ScheduleType;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.navisdk.util.worker.loop.MessageScheduler;

public class NavMessenger implements MessageScheduler {

    private static final String TAG = NavMessenger.class.getSimpleName();

    private Module module;

    private ScheduleConfig scheduleConfig;

    public NavMessenger() {
        module = Module.NAV_MODULE;
        // Built once per instance and reused for every sendMessage call; the NULL tag means no
        // extra schedule tag is applied.
        scheduleConfig = new ScheduleConfig(DataTaskType.forUpdateData(), ScheduleTag.NULL);
    }

    @Override
    public void executeTask(Runnable r) {
        NirvanaFramework.getTaskExecutor().run(r);
    }

    @Override
    public void sendMessage(Message msg) {
        NirvanaFramework.getLooperCenter().sendMessage(ScheduleType.LOOPER, msg, module, scheduleConfig);
    }

    @Override
    public void postMessage(Message msg) {
        NirvanaFramework.getLooperCenter().postMessage(msg);
    }

    @Override
    public void cancelMessage(Message msg) {
        NirvanaFramework.getLooperCenter().cancelMessage(msg);
    }
}
