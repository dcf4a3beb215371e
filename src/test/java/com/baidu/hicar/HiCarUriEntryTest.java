/*
 * Drives the HiCar map with VIEW intents carrying baidumap URLs, as another app would send them.
 * It checks what each URL leaves behind: the latest page record, the texts on screen, the guidance
 * state, the voice setting and the answer sent to a fail-back URI. Each test starts HiCar fresh
 * through HiCarStarter. send then hands the URL to the running activity's onNewIntent, and settle
 * runs the main looper long enough for the posted and background work the URL starts. Guidance
 * tests go through navigate, which clears the guidance start time and agrees to the HiCar
 * declaration dialog that guidance asks for first.
 */
package com.baidu.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.hicar.route.ui.HicarBNPhoneDeclareDialog;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** URLs another app sends to the HiCar map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarUriEntryTest {

    /**
     * Runs the main looper in 20 rounds. Each round advances its clock by 50 ms and then waits up
     * to 50 ms for a message posted from another thread, so one second of delayed work runs along
     * with work handed back from background threads. The final idle runs whatever is due at the
     * end.
     */
    public static void settle() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        looper.idle();
    }

    /** A place 5 km east of here, as "x,y". */
    public static String east() {
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // Drops the fraction of both coordinates and adds 5000 to x only, so a location at
        // 12958048.7, 4827254.2 gives "12963048,4827254".
        return ((int) loc.longitude + 5000) + "," + (int) loc.latitude;
    }

    static HiCarMapsActivity send(HiCarMapsActivity maps, String url) {
        // Hands the URL to the activity already showing, the way a new intent reaches a running
        // activity, instead of building a new one. It returns the same activity so that calls can
        // be chained.
        maps.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        settle();
        return maps;
    }

    @Test
    public void directionPlansTheRouteOnTheHiCarResultPage() {
        HiCarMapsActivity maps = send(HiCarStarter.start(null),
                "baidumap://map/direction?type=car&query=Harbour%20Office&location=" + east());
        // A direction URL only plans: the latest page is the HiCar route result page, and no
        // guidance starts.
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("Harbour Office", ((TextView) maps.findViewById(R.id.title_end)).getText().toString());
        assertEquals("3.8公里",
                ((TextView) maps.findViewById(R.id.route_1).findViewById(R.id.distance)).getText().toString());
        assertFalse(NaviManager.getInstance().isNavigating());

        // another place while the page shows this one: the page plans it and names it
        send(maps, "baidumap://map/direction?type=car&query=Garden%20Court&location=" + east());
        // The second URL reuses the same activity and page; the end title changing to the new name
        // shows that the page replanned for it.
        assertEquals("Garden Court", ((TextView) maps.findViewById(R.id.title_end)).getText().toString());
    }

    private static HiCarMapsActivity navigate() {
        // no guidance started in the last seconds (a start right after another is dropped)
        NaviManager.getInstance().lastStartTime = 0;
        HiCarMapsActivity maps = send(HiCarStarter.start(null),
                "baidumap://hdhicarmap/navi?query=Garden%20Court&location=" + east());
        // A navi URL does not guide at once: the latest dialog must be the HiCar phone
        // declaration, and guidance starts only after its agree button is tapped.
        Dialog declare = ShadowDialog.getLatestDialog();
        assertTrue(declare instanceof HicarBNPhoneDeclareDialog);
        HomeScreenStarter.tap(declare.findViewById(R.id.bnav_declare_agree));
        return maps;
    }

    @Test
    public void naviAsksTheHiCarDeclarationThenGuides() {
        navigate();
        assertTrue(NaviManager.getInstance().isNavigating());
    }

    /** A new place during guidance: once agreed, its guidance replaces the running one. */
    @Test
    public void naviDuringGuidanceEndsOnTheNewGuidance() {
        HiCarMapsActivity maps = navigate();
        // navigate has just started guidance, so the start time is cleared again; otherwise this
        // second start would be dropped as coming too soon after it.
        NaviManager.getInstance().lastStartTime = 0;
        send(maps, "baidumap://hdhicarmap/navi?query=Harbour%20Office&location=" + east());
        // The new place asks for its declaration again, and agreeing to it starts the replacement
        // guidance.
        HomeScreenStarter.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bnav_declare_agree));
        // The destination name taken from the query shows that the running guidance is the new
        // one.
        assertEquals("Harbour Office", BaiduNaviManager.getInstance().getDestinationName());
        assertEquals(BNRouteGuideFragment.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // the map, the new route's result page and its guidance: the old guidance page is gone
        assertEquals(3, TaskManagerFactory.getTaskManager().getHistoryRecords().size());
    }

    @Test
    public void instructionsActOnRunningGuidance() {
        HiCarMapsActivity maps = navigate();
        // Sets voice mode to 0 first, so the value 2 checked below can only come from the
        // close_navivoice instruction acting on the running guidance.
        BNSettingManager.setVoiceMode(0);
        send(maps, "baidumap://hdhicarmap/navi/instruction?qt=close_navivoice");
        assertEquals(2, BNSettingManager.getVoiceMode());
    }

    @Test
    public void badParametersAnswerTheCallersFailBackUri() {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        // No guidance is running here. The instruction URL carries a fail_back_uri, and the app
        // starts that URI with status=102 appended as a query and shows the parse-error toast.
        send(maps, "baidumap://hdhicarmap/navi/instruction?qt=close_navivoice&fail_back_uri=caller://back");
        // The answer is read from the application's record of started activities, not from the map
        // activity's record.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("caller://back?status=102", answer.getDataString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.parse_error),
                ShadowToast.getTextOfLatestToast());

        // A direction whose location is not "x,y" numbers answers the same fail-back URI with the
        // same status.
        send(maps, "baidumap://map/direction?location=east&fail_back_uri=caller://back");
        answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("caller://back?status=102", answer.getDataString());
    }
}
