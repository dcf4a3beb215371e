package com.baidu.baidumaps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.baidu.baidumaps.base.localmap.OfflineMapManager;
import com.baidu.baidumaps.common.event.NetworkTypeChangeEvent;
import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.platform.comapi.util.BMEventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AccountBackgroundWorkTest {

    private static SharedPreferences silenceData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("silenceData", Context.MODE_PRIVATE);
    }

    @Test
    public void theStartListensForTheSilentLoginCommandAndForNetworkChanges() throws Exception {
        HomeScreenStarter.start();
        // The silent-login listener is registered on the cloud control worker: offer the command
        // until it arrives. The first command ever received is only marked as seen.
        for (int i = 0; i < 50 && silenceData().getBoolean("first_login_flag", true); i++) {
            CloudController.getInstance().saveCloudData("silencelogin", "{\"enable\":1}");
            Thread.sleep(100);
        }
        assertTrue(!silenceData().getBoolean("first_login_flag", true));

        // Free flow: a network change resets it, so the next mobile download asks first.
        OfflineMapManager.mobileConfirmed = true;
        BMEventBus.getInstance().post(new NetworkTypeChangeEvent(false, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(OfflineMapManager.mobileConfirmed);
    }
}
