/*
 * Exercises the open-control service inside Robolectric. request builds the intent a head unit
 * sends. deliver starts the service with it, runs the work queued on the thread named open-control
 * and then on the main looper, and picks the reply out of the started-service queue. send wraps
 * both with a fixed transaction id, checks how the reply is addressed and parses its content, and
 * other test classes reuse it. The tests cover zoom and traffic commands, refusal while the map is
 * paused or guidance runs, queries, mute switching, and malformed or incomplete requests.
 */
package com.baidu.mapframework.opencontrol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Commands sent to the open-control service as a head unit does: a request intent with the caller's
 * package, a JSON command and a transaction id; the answer comes back as a service start of the
 * caller's entry service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class OpenControlServiceTest {

    /**
     * Package the requests claim to come from; replies must be addressed to this package's
     * BDEntryService class.
     */
    private static final String CALLER = "com.example.headunit";

    private ActivityController<MapsActivity> maps;

    @Before
    public void startHomeMap() {
        maps = HomeScreenStarter.launch(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) {
            // drops the services the start itself asked for
        }
    }

    /**
     * Builds an explicit intent to OpenControlService with the request action and the
     * package_name, version, content and transaction extras. Content and transaction are used as
     * given, so tests can pass broken JSON or an empty id.
     */
    static Intent request(String content, String transaction) {
        return new Intent("com.baidu.baidumaps.opencontrol.ACTION.REQUEST")
                .setClassName(RuntimeEnvironment.getApplication(), OpenControlService.class.getName())
                .putExtra("package_name", CALLER)
                .putExtra("version", "1.0")
                .putExtra("content", content)
                .putExtra("transaction", transaction);
    }

    /** Delivers the request, lets the control threads finish, and returns the reply sent back. */
    static Intent deliver(Intent request) {
        // A new service instance handles each request, created and then started with flags 0 and
        // start id 1.
        Robolectric.buildService(OpenControlService.class, request).create().startCommand(0, 1);
        // Only the looper whose thread is named open-control is drained here. The main looper is
        // idled after it, so work posted there also runs before the reply is looked for.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("open-control".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        ShadowLooper.idleMainLooper();
        // services the app itself started meanwhile are passed over
        Intent started;
        // Pops started services until one carries the respond action. It returns null once the
        // queue runs dry, which the tests use to show that no reply was sent.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !"com.baidu.baidumaps.opencontrol.ACTION.RESPOND".equals(started.getAction())) {
        }
        return started;
    }

    /** Sends a command as the head unit does and returns the answer's content (shared with OpenControlRouteTest and StatusBroadcastTest). */
    public static JSONObject send(String content) throws Exception {
        // Every call uses transaction tx-7, and the reply must echo it.
        Intent reply = deliver(request(content, "tx-7"));
        assertEquals("com.baidu.baidumaps.opencontrol.ACTION.RESPOND", reply.getAction());
        // The class name must be the caller's package plus .BDEntryService, here
        // com.example.headunit.BDEntryService.
        assertEquals(CALLER + ".BDEntryService", reply.getComponent().getClassName());
        assertEquals(CALLER, reply.getComponent().getPackageName());
        assertEquals("tx-7", reply.getStringExtra("transaction"));
        return new JSONObject(reply.getStringExtra("content"));
    }

    @Test
    public void mapCommandsZoomAndSwitchTrafficOnTheHomeMap() throws Exception {
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        // Zoom level before the commands: zoomIn must raise it by exactly one and zoomOut must
        // bring it back, within 0.001.
        float level = map.getZoomLevel();

        JSONObject zoomIn = send("{\"method\":\"zoomIn\"}");
        assertEquals("zoomIn", zoomIn.getString("method"));
        assertEquals(0, zoomIn.getInt("code"));
        assertEquals(level + 1, map.getZoomLevel(), 0.001f);

        assertEquals(0, send("{\"method\":\"zoomOut\"}").getInt("code"));
        assertEquals(level, map.getZoomLevel(), 0.001f);

        // Traffic starts off after a fresh launch, so the later true value shows that
        // switchTraffic took effect.
        assertFalse(MapViewConfig.getInstance().isTraffic());
        assertEquals(0, send("{\"method\":\"switchTraffic\",\"param\":{\"isON\":true}}").getInt("code"));
        assertTrue(MapViewConfig.getInstance().isTraffic());
    }

    @Test
    public void mapCommandsAreUnsupportedWhileTheHomeMapIsPaused() throws Exception {
        // With the activity paused, zoomIn must answer code 2 and leave the zoom level unchanged.
        maps.pause();
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        float level = map.getZoomLevel();

        assertEquals(2, send("{\"method\":\"zoomIn\"}").getInt("code"));
        assertEquals(level, map.getZoomLevel(), 0.001f);

        maps.resume();
        ShadowLooper.idleMainLooper();
        // back in front, the map may first follow the position at its own level
        level = map.getZoomLevel();
        assertEquals(0, send("{\"method\":\"zoomIn\"}").getInt("code"));
        assertEquals(level + 1, map.getZoomLevel(), 0.001f);
    }

    @Test
    public void queriesAnswerThePositionAndTheNavigationState() throws Exception {
        JSONObject position = send("{\"method\":\"getCurrentPosition\",\"param\":{\"onForceLocation\":false}}");
        assertEquals(0, position.getInt("code"));
        // The expected answer is the address LocationManager reports for the current location. It
        // must not be empty, so the comparison cannot pass on two empty values.
        String place = LocationManager.getInstance().getCurLocation(null).addr;
        assertFalse(place.isEmpty());
        assertEquals(place, position.getJSONObject("result").getString("value"));

        JSONObject navigating = send("{\"method\":\"isNavigating\"}");
        assertFalse(navigating.getJSONObject("result").getBoolean("value"));
    }

    @Test
    public void muteSwitchesToTheSilentModeAndUnmuteRestoresTheLastMode() throws Exception {
        // Sets 1 as the voice mode to return to: muting must switch to mode 2, and unmuting must
        // go back to 1.
        BNSettingManager.setLastVoiceMode(1);
        assertEquals(0, send("{\"method\":\"switchMuteStatus\",\"param\":{\"onForceMute\":true}}").getInt("code"));
        assertEquals(2, BNSettingManager.getVoiceMode());

        send("{\"method\":\"switchMuteStatus\",\"param\":{\"onForceMute\":false}}");
        assertEquals(1, BNSettingManager.getVoiceMode());
    }

    @Test
    public void pageCommandsAreRefusedWhileNavigating() throws Exception {
        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        NaviAppManager app = NaviAppManager.getInstance();
        // Plans a route between two map points through NaviManager itself, so guidance can start
        // without any command.
        NaviManager.getInstance().startRoutePlan(app.createNode(new NaviPoint(12958000, 4825000), "起点", ""),
                app.createNode(new NaviPoint(12963000, 4825000), "终点", ""), null, 1, 15, 120, 1, 0, null);
        assertTrue(navi.startGuidance());
        // The finally block stops guidance even when an assertion fails.
        try {
            assertTrue(send("{\"method\":\"isNavigating\"}").getJSONObject("result").getBoolean("value"));
            assertEquals(2, send("{\"method\":\"openSetHome\"}").getInt("code"));
            assertEquals(2, send("{\"method\":\"enterFavorite\"}").getInt("code"));
            assertEquals(2, send("{\"method\":\"mapRoutePlanning\",\"param\":{\"end_name\":\"天安门\"}}").getInt("code"));
            // After the refused commands the guidance fragment must still be the top page, so none
            // of them opened a page.
            assertEquals(BNRouteGuideFragment.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        } finally {
            navi.stopGuidance();
        }
    }

    @Test
    public void unknownOrBrokenOrIncompleteRequests() throws Exception {
        // An unknown method still gets a JSON answer that names the method, with code 2.
        JSONObject unknown = send("{\"method\":\"flyTo\",\"param\":{}}");
        assertEquals("flyTo", unknown.getString("method"));
        assertEquals(2, unknown.getInt("code"));

        // Truncated JSON gets a plain-text content starting with "error " rather than JSON. So
        // deliver is called directly, since send would fail to parse it. The transaction id is
        // still echoed.
        Intent broken = deliver(request("{\"method\":", "tx-8"));
        assertTrue(broken.getStringExtra("content").startsWith("error "));
        assertEquals("tx-8", broken.getStringExtra("transaction"));

        // An empty transaction id, or an intent with another action and no extras, must produce no
        // reply at all.
        assertNull(deliver(request("{\"method\":\"zoomIn\"}", "")));
        assertNull(deliver(new Intent("other.ACTION")
                .setClassName(RuntimeEnvironment.getApplication(), OpenControlService.class.getName())));
    }
}
