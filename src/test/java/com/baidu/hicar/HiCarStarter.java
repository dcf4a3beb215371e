package com.baidu.hicar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.baidu.baidumaps.HomeScreenStarter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts HiCar mode the way the HiCar host does, after the same reset to a fresh install as
 * HomeScreenStarter (which also stops the map activity of the last launch; presets run after that):
 * HiCarWelcomeScreen with the HiCar mode extra, then the map activity it starts.
 */
public final class HiCarStarter {
    private HiCarStarter() {
    }

    public static HiCarMapsActivity start(Runnable presets) {
        HomeScreenStarter.reset();
        if (presets != null) {
            presets.run();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("isHiCarMode", true)
                .setClassName(RuntimeEnvironment.getApplication(), HiCarWelcomeScreen.class.getName());
        HiCarWelcomeScreen welcome = Robolectric.buildActivity(HiCarWelcomeScreen.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ActivityController<HiCarMapsActivity> maps = Robolectric.buildActivity(HiCarMapsActivity.class, next).setup().visible();
        ShadowLooper.idleMainLooper();
        HomeScreenStarter.launched(maps);
        return maps.get();
    }
}
