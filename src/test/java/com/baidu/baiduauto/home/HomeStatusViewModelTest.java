/*
 * Exercises the home status bar and its pull-down panel on a started MapsActivity in a 960x540
 * landscape configuration. startHome builds the activity and caches the volume down, up and mute
 * views before each test. The tests tap these controls and then check three things together
 * through the helpers: the volume stored in GlobalConfig, the panel's SeekBar, and the resource id
 * of the status icon. Network and signal tests change Robolectric's shadow system services, send
 * the matching broadcast or set the signal strength, and idle the main looper so the home screen's
 * listeners run before the views are read.
 */
package com.baidu.baiduauto.home;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HomeStatusViewModelTest {
    /**
     * Rebuilt for every test by startHome, so each test starts from the default volume.
     */
    private MapsActivity home;
    private View down;
    private View up;
    private View mute;

    @Before
    public void startHome() {
        home = HomeScreenStarter.start();
        down = home.findViewById(R.id.auto_img_volume_reduce);
        up = home.findViewById(R.id.auto_img_volume_increase);
        mute = home.findViewById(R.id.auto_img_volum_jing);
    }

    /**
     * Checks both the stored volume and the SeekBar position, so a change that updates only one of
     * them fails.
     */
    private void assertVolume(int volume) {
        assertEquals(volume, GlobalConfig.getInstance().getVoiceVolumeData());
        assertEquals(volume, ((SeekBar) home.findViewById(R.id.auto_home_volume_bar)).getProgress());
    }

    private int statusVolumeIcon() {
        // getCreatedFromResId gives the drawable resource the icon was inflated from, which lets
        // tests compare it with R.drawable constants.
        return shadowOf(((ImageView) home.findViewById(R.id.auto_home_status_vol)).getDrawable()).getCreatedFromResId();
    }

    private void openPullPanel() {
        // The status-bar layout acts as the panel's toggle; every test that touches the panel
        // controls opens it first.
        tap(home.findViewById(R.id.layout_pannel));
    }

    @Test
    public void statusBarTapOpensThePullPanelWithDateAndVolume() {
        View panel = home.findViewById(R.id.home_right_pull_panel);
        assertEquals(View.GONE, panel.getVisibility());
        openPullPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(DateHelper.getDateText(), ((TextView) home.findViewById(R.id.auto_home_statues_date)).getText().toString());
        assertEquals(DateHelper.getWeekdayName(), ((TextView) home.findViewById(R.id.auto_home_statues_week)).getText().toString());
        // The volume starts at 9, and neither button is disabled in the middle of the range.
        assertVolume(9);
        assertTrue(down.isEnabled() && up.isEnabled());
    }

    @Test
    public void volumeDownStopsAtZeroInMuteModeAndUpStopsAtFifteen() {
        openPullPanel();
        // Nine taps take the default 9 down to 0, one step per tap.
        for (int i = 0; i < 9; i++) {
            tap(down);
        }
        assertVolume(0);
        assertFalse(down.isEnabled());
        assertTrue(up.isEnabled());
        // Reaching 0 switches the navigation voice mode to 2, and the status icon shows the vol0
        // image.
        assertEquals(2, BNSettingManager.getVoiceMode());
        assertEquals(R.drawable.auto_home_status_vol0, statusVolumeIcon());

        // leaving 0 brings the voice back
        tap(up);
        assertVolume(1);
        assertEquals(1, BNSettingManager.getVoiceMode());
        assertTrue(down.isEnabled());
        assertEquals(R.drawable.auto_home_status_vol1, statusVolumeIcon());
        // The loop runs 14 times, so the volume goes from 1 to 15, the top of the range, where up
        // is disabled.
        for (int i = 1; i < 15; i++) {
            tap(up);
        }
        assertVolume(15);
        assertFalse(up.isEnabled());
        assertTrue(down.isEnabled());

        // A single step down from the top re-enables up, so the limit is checked on both sides.
        tap(down);
        assertVolume(14);
        assertTrue(up.isEnabled());
    }

    @Test
    public void muteTogglesToZeroAndBackToNine() {
        openPullPanel();
        // Two steps up from the default 9 give 11, so the restore value below can be told apart
        // from the value before muting.
        tap(up);
        tap(up);
        assertVolume(11);
        tap(mute);
        assertVolume(0);
        assertEquals(2, BNSettingManager.getVoiceMode());
        assertFalse(down.isEnabled());
        assertEquals(R.drawable.auto_home_status_vol0, statusVolumeIcon());

        // Unmuting restores 9, not the 11 set before the mute, switches the voice mode back to 1
        // and shows the restore toast.
        tap(mute);
        assertVolume(9);
        assertEquals(1, BNSettingManager.getVoiceMode());
        assertTrue(down.isEnabled() && up.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_navi_restore),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiRowOpensTheSystemWifiSettings() {
        openPullPanel();
        // The click listener sits on the row that holds the Wi-Fi icon, so the icon's parent is
        // tapped rather than the icon.
        View wifiRow = (View) home.findViewById(R.id.auto_img_home_wifi).getParent();
        tap(wifiRow);
        // The started intent is recorded on the application, since the home screen launches the
        // system settings through it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
    }

    @Test
    public void statusIconsFollowGpsAndNetwork() {
        openPullPanel();
        // the location fix arrived during start-up
        assertEquals(R.drawable.auto_home_status_gps0,
                shadowOf(((ImageView) home.findViewById(R.id.auto_home_status_gps)).getDrawable()).getCreatedFromResId());
        View wifiIcon = home.findViewById(R.id.auto_home_status_wifi);
        View noSignal = home.findViewById(R.id.auto_home_status_no_signal);
        TextView wifiText = home.findViewById(R.id.text_view3);
        assertEquals(View.GONE, wifiIcon.getVisibility());
        assertEquals("Wi-Fi已关闭", wifiText.getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set in quoted form; the panel shows it without the quotes.
        shadowOf(info).setSSID("\"CarNet\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The views only change after the connectivity broadcast reaches the home screen's
        // receiver, which needs the looper to run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, wifiIcon.getVisibility());
        assertEquals("CarNet", wifiText.getText().toString());
        assertEquals(View.GONE, noSignal.getVisibility());

        // With both Wi-Fi and mobile disconnected, the Wi-Fi and radio icons hide and the
        // no-signal icon shows.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, wifiIcon.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.auto_home_status_radio1).getVisibility());
        assertEquals(View.VISIBLE, noSignal.getVisibility());
    }

    /**
     * Builds a SignalStrength through non-public constructors by reflection. The GSM part gets the
     * given RSSI, 0 as its second value and Integer.MAX_VALUE as its third. The CDMA, WCDMA,
     * TD-SCDMA, LTE and NR parts are default-constructed, so GSM is the only technology that
     * carries a signal.
     */
    private static SignalStrength gsmSignal(int rssiDbm) {
        CellSignalStrengthGsm gsm = ReflectionHelpers.callConstructor(CellSignalStrengthGsm.class,
                ClassParameter.from(int.class, rssiDbm), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, Integer.MAX_VALUE));
        return ReflectionHelpers.callConstructor(SignalStrength.class,
                ClassParameter.from(CellSignalStrengthCdma.class, ReflectionHelpers.callConstructor(CellSignalStrengthCdma.class)),
                ClassParameter.from(CellSignalStrengthGsm.class, gsm),
                ClassParameter.from(CellSignalStrengthWcdma.class, ReflectionHelpers.callConstructor(CellSignalStrengthWcdma.class)),
                ClassParameter.from(CellSignalStrengthTdscdma.class, ReflectionHelpers.callConstructor(CellSignalStrengthTdscdma.class)),
                ClassParameter.from(CellSignalStrengthLte.class, ReflectionHelpers.callConstructor(CellSignalStrengthLte.class)),
                ClassParameter.from(CellSignalStrengthNr.class, ReflectionHelpers.callConstructor(CellSignalStrengthNr.class)));
    }

    private int radioIconFor(int rssiDbm) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager passes the new strength to registered listeners once the
        // looper idles.
        shadowOf(telephony).setSignalStrength(gsmSignal(rssiDbm));
        ShadowLooper.idleMainLooper();
        // Returns whatever the radio icon shows afterwards, which for a level-0 signal is the icon
        // left by the previous call.
        return shadowOf(((ImageView) home.findViewById(R.id.auto_home_status_radio1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signalStrengthPicksTheRadioIcon() {
        // GSM ASU = (dBm + 113) / 2
        assertEquals(R.drawable.auto_home_status_radio3, radioIconFor(-93));  // ASU 10
        assertEquals(R.drawable.auto_home_status_radio4, radioIconFor(-89));  // ASU 12
        // These calls share one activity, and their order matters: this one leaves radio1 showing,
        // so the level-0 call after it can only be checked against radio1.
        assertEquals(R.drawable.auto_home_status_radio1, radioIconFor(-107)); // ASU 3
        // ASU 2 is level 0: the icon stays as it was
        assertEquals(R.drawable.auto_home_status_radio1, radioIconFor(-109));
    }
}
