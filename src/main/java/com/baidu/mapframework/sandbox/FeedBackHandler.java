package com.baidu.mapframework.sandbox;

import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.platform.comapi.util.BMEventBus;

/** Feedback from the sandbox that the app acts on. */
public class FeedBackHandler {

    /** The sandbox asks the app to exit: the same exit event the app's own exit paths post. */
    public static void exit() {
        BMEventBus.getInstance().post(new ExitAppEvent());
    }
}
