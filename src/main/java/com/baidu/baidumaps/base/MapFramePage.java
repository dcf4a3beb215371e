/*
 * Hosts the home screen of the in-car map UI, inflating data-bound home content with a HomeActions
 * presenter and a HomeStatusViewModel created in onCreate, so onCreate must run before
 * onCreateView. It keeps the speech volume consistent between the view model, GlobalConfig, the
 * navigation volume helper and the speech synthesizer, reading it on resume and writing it back on
 * pause and destroy. Event-bus subscriptions feed connection, weather, location, motion and
 * map-animation events into the model and content. Page arguments pass through a ParamHandlerChain
 * whose MapStatusRestorer posts the animation event this page then applies. Leaving by back needs
 * a second consecutive press, and a day or night change rebuilds the content.
 */
package com.baidu.baidumaps.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoHomePageContentBinding;
import com.baidu.baiduauto.AutoUiController;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.baiduauto.home.HomeActions;
import com.baidu.baiduauto.home.HomeStatusViewModel;
import com.baidu.baiduauto.map.MapClickListener;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.LoginPromptHelper;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.event.MapStatusAnimateEvent;
import com.baidu.baidumaps.weather.LocalWeatherManager;
import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.baidumaps.weather.event.WeatherEvent;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.cruise.CruiseHelper;
import com.baidu.baidunavis.settings.NaviVolumeHelper;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.util.chain.ParamHandlerChain;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.tts.client.SpeechSynthesizer;

public class MapFramePage extends BaseMiddlePage implements BMEventBus.OnEvent {

    private static final String TAG = MapFramePage.class.getSimpleName();

    private ViewGroup rootView;
    private AutoHomePageContent homeContent;
    private HomeStatusViewModel statusModel;
    /**
     * Receives the page arguments on a fresh view and the relaunch arguments on resume;
     * MapStatusRestorer is the only handler added.
     */
    private ParamHandlerChain<Bundle> bundleHolder = new ParamHandlerChain<>();
    private HomeActions presenter = new HomeActions();

    /**
     * Lets the first onResume run the activation steps even before the page is visible.
     */
    private boolean firstResume = true;
    private MotionListener mMotionListener;
    private SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();

    public MapFramePage() {
        bundleHolder.addHandler(new MapStatusRestorer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapTTSPlayer.getInstance().initPlayer();
        // A stored volume of 0 outside voice mode 2 is replaced with 9 so the page does not start
        // silent; mode 2 with 0 keeps 0, and any other value is written back unchanged.
        int voiceVolume = GlobalConfig.getInstance().getVoiceVolumeData();
        if (BNSettingManager.getVoiceMode() != 2 && voiceVolume == 0) { //声音为0, 且语音播报模式不为静音模式
            GlobalConfig.getInstance().setVoiceVolumeData(9);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));
        } else {
            GlobalConfig.getInstance().setVoiceVolumeData(voiceVolume);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(voiceVolume));
        }
        statusModel = new HomeStatusViewModel();
        statusModel.start2();
        // Sticky registration also delivers events posted before this page subscribed; onEvent
        // removes each sticky one after handling so it is not delivered again.
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE,
                ConnectionEvent.class, MotionEvent.class);
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE,
                WeatherEvent.class);
        BMEventBus.getInstance().regist(this, Module.MAP_FRAME_MODULE, LocatedEvent.class,
                MapStatusAnimateEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and its content are built once per page instance and reused when the view is
        // recreated, so the gesture listener is also added only once and is removed in onDestroy.
        if (rootView == null) {
            rootView = new FrameLayout(inflater.getContext());

            AutoHomePageContentBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.auto_home_page_content, null, false);
            binding.setPresenter(presenter);
            binding.setStatusModel(statusModel);
            homeContent = (AutoHomePageContent) binding.getRoot();
            rootView.addView(homeContent);
            mMotionListener = new MotionListener();
            MapViewFactory.getInstance().getMapView().addSimpleOnGestureListener(mMotionListener);
        } else {
            // 复用的根布局需先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipping the arguments on back navigation keeps a previously requested map position from
        // being applied again.
        if (!isNavigateBack()) {
            bundleHolder.handle(getPageArguments());
        }
        SystemAdaptorImpl.init(BaiduMapApplication.getInstance(),
                SysOSAPIv2.getInstance().getChannel());
        if (!GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
            SystemAdaptorImpl.onPrivacySwitchOff();
        }
    }

    /**
     * Set when homeContent has been resumed and cleared when it is paused, which keeps its
     * onResume and onPause paired even though onHiddenChanged also calls these methods.
     */
    private boolean pageActive = false;

    @Override
    public void onResume() {
        super.onResume();
        mapStateHelper.checkLoginPrompt(getActivity(), firstResume);
        if (isVisible() || firstResume) {
            firstResume = false;
            pageActive = true;
            homeContent.onResume();
            // Relaunch arguments are applied once and then cleared, so a later resume does not
            // replay them.
            if (getRelaunchedArgs() != null) {
                bundleHolder.handle(getRelaunchedArgs());
                setRelaunchedArgs(null);
            }
            CruiseHelper.getInstance().onActivityResume(getActivity());
        }
        AutoUiController.getInstance().apply(getActivity());
        OpenControlManager.getInstance().getController().start();
        AutoUiController.getInstance().refresh();
        updateVoiceState();
        // A startUp value other than -1 means launch time is still being measured; setting it to
        // -1 makes only the first resume after launch record the end point.
        if (PerformanceMonitorForMultiSteps.ParamStack.startUp != -1) {
            PerformanceMonitorForMultiSteps.getInstance()
                    .addLastPoint("Perf_MS_LaunchTime",
                            "ResultPageOnResumeEnd",
                            SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.ParamStack.startUp = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_LaunchTime",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Derives the volume buttons and the displayed volume; voice mode 2 shows 0 with only the up
     * button enabled. When the TTS init state is not 2, only the mode decides and the stored
     * volume is shown. Otherwise the navigation volume is used and 15 disables the up button.
     */
    private void updateVoiceState() {
        int ttsState = MapTTSPlayer.getInstance().getInitState();
        if (ttsState != 2) {
            if (BNSettingManager.getVoiceMode() == 2) {
                statusModel.canVolumeDown.set(false);
                statusModel.canVolumeUp.set(true);
                statusModel.voiceVolume.set(0);
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(0));
                statusModel.systemVolume.set(0);
            } else {
                statusModel.voiceVolume.set(GlobalConfig.getInstance().getVoiceVolumeData());
                speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(GlobalConfig.getInstance().getVoiceVolumeData()));
                statusModel.systemVolume.set(1);
            }
            return;
        }
        int naviVolume = NaviVolumeHelper.getInstance().getVolume();
        int  voiceVolume = GlobalConfig.getInstance().getVoiceVolumeData();
        // After this step voiceVolume equals the navigation volume; for example, stored 7 and
        // navigation 11 gives 11.
        if (naviVolume != voiceVolume) {
            voiceVolume = naviVolume;
        }

        if (BNSettingManager.getVoiceMode() == 2) {
            statusModel.canVolumeDown.set(false);
            statusModel.canVolumeUp.set(true);
            statusModel.voiceVolume.set(0);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(0));
            statusModel.systemVolume.set(0);
            return;
        }

        if (voiceVolume == 15) {
            statusModel.canVolumeDown.set(true);
            statusModel.canVolumeUp.set(false);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(15));
            statusModel.systemVolume.set(1);
            statusModel.voiceVolume.set(voiceVolume);
        } else if (BNSettingManager.getVoiceMode() != 2 && voiceVolume == 0) { //模式不为静音模式，保存的数据为0
            statusModel.canVolumeDown.set(true);
            statusModel.canVolumeUp.set(true);
            // Example: navigation volume 0 in mode 1 shows 9 with both buttons enabled;
            // GlobalConfig only becomes 9 when onPause writes the UI value back.
            statusModel.voiceVolume.set(9);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(9));

            //同步导航sdk的语音模式
            BNSettingManager.setVoiceMode(1);
            BNSettingManager.resetVoiceModeParams(1);
            BNSettingManager.setLastVoiceMode(1);
            statusModel.systemVolume.set(1);
        } else {
            statusModel.canVolumeDown.set(true);
            statusModel.canVolumeUp.set(true);
            statusModel.voiceVolume.set(voiceVolume);
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(voiceVolume));
            statusModel.systemVolume.set(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(pageActive) {
            pageActive = false;
            homeContent.onPause();
        }
        // Cruise pause is forwarded unless this page is the latest history record; an empty
        // history also forwards it.
        if(!isTopPage()) {
            CruiseHelper.getInstance().onActivityPause();
        }
        //把ui上的声音大小写回GlobalConfig
        GlobalConfig.getInstance().setVoiceVolumeData(statusModel.voiceVolume.get());
        //把音量同步给导航sdk
        NaviVolumeHelper.getInstance().setVolume(statusModel.voiceVolume.get());
        // The synthesizer gets the same UI value, so speech plays at the level left on screen.
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(statusModel.voiceVolume.get()));
    }

    private boolean isTopPage() {
        HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
        // Matching is by class name against the record's pageName, and a missing record counts as
        // not on top.
        return record != null && MapFramePage.class.getName().equals(record.pageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //把ui上的声音大小写回GlobalConfig
        GlobalConfig.getInstance().setVoiceVolumeData(statusModel.voiceVolume.get());
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(statusModel.voiceVolume.get()));
        // The volume is saved first; then the map frame is reset and the gesture listener is taken
        // off the shared map view, and only after the last use of statusModel is it released and
        // the bus subscriptions dropped.
        homeContent.resetMapFrame();
        if (mMotionListener != null) {
            MapViewFactory.getInstance().getMapView().removeSimpleOnGestureListener(mMotionListener);
            mMotionListener = null;
        }
        pageContent = null;
        statusModel.release();
        BMEventBus.getInstance().unregist(this);
    }

    private LoginPromptHelper mapStateHelper = new LoginPromptHelper();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private boolean backPressedOnce = false;

    @Override
    public boolean onBackPressed() {
        // Example: with no route map to dismiss, the first press shows a toast and is consumed,
        // and the next press goes to the default handling; dismissing a route map consumes the
        // press and re-arms the toast.
        if(MapClickListener.dismissRouteMap()) {
            backPressedOnce = false;
            return true;
        } else if(!backPressedOnce) {
            MToast.show(R.string.auto_map_is_back);
            backPressedOnce = true;
            return true;
        }
        backPressedOnce = false;
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean shouldOverrideCustomAnimations() {
        return false;
    }

    @Override
    public int[] getCustomAnimations() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public String getPageLogTag() {
        return "MapFramePage";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding runs the full pause path, including the volume write-back, and showing runs
            // the resume path.
            onPause();
        } else {
            onResume();
        }
        homeContent.setPageHidden(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Example: when the task manager is in night mode and the system reports day, the change
        // is not passed to super; only the UI controller is reapplied, so the night look stays and
        // nothing is rebuilt.
        if (TaskManagerFactory.getTaskManager().getNightMode() &&
                (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            AutoUiController.getInstance().apply(getActivity());
        } else {
            super.onConfigurationChanged(newConfig);
            LogUtil2.error(TAG, "onConfigurationChanged " + (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK));
            // On a day or night change, content is inflated again with the same presenter and
            // statusModel, so state survives the rebuild. The new content is resumed at once if
            // the page is active.
            if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO ||
                    (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Only the NO and YES values pass the check above, so an undefined night mode
                // rebuilds nothing; the old content is paused before it is dropped.
                if (pageActive) {
                    homeContent.onPause();
                }
                rootView.removeAllViews();

                AutoHomePageContentBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(getActivity()), R.layout.auto_home_page_content, null, false);
                binding.setPresenter(presenter);
                binding.setStatusModel(statusModel);
                homeContent = (AutoHomePageContent) binding.getRoot();
                rootView.addView(homeContent);
                if (pageActive) {
                    homeContent.onResume();
                }
            }

        }
    }

    @Override
    public void onEvent(Object event) {
        // Each sticky event type is removed from the bus once handled; LocatedEvent and
        // MapStatusAnimateEvent are registered without sticky and need no removal.
        if (event instanceof ConnectionEvent) {
            BMEventBus.getInstance().removeStickyEvent(event);
            statusModel.setConnected(((ConnectionEvent) event).connected);
        } else if (event instanceof WeatherEvent) {
            BMEventBus.getInstance().removeStickyEvent(event);
            WeatherEvent weatherEvent = (WeatherEvent) event;
            statusModel.onWeatherEvent(weatherEvent);
        } else if (event instanceof LocatedEvent) {
            LogUtil2.debug("BaiduMapAuto_Weather", "receive a Locate Event");
            LocatedEvent locatedEvent = (LocatedEvent) event;
            handleLocated(locatedEvent);
        } else if (event instanceof MotionEvent) {
            BMEventBus.getInstance().removeStickyEvent(event);
            // Any motion event received here closes the route map.
            MapClickListener.dismissRouteMap();
        } else if (event instanceof MapStatusAnimateEvent) {
            // The map moves to the centre and level that the page arguments asked for.
            MapStatusAnimateEvent animate = (MapStatusAnimateEvent) event;
            // The long duration is narrowed to int, so the 300L posted by MapStatusRestorer
            // arrives as 300.
            homeContent.showMapStatus(animate.getMapStatus(), (int) animate.getDuration());
        }
    }

    private int getCurrentCityCode() {
        return NaviAppManager.getInstance().getCityCode();
    }

    /**
     * Integer.valueOf throws for null, empty or non-numeric text, so "131" gives 131 while ""
     * falls back to the navigation app's current city code.
     */
    private int parseCityCode(String s) {
        int result;
        try {
            result = Integer.valueOf(s);
        } catch (Exception e) {
            LogUtil2.error("BaiduMapAuto_Weather", "illegal locate cityCode: " + s);
            result = getCurrentCityCode();
        }
        return result;
    }

    private void saveLocationCity(int code, LocationManager.LocData locData) {
        // Codes 0 and 1 are never saved, and a repeat of the stored city writes nothing, so
        // repeated fixes in one city leave the config unchanged.
        if (code > 1 && GlobalConfig.getInstance().getLastLocationCityCode() != code) {
            GlobalConfig.getInstance().setLastLocationCityCode(code);
            GlobalConfig.getInstance().setLastLocationCityName(locData.city);
            GlobalConfig.getInstance().setLastLocationDistrict(locData.district);
            LogUtil2.error("BaiduMapAuto_Weather", "save a new cityCode: " + code);
        }
    }

    private void handleLocated(LocatedEvent locatedEvent) {
        // Location events are ignored while the page is not visible; without location data, the
        // navigation app's city code is used for the weather lookup.
        if (locatedEvent != null && isVisible()) {
            int code = getCurrentCityCode();
            LocationManager.LocData locData = locatedEvent.getLocData();
            if (locData != null) {
                code = parseCityCode(locData.cityCode);
                saveLocationCity(code, locData);
            }
            refreshWeather(code);
        } else {
            LogUtil2.error("BaiduMapAuto_Weather", "Locate Event is null!  -> " + isVisible());
        }
    }


    public void refreshWeather(int code) {
        // Codes below 2 are rejected, matching the lower bound saveLocationCity uses.
        if (code < 2 || statusModel == null) {
            LogUtil2.debug("BaiduMapAuto_Weather", "return . city code is illegal :" + code);
            return;
        }
        LocalWeatherManager wxLocalManager = LocalWeatherManager.getInstance();
        WeatherModel localWeather = wxLocalManager.getWeather(code);
        WeatherModel uiWeather = statusModel.getWeatherModel(); //UI层当前存储天气信息
        if (uiWeather != null && localWeather != null && uiWeather.getUpdateTime() == localWeather.getUpdateTime() && uiWeather.isActive()) {
            // 数据层json update time一样, 时效未过期，不刷新
            LogUtil2.debug("BaiduMapAuto_Weather", "weather return local:" + localWeather.getSummary() + "  time: "
                    + localWeather.getUpdateTime() + "  ui:" + uiWeather.getSummary() + "  time:  " + uiWeather.getUpdateTime() + "  active:" + uiWeather.isActive());
        } else if (uiWeather == null && localWeather == null) {
            LogUtil2.debug("BaiduMapAuto_Weather", "local and ui all is null");
        } else {
            // Reached when the stored update time differs, when the UI copy is no longer active,
            // or when only one side exists; localWeather can be null here when only the UI holds
            // weather.
            statusModel.updateWeather(localWeather);
        }
    }

    /**
     * Registered on the shared map view: a confirmed tap or a scroll closes the panel, and
     * returning false leaves the gesture unconsumed for the map.
     */
    class MotionListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            statusModel.panelOpened.set(false);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            statusModel.panelOpened.set(false);
            return false;
        }
    }

}
