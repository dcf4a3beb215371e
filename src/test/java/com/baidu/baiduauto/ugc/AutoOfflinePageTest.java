/*
 * Drives the offline-data hub of the car user centre through a fully started app, and checks what
 * it shows and where its rows lead for a given external-storage state. Each test calls start
 * first. It fakes the storage state and phone storage sizes before the app's storage settings are
 * built, and then opens the hub through the user page presenter. top, hubRow and the back calls
 * all read the page stack of the same activity, so each tap or goBack is followed by a main-looper
 * idle before the next check.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.localmap.AutoLocalMapPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.util.StorageSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoOfflinePageTest {
    /**
     * Set by start and null before it, so every helper below needs start to have run first.
     */
    private MapsActivity home;

    /** Starts the app with the external storage in that state and 4 GB of phone storage, 1 GB free. */
    private void start(String storageState) {
        // The lambda runs inside the start, so the faked storage is already in place when the app
        // first looks at it.
        home = HomeScreenStarter.start(() -> {
            Application app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(storageState);
            // ShadowStatFs counts 4096-byte blocks: 1048576 blocks make 4 GB and 262144 free
            // blocks make 1 GB, which the hub shows as 3.0G used and 1.0G available.
            ShadowStatFs.registerStats(app.getFilesDir(), 1024 * 1024, 262144, 262144);
            // Rebuilt after the fakes so the storage settings read this state and these sizes.
            StorageSettings.getInstance().reInitialize(app);
        });
    }

    private BasePage top() {
        // The activity doubles as the task that owns the page stack; the top of that stack is the
        // page the user sees.
        return (BasePage) ((BaseTask) home).getPageStack().peek();
    }

    private void openFromUserPage() {
        // Opens the hub the way the user centre does; the idle runs what the open leaves on the
        // main looper, so the stack is settled before callers read it.
        new AutoUserPagePresenter(home).openOfflineMap(home);
        ShadowLooper.idleMainLooper();
    }

    private View hubRow(int index) {
        // The hub's rows are direct children of its root view; the tests use index 1 for the
        // offline map and index 2 for the offline navigation data.
        return ((ViewGroup) top().getView()).getChildAt(index);
    }

    @Test
    public void hubShowsTheStoragePathAndOpensItsPages() {
        start(Environment.MEDIA_MOUNTED);
        openFromUserPage();
        assertTrue(top() instanceof AutoOfflinePage);
        View page = top().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_save_path).getVisibility());
        assertEquals("当前存储位置：手机存储 已用3.0G，可用1.0G",
                ((TextView) page.findViewById(R.id.tv_storage_path)).getText().toString());
        assertEquals("更改", ((TextView) page.findViewById(R.id.btn_change_path)).getText().toString());
        // the engine runs on the storage in use: no restart is offered (the start's update check
        // has shown and closed its progress dialog)
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The change button opens the storage picker, and goBack with an idle returns to the hub.
        tap(page.findViewById(R.id.btn_change_path));
        assertTrue(top() instanceof AutoChangeStoragePage);
        ((BaseTask) home).goBack();
        ShadowLooper.idleMainLooper();
        assertTrue(top() instanceof AutoOfflinePage);

        // Both data rows lead to the same local map page, so each is left with goBack before the
        // next tap.
        tap(hubRow(1));
        assertTrue(top() instanceof AutoLocalMapPage);
        ((BaseTask) home).goBack();
        ShadowLooper.idleMainLooper();
        // the offline navigation data is downloaded on the same page
        tap(hubRow(2));
        assertTrue(top() instanceof AutoLocalMapPage);
        ((BaseTask) home).goBack();
        ShadowLooper.idleMainLooper();

        // The hub's own back button pops it, leaving the map frame page on top.
        tap(top().getView().findViewById(R.id.btn_back));
        assertTrue(top() instanceof MapFramePage);
    }

    @Test
    public void withoutStorageOrPermissionTheOfflineDataStaysClosed() {
        start(Environment.MEDIA_REMOVED);
        openFromUserPage();
        // With storage removed the path row is hidden, and each data row only raises a toast
        // naming what cannot be used while the hub stays on top.
        assertEquals(View.GONE, top().getView().findViewById(R.id.rl_save_path).getVisibility());
        tap(hubRow(1));
        assertEquals("未检测到SD卡,无法使用离线地图", ShadowToast.getTextOfLatestToast());
        tap(hubRow(2));
        assertEquals("未检测到SD卡,无法使用离线导航资源", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof AutoOfflinePage);

        // without the storage permission the user page only asks for it; once granted, a second tap opens it
        tap(top().getView().findViewById(R.id.btn_back));
        // The hub is closed first so the next open starts from the user side again with the
        // permission now denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        openFromUserPage();
        assertTrue(top() instanceof MapFramePage);
        // Instead of opening the hub, the presenter requests the write permission with request
        // code 7, and the map frame page stays on top.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        // Once granted, the same open call goes straight to the hub.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        openFromUserPage();
        assertTrue(top() instanceof AutoOfflinePage);
    }
}
