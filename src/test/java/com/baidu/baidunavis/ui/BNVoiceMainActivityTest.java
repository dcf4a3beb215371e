/*
 * Robolectric tests for BNVoiceMainActivity, its voice package list and its voice square tab,
 * reached from BNSettingPage's voice rows. openVoicePackages captures the intent the home activity
 * starts, builds the activity from it, and switches to the list tab, so each test begins on the
 * installed packages list. The tests share VoiceManager's current voice, VoiceDownloadManager's
 * tasks and the static VoiceMainView.sViewMode, so the @After method resets all three. Downloads
 * advance through delayed main-looper messages, so tests move the clock with idleMainLooper to
 * reach each step.
 */
package com.baidu.baidunavis.ui;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.ui.voice.controller.VoiceDownloadManager;
import com.baidu.navisdk.ui.voice.main.VoiceMainView;
import com.baidu.navisdk.ui.widget.ConfirmDialog;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNVoiceMainActivityTest {

    @After
    public void builtInVoiceAndTheInstalledPackagesBack() {
        // Null selects the built-in voice, which row 0 shows as in use at the start of a test.
        VoiceManager.getInstance().switchVoice(null);
        // Restarts task 1-1002 and cancels and removes any task 1-1003 a test started, so the next
        // test finds the list as it was.
        VoiceDownloadManager.getInstance().startDownload("1-1002");
        VoiceDownloadManager.getInstance().cancelDownload("1-1003");
        VoiceDownloadManager.getInstance().removeTask("1-1003");
        // Three seconds of looper time give the restarted download time to run before the next
        // test.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the tab last shown stays for the next page; the title's back resets it to the square
        VoiceMainView.sViewMode = 5;
    }

    /** Navigation settings, its voice row, then the voice row that opens the voice packages. */
    private static BNVoiceMainActivity openVoicePackages() {
        MapsActivity home = HomeScreenStarter.start();
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingPage.class.getName(), null);
        ShadowLooper.idleMainLooper();
        // First the voice settings row, then the row on that page which starts the voice activity
        // through an intent instead of the page stack.
        tap(home.findViewById(R.id.nav_setting_voice_layout));
        tap(home.findViewById(R.id.nav_voice_layout));
        Intent started = shadowOf(home).getNextStartedActivity();
        // Robolectric only records started activities, so the activity is built from the captured
        // intent to keep its extras.
        BNVoiceMainActivity voice = Robolectric.buildActivity(BNVoiceMainActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertFalse(voice.isFinishing());
        // The activity may open on the square tab, so this tap switches to the list tab, where the
        // rows live.
        tap(voice.findViewById(R.id.offline_data_download));
        return voice;
    }

    private static View row(BNVoiceMainActivity voice, int position) {
        // getChildAt counts shown child views, so a position matches a package only while every
        // row is on screen.
        return ((ListView) voice.findViewById(R.id.voice_main_my_voice_list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void voicePageListsThePackagesAndUsingOneMarksIt() {
        BNVoiceMainActivity voice = openVoicePackages();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice_main_my_voice_list).getVisibility());
        assertEquals("标准女声", text(row(voice, 0), R.id.voice_title));
        assertEquals(View.VISIBLE, row(voice, 0).findViewById(R.id.voice_used_text).getVisibility());
        assertEquals("温柔女声", text(row(voice, 1), R.id.voice_title));
        assertEquals("15.5M", text(row(voice, 1), R.id.voice_size));
        assertEquals("沉稳男声", text(row(voice, 2), R.id.voice_title));

        tap(row(voice, 1).findViewById(R.id.voice_use_button));
        // Using row 1 moves the used label there and brings back row 0's use button.
        assertEquals(View.VISIBLE, row(voice, 1).findViewById(R.id.voice_used_text).getVisibility());
        assertEquals(View.VISIBLE, row(voice, 0).findViewById(R.id.voice_use_button).getVisibility());

        tap(row(voice, 0).findViewById(R.id.voice_use_button));
        assertEquals(View.VISIBLE, row(voice, 0).findViewById(R.id.voice_used_text).getVisibility());

        // The back text in the title bar finishes the activity.
        tap(withText(voice.findViewById(R.id.voice_main_title_bar), "返回"));
        assertTrue(voice.isFinishing());
    }

    @Test
    public void onlyAPackageNotInUseCanBeDeleted() {
        BNVoiceMainActivity voice = openVoicePackages();
        tap(row(voice, 1).findViewById(R.id.voice_use_button));
        ListView list = voice.findViewById(R.id.voice_main_my_voice_list);

        // A long press on the package in use is consumed (returns true), but no confirm dialog
        // opens.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(voice, 1), 1, 1));
        // the latest dialog is still the switch's wait notice, closed when the switch ended
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Row 2 is not in use, so its long press asks for confirmation, and confirming leaves two
        // rows.
        list.getOnItemLongClickListener().onItemLongClick(list, row(voice, 2), 2, 2);
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(withText(ask.getWindow().getDecorView(), "确定"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("温柔女声", text(row(voice, 1), R.id.voice_title));
    }

    /** The shown view that reads exactly that text. */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the search string,
            // so exact equality and isShown filter the matches; each match is cast to TextView.
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // The thrown AssertionError names the missing text, so the test fails with a readable
        // message.
        throw new AssertionError("nothing reads " + text);
    }

    @Test
    public void squareTabOpenedFromTheListDuringADownloadLoadsTheSquareHearsTheDownloadAndIsReleased() {
        BNVoiceMainActivity first = openVoicePackages();
        // the list tab stays the mode for the next voice page
        ActivityController<BNVoiceMainActivity> again =
                Robolectric.buildActivity(BNVoiceMainActivity.class, first.getIntent()).setup().visible();
        BNVoiceMainActivity voice = again.get();
        ShadowLooper.idleMainLooper();
        // The TASK_ID extra requests that package's download; the last test sees it at 25% after
        // 600 ms.
        voice.onNewIntent(new Intent(voice, BNVoiceMainActivity.class).putExtra("TASK_ID", "1-1003"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(voice.findViewById(R.id.offline_data_undownload));
        WebView web = voice.findViewById(R.id.voice_square_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Opening the tab loads the square page; the check covers the URL up to the app version
        // parameter, not the version itself.
        assertTrue(url, url.startsWith("https://maps.example/navi/VoiceSquare?from=in&app_version="));
        // Three more seconds let the download finish while the square tab is shown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        tap(voice.findViewById(R.id.offline_data_download));
        // Back on the list, row 3 shows the finished package's use button, so the list took in the
        // completion while it was hidden.
        assertEquals(View.VISIBLE, row(voice, 3).findViewById(R.id.voice_use_button).getVisibility());
        again.pause().stop().destroy();
        // Destroying the activity also destroys the square's web view.
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void squareActivityShowsTheVoiceViewOnTheSquarePage() {
        BNVoiceSquareActivity square = Robolectric.buildActivity(BNVoiceSquareActivity.class).setup().get();
        assertFalse(square.isFinishing());
        WebView web = square.findViewById(R.id.voice_square_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://maps.example/navi/VoiceSquare?from=in&app_version="));
        // The standalone square activity adds entry and mode parameters to the same URL prefix.
        assertTrue(url, url.contains("&entry=navi&mode="));
    }

    @Test
    public void aPackageAskedForByIntentDownloadsInStepsAndJoinsTheList() {
        BNVoiceMainActivity voice = openVoicePackages();
        ListView list = voice.findViewById(R.id.voice_main_my_voice_list);
        assertEquals(3, list.getAdapter().getCount());
        Intent ask = new Intent(voice, BNVoiceMainActivity.class).putExtra("TASK_ID", "1-1003");
        voice.onNewIntent(ask);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After 600 ms the requested package has joined as a fourth row at 25%.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("活泼童声", text(row(voice, 3), R.id.voice_title));
        assertEquals("25%", text(row(voice, 3), R.id.voice_percent));

        // Two more seconds finish the download: the percent label hides and the use button shows.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, row(voice, 3).findViewById(R.id.voice_use_button).getVisibility());
        assertEquals(View.GONE, row(voice, 3).findViewById(R.id.voice_percent).getVisibility());
        tap(row(voice, 3).findViewById(R.id.voice_use_button));
        assertEquals(View.VISIBLE, row(voice, 3).findViewById(R.id.voice_used_text).getVisibility());
    }
}
