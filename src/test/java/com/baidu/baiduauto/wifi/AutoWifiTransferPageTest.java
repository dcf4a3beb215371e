/*
 * Checks the phone-to-car transfer flow with the test acting as the transfer server. Before each
 * test, the app starts on a faked Wi-Fi named CarWiFi with its local maps deleted, and then a
 * phone connection is opened by calling the server listener directly. The returned channel answers
 * JSON commands through onString and accepts announced files through onFile. The tests cover the
 * transfer page's connected and disconnected layouts, version queries for offline maps, and saving
 * a received map file under the storage's import folder.
 */
package com.baidu.baiduauto.wifi;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.wifitransfer.server.ServerChannel;
import com.baidu.platform.comapi.map.LocalMapManager;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoWifiTransferPageTest {
    /**
     * The started activity whose page stack and started intents the tests read.
     */
    private MapsActivity home;
    /** What the transfer server hands each phone; the test plays the server's part. */
    private ServerChannel phone;

    @Before
    public void startOnTheCarWifi() {
        // Everything in the lambda runs inside the start, so the app sees this Wi-Fi, storage and
        // empty local map set from the beginning.
        home = HomeScreenStarter.start(() -> {
            Application app = RuntimeEnvironment.getApplication();
            WifiInfo info = ShadowWifiInfo.newInstance();
            // The quotes match how Android reports an SSID; the page shows the name without them.
            shadowOf(info).setSSID("\"CarWiFi\"");
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            StorageSettings.getInstance().reInitialize(app);
            // Deletes all local maps so the version answers depend only on what a test downloads
            // itself.
            LocalMapManager.getInstance().deleteAll();
        });
        // a phone joins, as the server thread reports it
        phone = WifiTransferManager.getInstance().new ServerEventListener().onClientConnected();
        ShadowLooper.idleMainLooper();
    }

    private BasePage top() {
        return (BasePage) ((BaseTask) home).getPageStack().peek();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void transferButtonOfThePullPanelShowsThePhoneConnection() {
        // Opens the pull panel, then taps the parent of the connection indicator, which is the
        // clickable transfer button.
        tap(home.findViewById(R.id.layout_pannel));
        tap((View) home.findViewById(R.id.is_the_connection).getParent());
        assertTrue(top() instanceof AutoWifiTransferPage);
        View page = top().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.auto_rl_conn_success_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.auto_rl_conn_phone).getVisibility());
        // With a phone connected, the success layout shows the Wi-Fi name after a connected label.
        assertEquals("已连接：CarWiFi", text(page, R.id.auto_conn_wife_ssid2));

        // Disconnecting swaps the two layouts and shows the bare network name.
        tap(page.findViewById(R.id.auto_duankai_button));
        assertEquals(View.VISIBLE, page.findViewById(R.id.auto_rl_conn_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.auto_rl_conn_success_phone).getVisibility());
        assertEquals("CarWiFi", text(page, R.id.auto_conn_wife_ssid1));

        // The list row sends the user to the system Wi-Fi settings screen.
        tap(page.findViewById(R.id.lv));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void phoneLearnsTheOfflineMapVersions() {
        // Starts city 289 and idles five seconds of main-looper time so the local map work
        // completes. After that, city 289 reports version 1, while city 4242, never started,
        // reports cityVer -1.
        LocalMapManager.getInstance().start(289);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("{\"planVer\":1,\"cityVer\":1}",
                phone.onString("{\"method\":\"getLocalMapVersion\",\"param\":{\"cityId\":289}}"));
        assertEquals("{\"planVer\":1,\"cityVer\":-1}",
                phone.onString("{\"method\":\"getLocalMapVersion\",\"param\":{\"cityId\":4242}}"));
        // A method the channel does not handle is answered with its name echoed back.
        assertEquals("onString Command -- hello", phone.onString("{\"method\":\"hello\"}"));
    }

    @Test
    public void offlineMapFileFromThePhoneIsSavedUnderItsName() throws IOException {
        String announce = "{\"method\":\"sendLocalMap\",\"param\":{\"fileName\":\"city_289.dat\"}}";
        // a full storage refuses the file
        assertNull(phone.onFile(announce));
        assertEquals("存储空间已满，建议清理内存或者更换存储路径", ShadowToast.getTextOfLatestToast());

        File root = new File(StorageSettings.getInstance().getCurrentStorage().getRootPath());
        // 1024 blocks of 4096 bytes make 4 MB, and 512 free blocks leave 2 MB, enough for the
        // file.
        ShadowStatFs.registerStats(root, 1024, 512, 512);
        // A file name containing a parent-folder step is refused even with space free.
        assertNull(phone.onFile("{\"method\":\"sendLocalMap\",\"param\":{\"fileName\":\"../city_289.dat\"}}"));

        // With space and a plain name, the channel returns a receiver. Bytes written to its
        // stream, after close and the success callback, land in import/city_289.dat under the
        // storage's data path, and a received-map toast is shown.
        ServerChannel.FileReceiver receiver = phone.onFile(announce);
        receiver.outputStream.write(new byte[] {1, 2, 3});
        receiver.outputStream.close();
        assertEquals("file send success", receiver.fileListener.onSuccess());
        File saved = new File(StorageSettings.getInstance().getCurrentStorage().getDataPath(), "import/city_289.dat");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals("已收到离线地图", ShadowToast.getTextOfLatestToast());
    }
}
