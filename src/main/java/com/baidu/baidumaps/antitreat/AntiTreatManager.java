package com.baidu.baidumaps.antitreat;

import com.baidu.baidumaps.userinfo.UserInfoReporter;

/**
 * The "Anti-Treat" start-up task: schedules the user-info report, as the car mode's task does.
 */
public class AntiTreatManager {
    private static final AntiTreatManager INSTANCE = new AntiTreatManager();

    public static AntiTreatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        UserInfoReporter.getInstance().scheduleReport();
    }
}
