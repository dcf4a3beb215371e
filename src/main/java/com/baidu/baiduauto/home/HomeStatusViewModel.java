/*
 * Backs the home screen's status bar and weather card through data binding: public Observable
 * fields hold the state that layouts read, and the static @BindingAdapter methods turn that state
 * into icons, tips and visibility. start2 registers a network receiver, a GPS listener, a settings
 * observer, a signal-strength listener and Wi-Fi transfer callbacks, then loads the stored
 * settings; release undoes the registrations. Click handlers and the seek bar change the voice
 * volume, which is pushed to the shared SpeechSynthesizer, stored in GlobalConfig and mirrored in
 * voiceVolume. Weather arrives through onWeatherEvent or updateWeather and is copied field by
 * field into observables.
 */
package com.baidu.baiduauto.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.wifi.AutoWifiTransferPage;
import com.baidu.baiduauto.wifi.TransferStateListener;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.weather.event.WeatherEvent;
import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.tts.client.SpeechSynthesizer;
import com.bumptech.glide.l;

public class HomeStatusViewModel {

    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    /**
     * Static, so they are shared by every instance and every bound TextView: connectTipShown lets
     * the connect tip appear once until OTHER sets it again, and offlineMapTipShown lets the
     * offline-map tip appear once until COMPLETE sets it again.
     */
    private static boolean offlineMapTipShown = true;
    private static boolean connectTipShown = true;
    /**
     * Action codes that the three volume click handlers pass to adjustVolume.
     */
    private static final int VOLUME_DOWN_ACTION = 0;
    private static final int VOLUME_OFF_ACTION = 2;
    private static final int VOLUME_UP_ACTION = 1;
    /**
     * The voice volume runs from 0 to MAX_VOLUME. DEFAULT_VOLUME is the level the constructor
     * starts with and the level the off button restores when it unmutes.
     */
    public static final int MAX_VOLUME = 15;
    public static final int DEFAULT_VOLUME = 9;
    /**
     * Written together with hotspotConnected by setConnected.
     */
    public final ObservableBoolean transferConnected = new ObservableBoolean(false);
    public final ObservableBoolean wifiEnabled = new ObservableBoolean(false);
    public final ObservableBoolean mobileNetworkConnected = new ObservableBoolean(false);
    /**
     * Holds 0 to 4, computed by SignalStrengthListener and drawn by setRadioLevelIcon.
     */
    public final ObservableInt signalLevel = new ObservableInt(0);//信号等级
    public final ObservableInt airQualityLevel = new ObservableInt(0);

    /**
     * Holds two kinds of value: registerVolumeObserver and VolumeObserver store the music stream
     * volume here, while the voice-volume paths store 0 when muted and 1 when sound is on.
     */
    public final ObservableInt systemVolume = new ObservableInt(0);
    private MapsActivity.KeyListener mapsListener;
    private WeatherModel weatherModel;

    /**
     * Hides the card only when no usable model is held, so a failed refresh keeps weather that is
     * already shown. Clearing the URL makes loadWeatherIcon fall back to the no-data image.
     */
    private void hideWeather() {
        if (!hasWeatherData()) {
            this.weatherVisible.set(false);
            this.weatherIconUrl.set("");
        }

    }

    /**
     * A null model counts as no data; otherwise the model's own isAvailable decides.
     */
    private boolean hasWeatherData() {
        if (this.weatherModel == null) {
            return false;
        }

        return this.weatherModel.isAvailable();
    }

    public WeatherModel getWeatherModel() {
        return this.weatherModel;
    }

    /**
     * Sets both connection flags to the same value, so bindings on either one see the same state.
     */
    public void setConnected(boolean isConnected) {
        if (this.hotspotConnected.get() != isConnected) {
            this.hotspotConnected.set(isConnected);
        }

        if (this.transferConnected.get() != isConnected) {
            this.transferConnected.set(isConnected);
        }
    }

    /**
     * The icon URL is always overwritten, even with an empty one, while the text fields go through
     * setFieldIfChanged, which ignores empty values and keeps the previous text. The card is made
     * visible last, after every field has been filled.
     */
    private void showWeather() {
        if (this.weatherModel == null) {
            return;
        }

        updateAirIndex();
        this.weatherIconUrl.set(this.weatherModel.getIconUrl());
        setFieldIfChanged(this.weatherCondition, this.weatherModel.getCondition());
        setFieldIfChanged(this.temperature, this.weatherModel.getTemperature());
        // A fixed suffix is appended to the car-wash index, so a null index still yields a
        // non-empty string.
        setFieldIfChanged(this.carWashTip, this.weatherModel.getCarWashIndex() + "洗车");
        this.weatherVisible.set(true);
    }

    /**
     * Parses the model's air index string; for example "85" gives 85, while "--" or null throws
     * inside Integer.valueOf and leaves 0.
     */
    private void updateAirIndex() {
        if (this.weatherModel == null) {
            return;
        }

        int index = 0;
        String airQualityIndex = this.weatherModel.getAirIndex();
        try{
            index = Integer.valueOf(airQualityIndex);
        } catch (Exception e) {
            // not a number: keep 0
        }

        this.airQualityIndex.set(index);
    }

    /**
     * A null event is ignored. A successful event replaces the model. Of the failures, only the
     * two listed codes try to hide the card, and hideWeather keeps it if the held model still has
     * data; any other code leaves the display as it is.
     */
    public void onWeatherEvent(WeatherEvent event) {
        if(event != null) {
            if(!event.isSuccess()) {
                switch(event.getErrorCode()) {
                    case 11001:
                        hideWeather();
                        break;
                    case 11002:
                        hideWeather();
                        break;
                    default:
                        break;
                }
            } else {
                updateWeather(event.getWeatherModel());
            }
        }
    }

    /**
     * The new model is stored even when it is not available, so later hasWeatherData checks use
     * it; a null model leaves the previous one in place.
     */
    public void updateWeather(WeatherModel weatherModel) {
        if(weatherModel != null) {
            this.weatherModel = weatherModel;
            if(this.weatherModel.isAvailable()) {
                LogUtil2.e("BaiduMapAuto_Weather", "UI: new data city:"+weatherModel.getCity());
                this.showWeather();
            } else {
                LogUtil2.e("BaiduMapAuto_Weather", "UI fail :data is not available. city:"+weatherModel.getCity());
                this.hideWeather();
            }
        }
    }

    /**
     * Skips null fields, empty or null values, and values equal to the current one, so an empty
     * value never wipes existing text.
     */
    private void setFieldIfChanged(ObservableField<String> observableField, String value) {
        if(observableField != null && !TextUtils.isEmpty(value) && !value.equals(observableField.get())) {
            observableField.set(value);
        }
    }

    /**
     * These field initializers run before the constructor body, so the weather observables exist
     * before any weather callback. The temperature starts at "-" until data arrives.
     */
    public final ObservableField<String> temperature = new ObservableField("-");
    public final ObservableField<String> weatherCondition = new ObservableField<>();
    public final ObservableField<String> carWashTip = new ObservableField<>();
    public final ObservableField<Integer> airQualityIndex = new ObservableField<Integer>(0);
    public final ObservableField<String> weatherIconUrl = new ObservableField<>();
    /**
     * Drives the card's visibility; it becomes true in showWeather and false in hideWeather.
     */
    public final ObservableField<Boolean> weatherVisible = new ObservableField<>(false);

    /**
     * With an empty URL, the no-data drawable is shown with no padding and tinted with the control
     * colour. Otherwise the URL goes through the image loading chain, and the Bitmap handed to the
     * anonymous callback's a method is applied by applyWeatherBitmap.
     */
    @BindingAdapter({"bind:weatherIcon"})
    public static void loadWeatherIcon(final ImageView view, final String iconUrl) {
        if(TextUtils.isEmpty(iconUrl)) {
            view.setPadding(0,0,0,0);
            Resources resources = AppContext.getContext().getResources();
            view.setImageResource(R.drawable.auto_weather_no_data);
            view.setColorFilter(resources.getColor(R.color.auto_home_map_control_color), PorterDuff.Mode.SRC_IN);
        } else {
            l.c(AppContext.getContext()).a(iconUrl).i().c(R.drawable.auto_weather_no_data).b(new com.bumptech.glide.g.b.c(view) {
                @Override
                public void a(final Bitmap weatherIcon, final com.bumptech.glide.g.a.e<? super Bitmap> glideAnimation) {
                    applyWeatherBitmap(view, weatherIcon);
                }
            });
        }
    }

    /**
     * Adds 2dp of padding around the loaded icon and uses the same tint as the no-data image, so
     * both states look alike. A null bitmap or view leaves the view unchanged.
     */
    private static void applyWeatherBitmap(ImageView view, Bitmap weatherIcon) {
        if(weatherIcon != null && view != null) {
            int padding = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.auto_dimens_2dp);
            view.setPadding(padding ,padding ,padding, padding);
            view.setImageBitmap(weatherIcon);
            view.setColorFilter(AppContext.getContext().getResources().getColor(R.color.auto_home_map_control_color), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * deviceName and deviceVersion carry the date text and the weekday name set in loadSettings.
     */
    public final ObservableField<String> deviceName;
    public final ObservableField<String> deviceVersion;
    public final ObservableField<String> wifiSsid;
    public final ObservableBoolean hotspotConnected;
    public final ObservableBoolean canVolumeDown;
    public final ObservableBoolean canVolumeUp;
    /**
     * Created lazily by the register methods and used by release to know what to unregister.
     */
    private NetworkStateReceiver networkReceiver;
    private VolumeObserver volumeObserver;
    private GpsListener gpsListener;
    private SignalStrengthListener signalListener;
    /**
     * 语音引擎句柄
     */
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Only read inside the VOLUME_OFF_ACTION branch of adjustVolume. It lets that branch tell an
     * unmute request apart from the mute it has just performed.
     */
    private Boolean muteRequested;

    /**
     * The step buttons move the volume by exactly 1. Reaching 0 switches to voice mode 2 and
     * disables "down". Reaching MAX_VOLUME (15) disables "up". Each step re-enables the button for
     * the opposite direction.
     */
    private void adjustVolume(int action) {
        // Each branch updates the button flags and systemVolume first, then calls applyVolume,
        // which sends the level to the synthesizer, GlobalConfig and voiceVolume.
        switch (action) {
            case VOLUME_DOWN_ACTION:
                // Example: at volume 1, a press gives 0, switches to voice mode 2, disables the
                // down button and sets systemVolume to 0.
                int currentVolume = this.voiceVolume.get() - 1;
                this.canVolumeUp.set(true);
                if (currentVolume == 0) {
                    BNSettingManager.setVoiceMode(2);
                    this.canVolumeDown.set(false);
                    this.canVolumeUp.set(true);
                    this.systemVolume.set(0);
                }

                this.applyVolume(currentVolume);
                return;
            case VOLUME_UP_ACTION:
                // If the stored volume is 0, meaning muted, a restore toast is shown and voice
                // mode 1 is reapplied before stepping up. For example, 0 becomes 1 with sound on
                // again.
                if(GlobalConfig.getInstance().getVoiceVolumeData() == 0) {
                    MToast.show(R.string.auto_navi_restore);
                    BNSettingManager.setVoiceMode(1);
                    BNSettingManager.resetVoiceModeParams(1);
                    BNSettingManager.setLastVoiceMode(1);
                    this.systemVolume.set(1);
                }

                // Example: at 14, a press gives 15, which equals MAX_VOLUME and disables the up
                // button.
                int newVolume = this.voiceVolume.get() + 1;
                this.canVolumeDown.set(true);
                if (newVolume == MAX_VOLUME) {
                    this.canVolumeUp.set(false);
                    this.canVolumeDown.set(true);
                }

                this.applyVolume(newVolume);
                return;
            // Works as a toggle. From any non-zero level, the first block mutes to 0 and clears
            // muteRequested, so the second block is skipped in the same call. From 0, the first
            // block is skipped, muteRequested stays true and the second block restores
            // DEFAULT_VOLUME, which is 9.
            case VOLUME_OFF_ACTION:
                this.muteRequested = true;
                if (this.voiceVolume.get() != 0) {
                    this.muteRequested = false;
                    this.canVolumeDown.set(false);
                    this.canVolumeUp.set(true);
                    this.applyVolume(0);
                    BNSettingManager.setVoiceMode(2);
                    this.systemVolume.set(0);
                }

                if (this.voiceVolume.get() == 0 && this.muteRequested) {
                    this.applyVolume(DEFAULT_VOLUME);
                    this.canVolumeDown.set(true);
                    this.canVolumeUp.set(true);
                    MToast.show(R.string.auto_navi_restore);
                    BNSettingManager.setVoiceMode(1);
                    BNSettingManager.resetVoiceModeParams(1);
                    BNSettingManager.setLastVoiceMode(1);
                    this.systemVolume.set(1);
                }
                break;
        }
    }

    /**
     * Sets the synthesizer, then the stored setting, then the observable, so any binding that
     * reacts to voiceVolume reads a value that has already been saved.
     */
    private void applyVolume(int newVolume) {
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(newVolume));
        GlobalConfig.getInstance().setVoiceVolumeData(newVolume);

        voiceVolume.set(newVolume);
    }

    /**
     * Assigns the final fields that have no initializer. Volume starts at DEFAULT_VOLUME until
     * start2 loads the stored value, and the SSID text starts as "not connected".
     */
    public HomeStatusViewModel() {
        deviceName = new ObservableField<>();
        deviceVersion = new ObservableField<>();
        voiceVolume = new ObservableInt(DEFAULT_VOLUME);
        panelOpened = new ObservableBoolean(false);
        connectionStatus = new ObservableField<>();
        gpsLocated = new ObservableBoolean(false);
        downloadPhase = false;
        wifiSsid = new ObservableField<>("未连接");
        hotspotConnected = new ObservableBoolean(false);
        canVolumeDown = new ObservableBoolean(true);
        canVolumeUp = new ObservableBoolean(true);
        seekBarTracking = false;
        speechSynthesizer = SpeechSynthesizer.getInstance();
        muteRequested = false;
    }

    /**
     * Maps GSM signal strength in ASU (0 to 31) to the 0 to 4 scale in signalLevel.
     */
    public class SignalStrengthListener extends PhoneStateListener {
        public SignalStrengthListener() {
        }

        @Override
        public void onSignalStrengthChanged(int asu) {
            super.onSignalStrengthChanged(asu);
        }

        @Override
        @TargetApi(7)
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // Example: 10 is above 2 and below 12 but at least 8, so the level is 3. Values from 0
            // to 2 give 0, 3 to 4 give 1, 5 to 7 give 2, and 12 or more give 4.
            int strength = signalStrength.getGsmSignalStrength();

            // 99 means the strength is unknown
            if ((strength > 2) && (strength != 99) ) {
                if (strength >= 12) {
                    signalLevel.set(4);
                } else if (strength >= 8) {
                    signalLevel.set(3);
                } else if (strength >= 5) {
                    signalLevel.set(2);
                } else {
                    signalLevel.set(1);
                }
            } else {
                signalLevel.set(0);
            }
        }

    }

    /**
     * downloadPhase selects which download frame comes next. seekBarTracking is true only while
     * the user drags the seek bar.
     */
    private boolean downloadPhase;
    private boolean seekBarTracking;

    /**
     * The order matters: registerNetworkReceiver fills wifiEnabled before loadSettings calls
     * updateWifiSsid, which reads it to choose between the SSID and the Wi-Fi-off text.
     */
    public void start2() {
        this.registerNetworkReceiver();
        this.registerGpsListener();
        this.registerVolumeObserver();
        this.registerSignalListener();

        this.registerWifiCallbacks();
        this.loadSettings();
    }

    /**
     * The stored voice volume is written both to voiceVolume and to the synthesizer, so speech and
     * the displayed level agree from the start.
     */
    private void loadSettings() {
        this.deviceName.set(DateHelper.getDateText());
        this.deviceVersion.set(DateHelper.getWeekdayName());

        this.voiceVolume.set(GlobalConfig.getInstance().getVoiceVolumeData());
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(GlobalConfig.getInstance().getVoiceVolumeData()));

        this.updateWifiSsid();
    }

    /**
     * WifiInfo returns the SSID wrapped in double quotes, and they are stripped; for example
     * "\"MyCar\"" is shown as MyCar.
     */
    private void updateWifiSsid() {
        if(this.wifiEnabled.get()) {
            WifiManager wifiManager = (WifiManager) TaskManagerFactory.getTaskManager().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            this.wifiSsid.set(wifiInfo.getSSID().replace("\"", ""));
        } else {
            this.wifiSsid.set("Wi-Fi已关闭");
        }
    }

    /**
     * Installs the transfer-state and progress callbacks on the WifiTransferManager singleton,
     * which drive connectionStatus. Disconnect, error and failure also clear transferInProgress,
     * which stops the frame loop started by scheduleDownloadAnimation.
     */
    public void registerWifiCallbacks() {
        WifiTransferManager.getInstance().setTransferStateListener(new TransferStateListener() {
            @Override
            public void onIdle() {
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onConnected() {
                updateWifiSsid();
                connectionStatus.set(ConnectionStatus.CONNECTION);
            }

            @Override
            public void onDisconnected() {
                transferInProgress = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }

            @Override
            public void onError() {
                transferInProgress = false;
                connectionStatus.set(ConnectionStatus.OTHER);
            }
        });
        WifiTransferManager.getInstance().setProgressListener(new WifiTransferManager.ProgressListener() {
            @Override
            public void onProgress(long totalSize, long currentSize) {
                // Only the first progress report of a transfer starts the animation chain. Later
                // reports find transferInProgress already true and do not start a second chain.
                if(!transferInProgress) {
                    transferInProgress = true;
                    scheduleDownloadAnimation();
                }
            }

            // Shows COMPLETE and then queues a task constructed with 3000 that switches the status
            // back to CONNECTION. Clearing transferInProgress first stops the frame loop from
            // overwriting COMPLETE.
            @Override
            public void onComplete() {// Map transfer Complete
                transferInProgress = false;
                connectionStatus.set(ConnectionStatus.COMPLETE);
                LooperTask task = new LooperTask(3000){

                    @Override
                    public void run() {
                        connectionStatus.set(ConnectionStatus.CONNECTION);
                    }
                };
                LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
            }

            @Override
            public void onFailed() {
                transferInProgress = false;
                connectionStatus.set(ConnectionStatus.CONNECTION);
            }
        });
    }

    /**
     * Clears transferInProgress, so a pending animation task sees it false and does not queue
     * another one.
     */
    public void unregisterWifiCallbacks() {
        WifiTransferManager.getInstance().setTransferListener(null);
        WifiTransferManager.getInstance().setFileTransferListener(null);
        transferInProgress = false;
    }

    /**
     * Set by the first onProgress call and cleared by completion, failure, disconnect, error or
     * unregistering. While it is true, scheduleDownloadAnimation keeps queuing itself.
     */
    private boolean transferInProgress = false;
    /**
     * Each run queues the next task, alternating DOWNLOAD2 and DOWNLOAD1 starting with DOWNLOAD2
     * when downloadPhase is false. The chain ends when the client is no longer connected, which
     * sets OTHER, or when transferInProgress becomes false.
     */
    private void scheduleDownloadAnimation() {
        LooperTask task = new LooperTask(800) {
            @Override
            public void run() {
                if(!WifiTransferManager.getInstance().isClientConnected()) {
                    connectionStatus.set(ConnectionStatus.OTHER);
                    transferInProgress = false;
                    return;
                }

                // Wait until Map transfer complete
                if(transferInProgress) {
                    if(downloadPhase) {
                        connectionStatus.set(ConnectionStatus.DOWNLOAD1);
                        downloadPhase = !downloadPhase;
                    } else {
                        connectionStatus.set(ConnectionStatus.DOWNLOAD2);
                        downloadPhase = !downloadPhase;
                    }
                    scheduleDownloadAnimation();
                }
            }
        };
        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
    }

    public final ObservableField<ConnectionStatus> connectionStatus;
    public final ObservableBoolean gpsLocated;
    public final ObservableBoolean panelOpened;
    public final ObservableInt voiceVolume;

    /**
     * Reads the current network state once before registering, so the flags are correct even
     * before the first CONNECTIVITY_ACTION broadcast. The receiver is reused on later calls.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if(this.networkReceiver == null) {
            this.networkReceiver = new NetworkStateReceiver();
        }

        updateNetworkState(AppContext.getContext());
        AppContext.getContext().registerReceiver(this.networkReceiver, filter);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. Both volumes are read at once instead of waiting for the first change.
     */
    private void registerVolumeObserver() {
        if(this.volumeObserver==null)
            this.volumeObserver=new VolumeObserver(new Handler());
        Context context = AppContext.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME_CHANGED);
        // With descendants included, any change under system settings triggers onChange, which
        // rereads the music stream volume.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,true,this.volumeObserver);
        this.systemVolume.set(getSystemVolume());
        this.voiceVolume.set(GlobalConfig.getInstance().getVoiceVolumeData());
    }
    private void registerGpsListener() {
        if(this.gpsListener==null)
            this.gpsListener=new GpsListener();
        LocationManager.getInstance().addLocationChangeLister(this.gpsListener);
    }
    /**
     * Returns the STREAM_MUSIC level, or 0 when no AudioManager is available.
     */
    public int getSystemVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }
    /**
     * The listener is created and registered only once. release sets it back to null, so a later
     * start2 registers it again.
     */
    private void registerSignalListener() {
        if(signalListener==null) {
            signalListener=new SignalStrengthListener();
            TelephonyManager telephonyManager= ((TelephonyManager) AppContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE));
            if(telephonyManager!=null) {
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }
    }

    /**
     * Each flag is written only when the connection state differs from the stored one. The SSID is
     * refreshed only when the Wi-Fi state flips, and a null NetworkInfo leaves the flag unchanged.
     */
    private void updateNetworkState(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            // Wifi
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected() != wifiEnabled.get()) {
                wifiEnabled.set(networkInfo.isConnected());
                this.updateWifiSsid();
            }

            // Mobile | 2G | 3G | 4G
            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // 当mobile进入连接状态，网络连接消息发生变化时，更新要显示的网络
            if (networkInfo != null && networkInfo.isConnected() != mobileNetworkConnected.get()) {
                mobileNetworkConnected.set(networkInfo.isConnected());
            }

        }
    }

    /**
     * Only the receiver, observer and listeners that were created are unregistered. The key
     * listener is removed only if the current container is a MapsActivity.
     */
    public void release() {
        // The GPS listener, receiver and observer fields are kept after removal. Only
        // signalListener is set back to null.
        if(this.gpsListener!=null)
            LocationManager.getInstance().removeLocationChangeLister(this.gpsListener);
        if(this.mapsListener != null){
            // The key listener can only be removed through the current container activity, so
            // nothing is done when that container is not a MapsActivity.
            Activity currentView= TaskManagerFactory.getTaskManager().getContainerActivity();
            if(currentView!=null&&currentView instanceof MapsActivity){
                ((MapsActivity) currentView).removeKeyListener(this.mapsListener);
            }
        }
        if(this.networkReceiver!=null) {
            AppContext.getContext().unregisterReceiver(this.networkReceiver);
        }

        if(this.volumeObserver!=null) {
            AppContext.getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
        }

        if(this.signalListener!=null) {
            TelephonyManager telephonyManager= ((TelephonyManager) AppContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE));
            if(telephonyManager!=null) {
                telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
            }
            this.signalListener = null;
        }
    }

    /**
     * Sets gpsLocated only on a transition, so bound views are not notified again while the state
     * holds.
     */
    public class GpsListener implements LocationChangeListener {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // located by GPS with at least three satellites
            if(locData.type == 61 && locData.satellitesNum >= 3){
                if(gpsLocated.get()==false)
                    gpsLocated.set(true);
            }else if(gpsLocated.get()){
                gpsLocated.set(false);
            }
        }

        @Override
        public CoordType onGetCoordType() {
            // Asks LocationManager for coordinates in the BD09 system.
            return CoordType.CoordType_BD09;
        }
    }

    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * Rereads the music stream volume on every settings change, because the change callback
         * does not say which setting changed.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int currentVolume = getSystemVolume();
            systemVolume.set(currentVolume);
        }
    }

    /**
     * Each connectivity broadcast rereads both Wi-Fi and mobile state, using the broadcast's
     * context.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState(context);
        }
    }


    /**
     * Opens the status panel through panelOpened and logs the click.
     */
    public void onStatusBarClick(View view) {
        this.panelOpened.set(true);
        ControlLogStatistics.getInstance().addLog("map_lite_hpstatusbar_click");
    }

    public void onVolumeDownClick(View view) {
        this.adjustVolume(VOLUME_DOWN_ACTION);
        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumedown_click");
    }

    public void onVolumeUpClick(View view) {
        this.adjustVolume(VOLUME_UP_ACTION);
        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumeup_click");
    }

    public void onVolumeOffClick(View view) {
        this.adjustVolume(VOLUME_OFF_ACTION);
        ControlLogStatistics.getInstance().addLog("map_lite_hpvolumeoff_click");
    }

    public void onWifiSettingsClick(View view) {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(wifiIntent);
        ControlLogStatistics.getInstance().addLog("map_lite_hpwifiset_click");
    }

    /**
     * The log key depends on hotspotConnected, but navigation to the transfer page happens in both
     * cases.
     */
    public void onTransferClick(View view) {
        // hotspot connected
        if(this.hotspotConnected.get()) {
            ControlLogStatistics.getInstance().addLog("map_lite_theconnected_click");
        } else {
            ControlLogStatistics.getInstance().addLog("map_lite_notconnected_click");
        }
        // Passes the application context, not the clicked view's context.
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), AutoWifiTransferPage.class.getName());
    }

    /**
     * The synthesizer is updated only while the user drags. The stored setting and voiceVolume are
     * updated for every progress change, including ones set from code.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(speechSynthesizer != null && seekBarTracking == true) {
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(progress));
        }
        GlobalConfig.getInstance().setVoiceVolumeData(progress);

        voiceVolume.set(progress);
        // Example: progress 0 mutes (voice mode 2, systemVolume 0), progress 15 disables the up
        // button without changing the voice mode, and any value between them re-enables both
        // buttons and restores voice mode 1.
        if (progress == 0) {
            this.canVolumeDown.set(false);
            this.canVolumeUp.set(true);
            BNSettingManager.setVoiceMode(2);
            this.systemVolume.set(0);
        } else if(progress == MAX_VOLUME) {
            this.canVolumeUp.set(false);
            this.canVolumeDown.set(true);
            this.systemVolume.set(1);
        } else {
            this.canVolumeDown.set(true);
            this.canVolumeUp.set(true);
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);
            this.systemVolume.set(1);
        }
    }

    /**
     * onStartTrackingTouch and onStopTrackingTouch bracket a drag, and that window is when
     * onProgressChanged sends progress to the synthesizer.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTracking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBarTracking = false;
    }

    /**
     * When not located, the animated drawable is set and started. The cast requires that drawable
     * to be an AnimationDrawable.
     */
    @BindingAdapter({"bind:gpslocationed"})
    public static void setGpsStatusIcon(final ImageView imageView, final boolean gpslocationed) {
        if(gpslocationed) {
            imageView.setImageResource(R.drawable.auto_home_status_gps0);
        } else {
            imageView.setImageResource(R.drawable.auto_home_status_gps_anim);
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            drawable.start();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the icon takes no space while Wi-Fi is down.
     */
    @BindingAdapter({"bind:wifiConnected"})
    public static void setWifiVisible(final ImageView imageView, final boolean wifiConnected) {
        if(wifiConnected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The network generation is read at bind time, not stored. Only modes "2", "3" and "4" have an
     * icon; any other mode, or no mobile connection, hides the view.
     */
    @BindingAdapter({"bind:mobileType"})
    public static void setMobileTypeIcon(final ImageView imageView, final boolean mobileNetworkConnected) {
        if(mobileNetworkConnected) {
            String mode = NetworkUtil.getCurrentNetMode(AppContext.getContext());
            switch (mode) {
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
     * OTHER and null use the same icon as CONNECTION, so only COMPLETE and the two download frames
     * look different.
     */
    @BindingAdapter({"bind:connectionStatus"})
    public static void setConnectionStatusIcon(final ImageView imageView, ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            switch(connectionStatus) {
                case CONNECTION:
                    imageView.setImageResource(R.drawable.auto_home_status_lianjie);
                    break;
                case COMPLETE:
                    imageView.setImageResource(R.drawable.auto_home_status_wancheng);
                    break;
                case DOWNLOAD1:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai1);
                    break;
                case DOWNLOAD2:
                    imageView.setImageResource(R.drawable.auto_home_stauts_xiazai2);
                    break;
                case OTHER:
                    imageView.setImageResource(R.drawable.auto_home_status_lianjie);
                    break;
            }
        } else {
            imageView.setImageResource(R.drawable.auto_home_status_lianjie);
        }
    }

    /**
     * Shares the attribute name with the ImageView adapter; data binding picks the adapter by view
     * type. DOWNLOAD2 has no case, so during the animation the text keeps whatever the DOWNLOAD1
     * case set.
     */
    @BindingAdapter({"bind:connectionStatus"})
    public static void setConnectionStatusText(final TextView textView, ConnectionStatus connectionStatus) {
        if (connectionStatus != null) {
            switch(connectionStatus) {
                case CONNECTION:
                    // The connect tip shows once, and a task constructed with 3000 hides it later
                    // only if it is still visible. Further CONNECTION states hide the text until
                    // OTHER sets the flag again.
                    if(connectTipShown == true) {
                        connectTipShown = false;
                        textView.setText(R.string.auto_connect_to_phone);
                        textView.setVisibility(View.VISIBLE);
                        LooperTask task = new LooperTask(3000) {
                            @Override
                            public void run() {
                                if(textView.getVisibility() == View.VISIBLE) {
                                    textView.setVisibility(View.GONE);
                                }
                            }
                        };
                        LooperManager.executeTask(Module.WIFITRANSFER_MODULE, task, ScheduleConfig.forData());
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    break;
                // The offline-map tip shows on the first DOWNLOAD1 frame only. Later frames leave
                // it as it is until COMPLETE sets the flag again.
                case DOWNLOAD1:
                    if(offlineMapTipShown == true) {
                        offlineMapTipShown = false;
                        textView.setText(R.string.auto_accepting_offline_map);
                        textView.setVisibility(View.VISIBLE);
                    }
                    break;
                case COMPLETE:
                    offlineMapTipShown = true;
                    textView.setVisibility(View.GONE);
                    break;
                case OTHER:
                    connectTipShown = true;
                    textView.setVisibility(View.GONE);
                    break;
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * DOWNLOAD1 and DOWNLOAD2 are the two frames that scheduleDownloadAnimation alternates during
     * a transfer.
     */
    public static enum ConnectionStatus {
        CONNECTION,/* Connection */
        DOWNLOAD1,/* The first frame of downloading animation */
        DOWNLOAD2,/* The second frame of downloading animation */
        COMPLETE,/* Download complete */
        OTHER/* Other */
    }

    @BindingAdapter({"bind:mobileConnected"})
    public static void setMobileConnectedVisible(final ImageView imageView, final boolean mobileConnected) {
        if(mobileConnected) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the icon only while the view is visible. Level 0 or any value outside 1 to 4 keeps
     * the previous image.
     */
    @BindingAdapter({"bind:radioLevel"})
    public static void setRadioLevelIcon(final ImageView imageView, final int radioLevel) {
        if(imageView.getVisibility() == View.VISIBLE) {
            switch (radioLevel) {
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
            }
        }
    }

}
