/*
 * Checks the free-flow singleton in three ways. It counts as active only on mobile data. A network
 * change makes it ask the server again and clears the flag when that fails. It joins the APN and
 * the radio type into a code. OfflineMapManager.showNetworkConfirm is the consumer: with free flow
 * it confirms at once with FREE_FLOW_CODE, and without it a dialog asks first. The same instance
 * serves every test, so registration and the flag are undone after each one.
 */
package com.baidu.baidumaps.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.base.localmap.OfflineMapManager;
import com.baidu.baidumaps.common.network.NetworkChangeReceiver;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class FreeFlowManagerTest {
    /**
     * Collects, in order, the "which" value each confirm callback receives.
     */
    private final List<Integer> confirmed = new ArrayList<>();
    private final DialogInterface.OnClickListener ok = (dialog, which) -> confirmed.add(which);

    @Before
    public void startOnMobileData() {
        // The manager registers for events only after the home screen has started; stopListening
        // undoes this.
        HomeScreenStarter.start();
        FreeFlowManager.getInstance().registerEvents();
    }

    @After
    public void stopListening() {
        FreeFlowManager.getInstance().unregisterEvents();
        FreeFlowManager.getInstance().setFreeFlow(0);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void networkChangeClearsFreeFlowWhenTheServerCannotBeReached() {
        // free flow on: a mobile download starts without asking, with the free-flow tip
        FreeFlowManager.getInstance().setFreeFlow(1);
        assertTrue(FreeFlowManager.getInstance().isFreeFlowActive());
        OfflineMapManager.showNetworkConfirm(ok, null);
        // The callback runs at once with FREE_FLOW_CODE in place of a dialog button, and
        // mobileConfirmed is set as well.
        assertEquals(OfflineMapManager.FREE_FLOW_CODE, (int) confirmed.get(0));
        assertTrue(OfflineMapManager.mobileConfirmed);
        assertEquals("使用免流量套餐下载中\n请勿退出地图", ShadowToast.getTextOfLatestToast());

        // the network changes; asking the server again fails, so free flow stays off
        new NetworkChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receiver's posted work, including the failed server check, before the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(FreeFlowManager.getInstance().isFreeFlowActive());
        // Clearing free flow also resets mobileConfirmed.
        assertFalse(OfflineMapManager.mobileConfirmed);

        // so the next mobile download asks first
        OfflineMapManager.showNetworkConfirm(ok, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Still one entry: the dialog has not called back yet.
        assertEquals(1, confirmed.size());
        // The positive button passes BUTTON_POSITIVE as which and sets mobileConfirmed again.
        HomeScreenStarter.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) confirmed.get(1));
        assertTrue(OfflineMapManager.mobileConfirmed);
    }

    @Test
    public void freeFlowCountsOnlyOnMobileData() {
        FreeFlowManager.getInstance().setFreeFlow(1);
        // With WiFi active, the stored flag stays 1 but free flow does not count; with no active
        // network it does not count either.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(FreeFlowManager.getInstance().isFreeFlowActive());
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        assertFalse(FreeFlowManager.getInstance().isFreeFlowActive());
    }

    @Test
    public void networkTypeCodeJoinsTheApnAndTheRadio() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity()).setActiveNetworkInfo(mobile);
        shadowOf(mobile).setExtraInfo("cmnet");
        // The APN and radio codes are joined by an underscore, and LTE gives 13. The APN match is
        // case-sensitive: lowercase "cmnet" gives 31 and uppercase "CMNET" gives 5.
        assertEquals("31_13", FreeFlowManager.getNetworkTypeCode());
        shadowOf(mobile).setExtraInfo("CMNET");
        assertEquals("5_13", FreeFlowManager.getNetworkTypeCode());
        shadowOf(mobile).setExtraInfo(null);
        // With no extra info the whole code is empty; the radio part is dropped too.
        assertEquals("", FreeFlowManager.getNetworkTypeCode());
    }
}
