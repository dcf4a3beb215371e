package com.baidu.pushsdk;

public final class R {

    public static final class drawable {
        public static final int stat_sys_third_app_notify = 2131168063;
    }
}
