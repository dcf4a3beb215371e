/*
 * Tests the storage switching page. open seeds external storage state and file system sizes before
 * the home activity starts, then opens the offline map hub and taps its change-path button. Rows
 * are picked by item clicks on the laid-out list, and results are read from the list,
 * StorageSettings, files on disk and the latest dialog. One test switches with no map data and
 * checks the restart, one moves a data file with AsyncTasks run inline, and one covers the
 * questions page and media mount broadcasts. The After hook resets the AsyncTask executor that the
 * move test overrides.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.app.startup.StartMapService;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.util.BMEventBus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoChangeStoragePageTest {
    /**
     * Set by open and read by top, row and the tests; list must be looked up again whenever the
     * storage page's view is rebuilt.
     */
    private MapsActivity home;
    private ListView list;

    /** Opens the storage page from the offline hub; phone storage 4 GB (1 GB free), the card 2 GB (all free). */
    private void open(String storageState) {
        // The presets run inside start, so StorageSettings is re-initialized with these sizes and
        // this storage state before the map reads them.
        home = HomeScreenStarter.start(() -> {
            Application app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(storageState);
            // With the shadow's 4096-byte blocks: 1024*1024 blocks make 4 GB, and 262144 free
            // blocks make 1 GB free; the card's 524288 blocks make 2 GB, all of it free.
            ShadowStatFs.registerStats(app.getFilesDir(), 1024 * 1024, 262144, 262144);
            ShadowStatFs.registerStats(app.getExternalFilesDir(null), 524288, 524288, 524288);
            StorageSettings.getInstance().reInitialize(app);
        });
        // The hub is opened through the presenter rather than by taps, and the idle lets the
        // pushed page build its view before the button is looked up.
        new AutoUserPagePresenter(home).openOfflineMap(home);
        ShadowLooper.idleMainLooper();
        tap(top().getView().findViewById(R.id.btn_change_path));
        assertTrue(top() instanceof AutoChangeStoragePage);
        list = top().getView().findViewById(R.id.lv_storage);
    }

    @After
    public void runTasksInBackgroundAgain() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private BasePage top() {
        return (BasePage) ((BaseTask) home).getPageStack().peek();
    }

    /**
     * Measures and lays out the decor at the qualifier's 960x540 so the ListView creates its row
     * views; without a layout pass getChildAt has no rows to return.
     */
    private CheckedTextView row(int position) {
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
        // Child index is taken as list position, which holds while the list shows its rows from
        // the first one; the two rows here fit in 540 pixels.
        return (CheckedTextView) list.getChildAt(position);
    }

    private void pick(int position) {
        // The position is passed as both position and id, and the idle lets work posted by the
        // click finish before any check.
        list.performItemClick(row(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        // The showing check makes a dialog that was already dismissed fail the test instead of
        // being read.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String dialogText(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString();
    }

    /**
     * Map data lives in a mapdata folder under each storage root; the tests create or delete it to
     * choose between an immediate switch and a move.
     */
    private static File dataDir(File root) {
        return new File(root, "mapdata");
    }

    @Test
    public void pickingAnEmptyStorageSwitchesAndRestartsTheMap() {
        open(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(2, list.getCount());
        // Used space is total minus free: 4.0G minus 1.0G gives 3.0G for the phone, and 2.0G all
        // free gives 0.0K used on the card.
        assertEquals("手机存储（已用3.0G，可用1.0G）", row(0).getText().toString());
        assertEquals("外部存储（已用0.0K，可用2.0G）", row(1).getText().toString());
        assertTrue(row(0).isChecked());

        // picking the storage in use does nothing
        pick(0);
        // (the start's update check has shown and closed its progress dialog)
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // no map data yet: switched at once
        File phoneData = dataDir(app.getFilesDir());
        // The folder is deleted so the switch has nothing to move; the result is ignored because
        // the folder may not exist yet.
        phoneData.delete();
        // With no data to move, the switch happens with no confirmation dialog and the success
        // dialog opens at once.
        pick(1);
        assertTrue(row(1).isChecked());
        assertFalse(row(0).isChecked());
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(),
                StorageSettings.getInstance().getCurrentStorage().getRootPath());
        AlertDialog done = dialog();
        assertEquals("切换成功，重启地图后生效", dialogText(done));
        // The restart button must already be enabled when the success dialog opens.
        View restart = done.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(restart.isEnabled());

        // the exit that follows is left out: it would end the test run
        Map<Object, ?> listeners = ReflectionHelpers.getField(BMEventBus.getInstance(), "subscriptions");
        synchronized (listeners) {
            // Each subscription whose key is the application itself is removed from the bus map,
            // under the map's own lock, before the restart tap below.
            listeners.keySet().removeIf(l -> l instanceof BaiduMapApplication);
        }
        tap(restart);
        // The restart is checked through the alarm it schedules: the alarm's PendingIntent targets
        // StartMapService, and resolveService confirms the manifest declares that service.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent started = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(StartMapService.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveService(started, 0));
    }

    @Test
    public void mapDataMovesToThePickedStorage() throws IOException {
        open(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File phoneData = dataDir(app.getFilesDir());
        phoneData.mkdirs();
        // A file of known size (4096 bytes) lets the test compare the moved copy's length.
        try (FileOutputStream out = new FileOutputStream(new File(phoneData, "city_289.dat"))) {
            out.write(new byte[4096]);
        }
        // Running AsyncTasks in place makes the move finish inside the tap and idle below; the
        // After hook undoes this.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        pick(1);
        // Because map data exists, picking the card first asks for confirmation instead of
        // switching at once.
        AlertDialog ask = dialog();
        assertEquals("切换到外部存储", shadowOf(ask).getTitle().toString());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();

        File moved = new File(dataDir(app.getExternalFilesDir(null)), "city_289.dat");
        assertEquals(4096, moved.length());
        // The move removes the whole source folder, not just the copied file.
        assertFalse(phoneData.exists());
        assertTrue(row(1).isChecked());
        AlertDialog progress = dialog();
        assertEquals("切换成功，重启地图后生效", dialogText(progress));
        assertTrue(progress.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void questionsOpenAndAMountedCardJoinsTheListUntilUnmounted() {
        // With the card removed, the list holds only phone storage.
        open(Environment.MEDIA_REMOVED);
        assertEquals(1, list.getCount());
        Application app = RuntimeEnvironment.getApplication();
        tap(top().getView().findViewById(R.id.btn_storage_qa));
        assertTrue(top() instanceof AutoChangeStorageQaPage);
        tap(top().getView().findViewById(R.id.btn_back));
        assertTrue(top() instanceof AutoChangeStoragePage);
        // Coming back from the questions page rebuilds the storage page's view, so the old list
        // reference would point at a stale view.
        list = top().getView().findViewById(R.id.lv_storage);

        // The state is set before the broadcast so the receiver sees a mounted card; the page then
        // shows a toast and adds the card row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
        ShadowLooper.idleMainLooper();
        assertEquals("存储卡已插入", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
        assertEquals("外部存储（已用0.0K，可用2.0G）", row(1).getText().toString());

        // After the unmount broadcast the card row is dropped and only phone storage is left.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getCount());
    }
}
