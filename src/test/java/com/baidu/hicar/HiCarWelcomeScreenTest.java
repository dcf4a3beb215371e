/*
 * Checks where the HiCar launcher screen sends each kind of launch and whether HiCar mode is
 * switched on. Until the terms are accepted it opens the terms screen, and afterwards the map
 * activity; a first launch also records itself. launch builds the welcome screen, runs its posted
 * work, requires that it finish itself and returns the intent it started next. The tests inspect
 * that intent or build the following activity from it. setUp resets to a fresh install before
 * every test, and each test then sets the terms flag it depends on.
 */
package com.baidu.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.hicar.base.HiCarMapFramePage;
import com.baidu.hicar.guide.HiCarTermsActivity;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.platform.comapi.util.HiCarBaseConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarWelcomeScreenTest {

    @Before
    public void setUp() {
        HomeScreenStarter.reset();
    }

    /** Starts the HiCar launcher with the intent and returns the intent it started next. */
    private static Intent launch(Intent intent) {
        // setup takes the activity through create, start and resume before the looper runs its
        // posted work.
        HiCarWelcomeScreen welcome = Robolectric.buildActivity(HiCarWelcomeScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Every launch here must finish the welcome screen, including one that opens nothing.
        assertTrue(welcome.isFinishing());
        // Returns null when the screen started nothing, as for a launch that only brings the task
        // forward.
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static Intent mainIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), HiCarWelcomeScreen.class.getName());
    }

    @Test
    public void firstLaunchShowsTheTermsAndAcceptingOpensTheHiCarHomeMap() {
        // Marking the terms as not yet shown forces the terms path.
        GlobalConfig.getInstance().setServiceTermsShwon(false);
        Intent toTerms = launch(mainIntent().putExtra("isHiCarMode", true));
        assertTrue(HiCarBaseConfig.getInstance().isHiCarMode());
        assertTrue(RouteGuideController.isHiCarMode);
        // The HiCar mode extra is passed on to the terms screen along with the switch.
        assertEquals(HiCarTermsActivity.class.getName(), toTerms.getComponent().getClassName());
        assertTrue(toTerms.getBooleanExtra("isHiCarMode", false));

        HiCarTermsActivity terms = Robolectric.buildActivity(HiCarTermsActivity.class, toTerms).setup().get();
        // Accepting records the terms as shown, closes the terms screen and starts the map
        // activity.
        HomeScreenStarter.tap(terms.findViewById(R.id.ok_btn));
        assertTrue(GlobalConfig.getInstance().isServiceTermsShwon());
        assertTrue(terms.isFinishing());
        Intent toMap = shadowOf(terms).getNextStartedActivity();
        assertEquals(HiCarMapsActivity.class.getName(), toMap.getComponent().getClassName());

        // Built from the intent the terms screen started, then registered with launched so that
        // the next reset stops it.
        ActivityController<HiCarMapsActivity> launched = Robolectric.buildActivity(HiCarMapsActivity.class, toMap).setup().visible();
        ShadowLooper.idleMainLooper();
        HomeScreenStarter.launched(launched);
        HiCarMapsActivity maps = launched.get();
        // The HiCar home page sits on top of the page stack, with the search button and the zoom
        // control shown.
        assertEquals(HiCarMapFramePage.class, maps.getPageStack().peek().getClass());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.img_ToPoi).getVisibility());
        assertTrue(maps.findViewById(R.id.zoom_in).isShown());
    }

    @Test
    public void laterLaunchesGoStraightToTheMap() {
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        Intent toMap = launch(mainIntent());
        assertEquals(HiCarMapsActivity.class.getName(), toMap.getComponent().getClassName());
        // REORDER_TO_FRONT brings an already running map activity forward instead of stacking a
        // new one.
        assertTrue((toMap.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(Intent.ACTION_MAIN, toMap.getAction());
    }

    @Test
    public void hiCarModeComesFromTheExtraOrTheHiCarHost() {
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        // There is no extra here: the hdhicarmap authority alone turns HiCar mode on.
        Intent fromHost = mainIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("baidumap://hdhicarmap/navi?src=car"));
        Intent toMap = launch(fromHost);
        assertTrue(HiCarBaseConfig.getInstance().isHiCarMode());
        assertTrue(RouteGuideController.isHiCarMode);
        // the request travels on to the map activity
        assertEquals(fromHost.getData(), toMap.getData());

        // A map authority with no extra turns both flags back off, so each launch sets the mode
        // anew instead of keeping the previous one.
        launch(mainIntent().setData(Uri.parse("baidumap://map/navi?src=car")));
        assertFalse(HiCarBaseConfig.getInstance().isHiCarMode());
        assertFalse(RouteGuideController.isHiCarMode);
    }

    @Test
    public void aLaunchThatOnlyBringsTheTaskForwardOpensNothing() {
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        // The terms are marked shown so that only the brought-to-front flag decides the outcome.
        assertNull(launch(mainIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)));
    }

    @Test
    public void theFirstLaunchIsRecordedAndClearsTheShaderCache() {
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        // One launch consumes the first-launch flag: it clears that flag, sets the shader cache
        // clear flag and sets the static isFirstLanuch.
        GlobalConfig.getInstance().setAppFirstLaunch(true);
        assertNotNull(launch(mainIntent()));
        assertFalse(GlobalConfig.getInstance().isAppFirstLaunch());
        assertTrue(GlobalConfig.getInstance().getShaderCacheClearFlag());
        assertTrue(HiCarWelcomeScreen.isFirstLanuch);
    }
}
