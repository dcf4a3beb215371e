/*
 * Backs a home-screen status bar through data binding. Public observable fields hold network,
 * signal, GPS, volume, date and Wi-Fi transfer state, and the static binding adapters turn those
 * values into image and text view states. start2 registers a connectivity receiver, a location
 * listener, a settings content observer, a telephony signal listener and WifiTransferManager
 * callbacks, then reads date, volume and Wi-Fi name once. Every callback writes only to the
 * observable fields, so views update through binding. release removes the receiver, observers and
 * listeners, while clearWifiListeners detaches the transfer callbacks.
 */
package com.baidu.baiduauto.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baiduauto.wifi.TransferStateListener;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.c_2;
import com.baidu.platform.comapi.util.NetworkUtil;

public class StatusPanelModel {


    /**
     * volumeLevel and currentVolume both hold the music-stream volume and are always set together
     * from getCurrentVolume, in registerVolumeObserver and in VolumeObserver.onChange.
     */
    public final ObservableInt volumeLevel = new ObservableInt(0);
    public final ObservableBoolean wifiConnected = new ObservableBoolean(false);
    public final ObservableBoolean mobileConnected = new ObservableBoolean(false);
    /**
     * Ranges 0 to 4, derived from the GSM ASU value in SignalStrengthListener; bindRadioLevel
     * draws only levels 1 to 4.
     */
    public final ObservableInt radioLevel = new ObservableInt(0);
    public final ObservableInt signalQuality = new ObservableInt(0);
    /**
     * Starts at OTHER, which hides both the connection icon and the tip text.
     */
    public final ObservableField<ConnectionStatus> connectionStatus = new ObservableField<>(ConnectionStatus.OTHER);
    /**
     * Static one-shot flags shared by every instance and every bound TextView. Each is cleared
     * when its tip is shown and set again by COMPLETE or OTHER, so each tip shows once per
     * transfer or connection cycle.
     */
    private static boolean offlineMapTipShown = true;
    private static boolean connectTipShown = true;
    /**
     * Flipped on each animation tick to choose the next frame, DOWNLOAD1 or DOWNLOAD2.
     */
    private boolean downloadToggle = false;
    private VolumeObserver volumeObserver;

    /**
     * True only while the last location update had type 61 and at least three satellites, as
     * decided in LocationListener2.
     */
    public final ObservableBoolean gpsLocationed = new ObservableBoolean(false);
    private LocationListener2 locationListener;
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    // data
    public final ObservableBoolean dialogVisible = new ObservableBoolean(false);
    /**
     * Holds 100 until loadSystemInfo replaces it with the music stream's real maximum.
     */
    public final ObservableInt maxVolume = new ObservableInt(100);
    public final ObservableInt currentVolume = new ObservableInt(0);

    // dynamic data
    public final ObservableField<String> dateText = new ObservableField<>();
    public final ObservableField<String> weekText = new ObservableField<>();
    /**
     * Initial text until updateWifiName runs; after that it holds either the SSID or a fixed text
     * for the off state.
     */
    public final ObservableField<String> wifiName = new ObservableField<>("未连接");

    private NetworkStatusListener networkStatusListener;
    private SignalStrengthListener signalListener;
    private MapsActivity.OnKeyDownListener keyDownListener;
    /**
     * Guards the download animation: the first onProgress sets it true. Disconnect, error,
     * complete, failure, a lost client or clearWifiListeners set it false, which ends the looper
     * chain.
     */
    private boolean wifiTransferActive = false;

    @BindingAdapter({"bind:gpslocationed"})
    public static void bindGpsStatus(ImageView imageView, boolean gpsLocationed) {
        if (gpsLocationed) {
            imageView.setImageResource(R.drawable.auto_home_status_gps0);
        } else {
            imageView.setImageResource(R.drawable.auto_home_status_gps_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();

        }
    }

    /**
     * registerNetworkReceiver runs before loadSystemInfo, so wifiConnected is already current when
     * loadSystemInfo calls updateWifiName.
     */
    public void start2() {
        // network

        registerNetworkReceiver();
        // gps
        registerLocationListener();

        // volume
        registerVolumeObserver();

        registerSignalListener();

        registerWifiListeners();

        loadSystemInfo();

    }

    /**
     * Date, weekday and maximum volume are read only here, so the date text is not refreshed by
     * this class after start2. Current volume and Wi-Fi name are also kept current by their
     * listeners.
     */
    private void loadSystemInfo() {
        dateText.set(DateHelper.getDateText());
        weekText.set(DateHelper.getWeekdayName());

        AudioManager mAudioManager = (AudioManager) TaskManagerFactory.getTaskManager().getContext().getSystemService(
                Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume.set(max);
        currentVolume.set(current);
        updateWifiName();
    }

    /**
     * When connected, takes the SSID from WifiManager and strips the double quotes, so
     * "\"HomeNet\"" becomes HomeNet. When not connected, writes the fixed off text. It uses the
     * application context for the Wi-Fi service.
     */
    private void updateWifiName() {
        if (wifiConnected.get()) {
            WifiManager wifiManager = (WifiManager) TaskManagerFactory.getTaskManager().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            wifiName.set(info.getSSID().replace("\"", ""));
        } else {
            wifiName.set("Wi-Fi已关闭");
        }
    }

    @BindingAdapter({"bind:wifiConnected"})
    public static void bindWifiConnected(ImageView imageView, boolean wifiConnected) {
        if (wifiConnected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The 2G, 3G or 4G icon is chosen from the mode string at bind time and is not stored in the
     * model. It is recomputed only when mobileConnected is rebound. Any other mode string, or no
     * mobile connection, hides the view.
     */
    @BindingAdapter({"bind:mobileType"})
    public static void bindMobileType(ImageView imageView, boolean isMobileConnected) {
        if (isMobileConnected) {
            //得到当前网络模式
            String mobileType = NetworkUtil.getCurrentNetMode(c_2.f());
            switch (mobileType){
                case "2":
                    imageView.setImageResource(R.drawable.auto_home_status_2g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    imageView.setImageResource(R.drawable.auto_home_status_3g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    imageView.setImageResource(R.drawable.auto_home_status_4g);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * This adapter and bindConnectionText share the bind:connectionStatus attribute but take
     * different view types, so an ImageView gets the icon and a TextView gets the tip text.
     */
    @BindingAdapter({"bind:connectionStatus"})
    public static void bindConnectionIcon(ImageView imageView, ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            switch (connectionStatus) {
                case CONNECTION:
                    imageView.setImageResource(R.drawable.auto_home_status_lianjie);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOAD1:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai1);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOAD2:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai2);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case COMPLETE:
                    imageView.setImageResource(R.drawable.auto_home_status_wancheng);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case OTHER:
                    imageView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"bind:connectionStatus"})
    public static void bindConnectionText(final TextView textView, ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            switch (connectionStatus) {
                case CONNECTION:
                    // The connect tip appears only on the first CONNECTION after an OTHER. A later
                    // CONNECTION, such as the one set three seconds after a completed transfer,
                    // hides the text instead.
                    if (connectTipShown) {
                        connectTipShown = false;
                        //连接后给textview三秒的显示，消失后隐藏texview
                        textView.setText(R.string.auto_connect_to_phone);
                        textView.setVisibility(View.VISIBLE);
                        // After 3000 ms this hides the text only if it is still visible. It holds
                        // the TextView, so it may run after the status has already moved on.
                        LooperTask task = new LooperTask(3000) {
                            @Override
                            public void run() {
                                if (textView.getVisibility() == View.VISIBLE) {
                                    textView.setVisibility(View.GONE);
                                }
                            }
                        };
                        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    break;
                case DOWNLOAD1:
                    // DOWNLOAD1 shows the offline-map tip once per transfer. DOWNLOAD2 falls
                    // through to default and leaves the text as it is, so the tip stays up while
                    // the icon alternates.
                    if (offlineMapTipShown) {
                        offlineMapTipShown = false;
                        textView.setText(R.string.auto_accepting_offline_map);
                        textView.setVisibility(View.VISIBLE);
                    }
                    break;
                case COMPLETE:
                    // COMPLETE re-arms only the offline-map tip. connectTipShown stays false until
                    // an OTHER arrives.
                    offlineMapTipShown = true;
                    textView.setVisibility(View.GONE);
                    break;
                case OTHER:
                    connectTipShown = true;
                    textView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"bind:mobileConnected"})
    public static void bindMobileConnected(ImageView imageView, boolean mobileConnected) {
        if (mobileConnected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"bind:radioLevel"})
    public static void bindRadioLevel(ImageView imageView, int level) {
        // Does nothing while the view is hidden, so the icon can keep an older level until
        // radioLevel changes again while the view is visible. Level 0 or any out-of-range value
        // also leaves the current image.
        if (imageView.getVisibility() == View.VISIBLE) {
            switch (level) {
                case 1:
                    imageView.setImageResource(R.drawable.auto_home_status_radio1);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.auto_home_status_radio2);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.auto_home_status_radio3);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.auto_home_status_radio4);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces whatever listeners WifiTransferManager held with ones that write to this model.
     * Idle, disconnect and error map to OTHER, and connect maps to CONNECTION after refreshing the
     * SSID.
     */
    public void registerWifiListeners() {
        WifiTransferManager.getInstance().setTransferStateListener(new TransferStateListener() {
            @Override
            public void onIdle() {
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onConnected() {
                updateWifiName();
                connectionStatus.set(ConnectionStatus.CONNECTION);
            }

            @Override
            public void onDisconnected() {
                wifiTransferActive = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onError() {
                wifiTransferActive = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }
        });
        WifiTransferManager.getInstance().setProgressListener(new WifiTransferManager.ProgressListener() {
            @Override
            public void onProgress(long total, long downloaded) {
                // Only the first progress callback of a transfer starts the animation. Later ones
                // are ignored while wifiTransferActive is true, so one looper chain runs at a
                // time.
                if (!wifiTransferActive) {
                    wifiTransferActive = true;
                    animateDownloadStatus();
                }
            }

            @Override
            public void onComplete() {
                // Clearing the flag makes the pending animation tick return without rescheduling.
                // COMPLETE is then shown, and 3000 ms later the status returns to CONNECTION.
                wifiTransferActive = false;
                connectionStatus.set(ConnectionStatus.COMPLETE);
                //给出三秒之后隐藏下载完成图标
                LooperTask task1 = new LooperTask(3000) {
                    @Override
                    public void run() {
                        connectionStatus.set(ConnectionStatus.CONNECTION);
                    }
                };
                LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task1, ScheduleConfig.forData());
            }

            @Override
            public void onFailed() {
                wifiTransferActive = false;
                // A failure skips COMPLETE and goes straight back to CONNECTION.
                connectionStatus.set(ConnectionStatus.CONNECTION);

            }
        });
    }

    public void clearWifiListeners() {
        // Passing null detaches both callbacks. Resetting the flag makes any pending animation
        // tick stop rescheduling.
        WifiTransferManager.getInstance().setTransferStateListener((TransferStateListener) null);
        WifiTransferManager.getInstance().setProgressListener((WifiTransferManager.ProgressListener) null);
        wifiTransferActive = false;
    }

    /**
     * Schedules one 800 ms tick that schedules the next, so the icon alternates frames every 800
     * ms. Starting with downloadToggle false, the frames run DOWNLOAD2, DOWNLOAD1, DOWNLOAD2 and
     * so on. Each tick calls this method again.
     */
    private void animateDownloadStatus() {
        LooperTask task = new LooperTask(800) {
            @Override
            public void run() {
                // The client check comes before the flag check, so a dropped client resets the
                // status to OTHER even if no disconnect callback arrives.
                if (!WifiTransferManager.getInstance().isClientConnected()) {
                    connectionStatus.set(ConnectionStatus.OTHER);
                    wifiTransferActive = false;
                    return;
                }
                if (!wifiTransferActive) {
                    return;
                }
                if (downloadToggle) {
                    connectionStatus.set(ConnectionStatus.DOWNLOAD1);
                    downloadToggle = !downloadToggle;
                } else {
                    connectionStatus.set(ConnectionStatus.DOWNLOAD2);
                    downloadToggle = !downloadToggle;
                }
                animateDownloadStatus();
            }
        };
        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (networkStatusListener == null) {
            networkStatusListener = new NetworkStatusListener();
        }

        // Reads the current state before registering, so the fields are correct before the first
        // broadcast. The receiver object is created once and reused on later calls.
        updateNetworkState(c_2.f());

        c_2.f().registerReceiver(networkStatusListener, filter);
    }

    private void registerVolumeObserver() {
        if (volumeObserver == null) {
            volumeObserver = new VolumeObserver(new Handler());
        }
        Context context = c_2.f();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME_CHANGED);

        ContentResolver localContentResolver = context.getContentResolver();
        // Passing true also watches descendant URIs, so any change under Settings.System triggers
        // a volume re-read. Changes are not filtered to volume settings.
        localContentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        // Seeds both volume fields so the view is correct before the first change notification.
        volumeLevel.set(getCurrentVolume());
        currentVolume.set(getCurrentVolume());
    }

    private void registerLocationListener() {
        if (locationListener == null) {
            locationListener = new LocationListener2();
        }
        LocationManager.getInstance().addLocationChangeLister(locationListener);
    }

    public int getCurrentVolume() {
        Context context = c_2.f();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns 0 when no AudioManager is available.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * The listener is created and registered only on the first call since construction or
     * release. Later calls do nothing.
     */
    private void registerSignalListener() {
        if (signalListener == null) {
            signalListener = new SignalStrengthListener();
            TelephonyManager tm = (TelephonyManager) BaiduMapApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }
    }

    /**
     * Writes each flag only when it differs, so binding fires only on real changes, and refreshes
     * the Wi-Fi name only on a Wi-Fi change. A null NetworkInfo for a type leaves that flag
     * unchanged, and a null ConnectivityManager leaves both unchanged.
     */
    private void updateNetworkState(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected() != wifiConnected.get()) {
                wifiConnected.set(info.isConnected());
                updateWifiName();
            }
        }
        info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected() != mobileConnected.get()) {
                mobileConnected.set(info.isConnected());
            }
        }
    }

    /**
     * Only signalListener is nulled, so registerSignalListener can register again. The other
     * listener objects are kept and reused by their register methods. Call this once per start2,
     * since unregisterReceiver throws for a receiver that is no longer registered.
     */
    public void release() {
        if (locationListener != null) {
            LocationManager.getInstance().removeLocationChangeLister(locationListener);
        }

        if (keyDownListener != null) {
            Activity act = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (act != null && act instanceof MapsActivity) {
                ((MapsActivity) act).removeOnKeyDownListener(keyDownListener);
            }
        }

        if (networkStatusListener != null) {
            c_2.f().unregisterReceiver(networkStatusListener);
        }

        if (volumeObserver != null) {
            c_2.f().getContentResolver().unregisterContentObserver(volumeObserver);
        }

        if (signalListener != null) {
            TelephonyManager tm = (TelephonyManager) BaiduMapApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            }
            signalListener = null;
        }
    }

    /**
     * Starts the launcher with a MAIN intent in the HOME category from the view's context, then
     * logs a click statistic.
     */
    public void goHome(View view) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        view.getContext().startActivity(mHomeIntent);

        ControlLogStatistics.getInstance().addLog("map_lite_hptohomepage_click");
    }

    public void showDialog(View view) {
        // Only sets the flag; whatever observes dialogVisible shows the dialog.
        dialogVisible.set(true);
    }

    public void volumeDown(View view) {
        adjustVolume(0);
    }

    public void volumeUp(View view) {
        adjustVolume(1);
    }

    /**
     * An action of 0 lowers and 1 raises the music volume by one step with a feedback sound. Any
     * other value does nothing.
     */
    private void adjustVolume(int action) {
        AudioManager mAudioManager = (AudioManager) TaskManagerFactory.getTaskManager().getContext().getSystemService(
                Context.AUDIO_SERVICE);
        switch (action) {
            case 0:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND);
                break;
            case 1:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                break;
        }

    }

    public void openWifiSettings(View view){
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        view.getContext().startActivity(intent);
    }

    private static final int VIEW_VISIBLE = 0;
    private static final int VIEW_GONE = 1;


    /**
     * CONNECTION shows the link icon, DOWNLOAD1 and DOWNLOAD2 are the two animation frames,
     * COMPLETE shows the finished icon, and OTHER hides both icon and text.
     */
    public static enum ConnectionStatus {
        CONNECTION, DOWNLOAD1, DOWNLOAD2, COMPLETE, OTHER
    }

    /**
     * Its callbacks run on the looper of the Handler it gets. registerVolumeObserver creates that
     * Handler with no arguments, so it must be called on a thread that has a looper.
     */
    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int volume = getCurrentVolume();
            volumeLevel.set(volume);
            currentVolume.set(volume);
        }
    }

    public class SignalStrengthListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthChanged(int asu) {
            super.onSignalStrengthChanged(asu);
        }

        @TargetApi(7)
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int asu = signalStrength.getGsmSignalStrength();
            // Maps the GSM ASU value to levels 0 to 4. For example, ASU 10 is at least 8 and gives
            // 3, ASU 12 or more gives 4, and ASU 2 or below, or exactly 99, gives 0.
            if (asu <= 2 || asu == 99)
                radioLevel.set(0);
            else if (asu >= 12)
                radioLevel.set(4);
            else if (asu >= 8)
                radioLevel.set(3);
            else if (asu >= 5)
                radioLevel.set(2);
            else
                radioLevel.set(1);
        }
    }

    public class LocationListener2 implements LocationChangeListener {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Both conditions must hold to set the flag, and any other update clears it. Writes
            // happen only on a change, so the GPS animation restarts only on real transitions.
            if (locData.type == 61 && locData.satellitesNum >= 3) {
                if (!gpsLocationed.get()) {
                    gpsLocationed.set(true);
                }
            } else {
                if (gpsLocationed.get()) {
                    gpsLocationed.set(false);
                }
            }
        }

        @Override
        public CoordType onGetCoordType() {
            // Requests BD09 coordinates, although only the type and satellite count are read here.
            return CoordType.CoordType_BD09;
        }
    }

    public class NetworkStatusListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads state from ConnectivityManager on each broadcast instead of using the
            // intent extras.
            updateNetworkState(context);
        }
    }
}
