package map.android.baidu.carowner.nirvana.config;

import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Scheduling used for the car-owner component's requests: ordinary data work.
 */
public class NirvanaScheduleProvider {

    private static final NirvanaScheduleProvider INSTANCE = new NirvanaScheduleProvider();

    public static NirvanaScheduleProvider getInstance() {
        return INSTANCE;
    }

    public ScheduleConfig getScheduleConfig() {
        return ScheduleConfig.forData();
    }
}
