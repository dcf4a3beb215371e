package com.baidu.hicar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.UdcCenter;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts HiCar mode the way the HiCar host does (permissions granted, terms accepted, no saved
 * addresses, no guidance, empty page history; presets run after that): HiCarWelcomeScreen with the
 * HiCar mode extra, then the map activity it starts.
 */
public final class HiCarStarter {
    private HiCarStarter() {
    }

    public static HiCarMapsActivity start(Runnable presets) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        TaskManagerFactory.getTaskManager().destroy();
        BaiduNaviManager.getInstance().stopGuidance();
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        UdcModel noAddresses = new UdcModel();
        noAddresses.setHome(null);
        noAddresses.setCompany(null);
        UdcCenter.update(noAddresses);
        if (presets != null) {
            presets.run();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("isHiCarMode", true)
                .setClassName(RuntimeEnvironment.getApplication(), HiCarWelcomeScreen.class.getName());
        HiCarWelcomeScreen welcome = Robolectric.buildActivity(HiCarWelcomeScreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        HiCarMapsActivity maps = Robolectric.buildActivity(HiCarMapsActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return maps;
    }
}
