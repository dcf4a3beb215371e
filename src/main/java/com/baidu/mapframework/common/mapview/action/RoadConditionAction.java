/*
 * Drives the map's real-time traffic button. It turns the traffic layer on or off on the map view
 * and in MapViewConfig, restyles the button, and shows a loading animation and toasts while
 * traffic data is awaited. Clicks, bus events and switchTraffic all end in applyTraffic or
 * applyTrafficWithPredict, which set the map view and the AppContextHolder traffic flag and can
 * also write the config. Turning traffic on calls startTrafficLoad, which registers with
 * MapDataEngine and chains two LooperTasks; onGetDataEngineRst sets dataReady, cancels the pending
 * task and unregisters. onStateCreate must run first because it assigns mapView and registers on
 * the event bus, and onStateDestroy undoes both.
 */
package com.baidu.mapframework.common.mapview.action;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.AppContextHolder;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.CityChangeEvent;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.beans.UgcReportClickEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.dataengine.MapDataEngineListener;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomClickEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * Stateful supplies the create and destroy lifecycle, MapDataEngineListener the data-arrival
 * callback, and BMEventBus.OnEvent the bus events registered in onStateCreate.
 */
public class RoadConditionAction implements Stateful, MapDataEngineListener, BMEventBus.OnEvent {

    static final int STATE_IDLE = 0;
    static final int STATE_TRAFFIC = 1;
    static final int STATE_PREDICT = 2;
    static final int STATE_LOADING = 3;
    static final int STATE_ERROR = 4;
    private Context context;
    private SimpleMapLayout mapLayout;
    /**
     * The button's tag under R.id.rc_open_close holds the last on/off value applyTraffic drew;
     * onTrafficButtonClick reads it after an event has made the display differ from the config.
     */
    private LinearLayout trafficButton;
    private ImageView iconView;
    /*当前路况*/
    private TextView iconTextIcon;
    /*预测路况*/
    private TextView iconText;

    /**
     * Cleared before each new load and set by onGetDataEngineRst. The load tasks check it to
     * decide between showing the spinner and showing the failure toast.
     */
    private boolean dataReady = false;
    /**
     * Holds whichever load stage is pending; the 1500 ms stage replaces it with the 8000 ms stage,
     * so cancel() reaches the one currently scheduled.
     */
    private LooperTask loadTask;
    private MapGLSurfaceView mapView;
    /**
     * 是否在加载中
     */
    private boolean loading = false;
    /**
     * Created on the first showLoading and reused after that.
     */
    private AnimationDrawable loadAnim;
    private BtnUpdateTask btnUpdateTask;

    /**
     * Set when a TrafficBtnRefreshEvent forced traffic off without writing the config. While it is
     * true, the next click inverts the button tag instead of the config, and each later refresh
     * event keeps forcing traffic off until a click or onStateCreate clears it.
     */
    private boolean lastChangeConfig = false;

    /**
     * parent must be a SimpleMapLayout holding the road_condition views, because it is cast and
     * searched here; the application context is kept rather than the view's own.
     */
    public RoadConditionAction(View parent) {
        this.context = parent.getContext().getApplicationContext();
        this.mapLayout = (SimpleMapLayout) parent;
        this.trafficButton = (LinearLayout) parent.findViewById(R.id.road_condition);
        this.iconView = (ImageView) FBI.$(parent, R.id.road_condition_icon);
        this.iconTextIcon = (TextView) FBI.$(parent, R.id.road_condition_icon_text_icon);
        this.iconText = (TextView) FBI.$(parent, R.id.road_condition_icon_text);
        trafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrafficButtonClick(v);
            }
        });
    }

    private void hideButton() {
        trafficButton.setVisibility(View.GONE);
    }

    private void resetState() {

    }

    /**
     * Chooses one of three looks. With both flags true, it uses the predict background and icon
     * and shows the text label. Otherwise it uses the normal background, the on or off icon, and
     * the icon-text view in place of the label. text is used only in the predict case.
     */
    private void updateButtonStyle(boolean isTraffic, boolean isPredict, String text) {
        if (isTraffic && isPredict) {
            trafficButton.setBackgroundResource(R.drawable.roadcondition_predic_bg);
            iconView.setImageResource(R.drawable.roadcondition_predict_icon);
            iconText.setText(text);
            iconText.setVisibility(View.VISIBLE);
            iconTextIcon.setVisibility(View.GONE);
        } else if (isTraffic && !isPredict) {
            trafficButton.setBackgroundResource(R.drawable.bmskin_main_button);
            iconView.setImageResource(R.drawable.roadcondition_icon_on);
            iconText.setVisibility(View.GONE);
            iconTextIcon.setVisibility(View.VISIBLE);
        } else {
            trafficButton.setBackgroundResource(R.drawable.bmskin_main_button);
            iconView.setImageResource(R.drawable.roadcondition_icon_off);
            iconText.setVisibility(View.GONE);
            iconTextIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateCreate() {
        updateContentDescription();
        onCityChanged(-1);
        lastChangeConfig = false;
        // mapView has to be assigned before the applyTraffic calls below, which dereference it.
        mapView = MapViewFactory.getInstance().getMapView();
        /*注册监听*/
        BMEventBus.getInstance().regist(this,
                Module.ROAD_CONDITION_MODULE,
                TrafficBtnRefreshEvent.class,
                CityChangeEvent.class,
                FirstLocatedEvent.class, MapMoveEvent.class,
                MapZoomClickEvent.class,
                SmallStreetImageClearEvent.class,
                UgcReportClickEvent.class,
                RoadConditionVoiceEvent.class);
        // Redraws the saved state on creation. The non-predict path passes isWriteConfig false, so
        // nothing is written back.
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        int predictType = MapViewConfig.getInstance().getPredictType();
        if (isPredictMode()) {
            applyTrafficWithPredict(isTraffic, predictType);
        } else {
            applyTraffic(isTraffic, false, false);
        }
    }

    @Override
    public void onStateDestroy() {
        // A load that has not finished is cancelled and its listener removed so the data engine
        // stops calling back. Once dataReady is set, onGetDataEngineRst has already unregistered.
        if (!dataReady && loadTask != null) {
            loadTask.cancel();
            unregisterDataListener();
        }
        if (btnUpdateTask != null) {
            btnUpdateTask.cancel();
        }
        BMEventBus.getInstance().unregist(this);
        resetState();
    }

    /**
     * 系统辅助功能，不是语音播报
     */
    private void updateContentDescription() {
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        if (isTraffic) {
            trafficButton.setContentDescription("实时路况开关，当前路况已打开");
        } else {
            trafficButton.setContentDescription("实时路况开关，当前路况已关闭");
        }
    }

    /**
     * In predict mode a click hides the button and can only turn traffic on, with predict type 0.
     * Outside predict mode it toggles traffic, persists the change and starts a load when turning
     * on.
     */
    private void onTrafficButtonClick(View view) {
        if (isPredictMode()) {
            ControlLogStatistics.getInstance().addLog(mapLayout.getPageTag() + ".trafficButton");
            hideButton();
            if (!MapViewConfig.getInstance().isTraffic()) {
                applyTrafficWithPredict(true, 0);
            }
        } else {
            // The earlier load is dropped first: the flag and spinner are reset, and the pending
            // task and listener are removed. Without this, an old 8000 ms stage could still hide
            // the spinner or show a failure toast after a quick second click.
            dataReady = false;
            hideLoading();
            if (loadTask != null) {
                loadTask.cancel();
                unregisterDataListener();
            }
            // Normally the new state is the inverse of the config, so a config of true gives
            // false. After an event forced traffic off, the config may still say true while the
            // tag says false; inverting the tag then gives true, which matches what the user sees.
            boolean isTraffic = !MapViewConfig.getInstance().isTraffic();
            // 配置曾被事件改动时，以按钮记录的开关状态取反
            if (lastChangeConfig) {
                isTraffic = !Boolean.TRUE.equals(trafficButton.getTag(R.id.rc_open_close));
                lastChangeConfig = false;
            }
            // isWriteConfig is true here, so the config is updated and its predict type reset to
            // 0.
            applyTraffic(isTraffic, true, false);
            //统计
            ControlLogStatistics.getInstance().addArg("isOpen", isTraffic ? 1 : 0);
            ControlLogStatistics.getInstance().addLog(mapLayout.getPageTag() + ".trafficButton");
            MapViewLogStaticstics.getInstance().restart(mapLayout.getPageTag());
            //开启路况状态,
            if (isTraffic) {
                startTrafficLoad();
            } else {
                MToast.show(context, R.string.roadcondition_off);
            }
        }
    }

    /**
     * 开启路况
     */
    private void startTrafficLoad() {
        //检测网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Offline, nothing is registered or scheduled: the map and button are already switched
            // on, but no spinner or success toast follows.
            MToast.show(context, "网络未连接");
        } else {
            // The listener is registered before any timer is scheduled, so data that arrives early
            // can set dataReady before the first stage runs.
            registerDataListener();
            // Two-stage timer. If no data has arrived after 1500 ms, the spinner is shown. After a
            // further 8000 ms the spinner is hidden and, if data is still missing, a failure toast
            // appears and the listener is removed. Data within the first 1500 ms means no spinner
            // appears at all.
            loadTask = new LooperTask(1500L) {
                @Override
                public void run() {
                    if (!dataReady) {
                        showLoading();
                        // Reassigning loadTask lets the cancel() calls in a click, onStateDestroy
                        // or the data callback stop this second stage.
                        loadTask = new LooperTask(8000L) {
                            @Override
                            public void run() {
                                hideLoading();
                                if (!dataReady) {
                                    //隐藏loading，提交地图数据引擎不再监听
                                    MToast.show(context, "路况加载失败");
                                    unregisterDataListener();
                                }
                            }
                        };
                        LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, loadTask,
                                ScheduleConfig.forData());
                    }
                }
            };
            LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, loadTask,
                    ScheduleConfig.forData());
        }
    }

    @Override
    public void onEvent(Object obj) {
        // Dispatches on the runtime type to the private overloads; any other object is ignored.
        if (obj instanceof TrafficBtnRefreshEvent) {
            onEventMainThread((TrafficBtnRefreshEvent) obj);
        } else if (obj instanceof CityChangeEvent) {
            onEventMainThread((CityChangeEvent) obj);
        } else if (obj instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) obj);
        } else if (obj instanceof MapMoveEvent) {
            onEventMainThread((MapMoveEvent) obj);
        } else if (obj instanceof SmallStreetImageClearEvent) {
            onEventMainThread((SmallStreetImageClearEvent) obj);
        } else if (obj instanceof MapZoomClickEvent) {
            onEventMainThread((MapZoomClickEvent) obj);
        } else if (obj instanceof UgcReportClickEvent) {
            onEventMainThread((UgcReportClickEvent) obj);
        } else if (obj instanceof RoadConditionVoiceEvent) {
            onEventMainThread((RoadConditionVoiceEvent) obj);
        }

    }

    private void onEventMainThread(RoadConditionVoiceEvent obj) {
        // Applies the event's status and persists it, but starts no load and shows no toast.
        applyTraffic(obj.getStatus(), true, false);
    }

    private void onCityChanged(int cityId) {
    }

    /**
     * Uses the roam city id and falls back to the last located city code when the roam id is 0.
     * The id is passed to MapViewConfig as a decimal string.
     */
    private boolean isPredictCity() {
        final int kNoCity = 0;
        int curCity = GlobalConfig.getInstance().getRoamCityId();
        if (curCity == kNoCity) {
            curCity = GlobalConfig.getInstance().getLastLocationCityCode();
        }
        return MapViewConfig.getInstance().isPredictCity(String.valueOf(
                curCity));
    }

    private void onEventMainThread(TrafficBtnRefreshEvent event) {
        boolean isTraffic = MapViewConfig.getInstance().isTraffic();
        // If the event only asks to show the button and no earlier event forced traffic off, the
        // stored config is simply redrawn. Otherwise traffic is turned off on the map only, with
        // the config untouched, and lastChangeConfig records that the two now disagree.
        if (event.showButDoNotChangeConfig && !lastChangeConfig) {
            applyTraffic(isTraffic, false, true);
            // The toast is shown only in predict mode, and only when the event asks for it.
            if (isPredictMode() && event.showPredictChange) {
                MToast.show(context, "已为您切换至当前路况");
            }
        } else {
            lastChangeConfig = true;
            applyTraffic(false, false, false);
        }
    }

    private void onEventMainThread(CityChangeEvent event) {
        if (event != null) {
            int cityId = event.getCity().mCityCode;
            onCityChanged(cityId);
        }
    }

    private void onEventMainThread(FirstLocatedEvent event) {
        onCityChanged(-1);
    }

    private void onEventMainThread(MapMoveEvent event) {
        resetState();
    }

    private void onEventMainThread(SmallStreetImageClearEvent event) {
        resetState();
    }

    private void onEventMainThread(MapZoomClickEvent event) {
        resetState();
    }

    private void onEventMainThread(UgcReportClickEvent event) {
        resetState();
    }

    /**
     * Shared on/off path outside predict mode. It updates the AppContextHolder flag through
     * updateTrafficLayer, calls setItsPreTime with zeros and sets the map's traffic flag. With
     * isWriteConfig it also persists the state with predict type 0. It then draws the button in
     * its non-predict style.
     */
    private void applyTraffic(boolean isTraffic, boolean isWriteConfig, boolean isShowTip) {
        if (shouldUpdateMapController()) {
            updateTrafficLayer(isTraffic);
        }
        mapView.setItsPreTime(0, 0, 0);
        mapView.setTraffic(isTraffic);
        if (isWriteConfig) {
            MapViewConfig.getInstance().setTraffic(isTraffic);
            MapViewConfig.getInstance().setPredictType(0);
        }
        context.getResources().getColor(R.color.roadcondtion_selected);
        //hide text
        updateButtonStyle(isTraffic, false, "路况");
        // This is the tag that onTrafficButtonClick inverts once lastChangeConfig is set.
        trafficButton.setTag(R.id.rc_open_close, isTraffic);
        // Runs after any config write so the text matches it. The text always reflects the stored
        // config, not the map, so after a map-only change it may describe the other state.
        updateContentDescription();
    }

    /**
     * Predict-mode variant. It draws the button in its off style and sets the map, then starts a
     * load only when turning on from a stored off state. It writes the config only when the
     * traffic flag or the predict type differs from the stored value.
     */
    private void applyTrafficWithPredict(boolean isTraffic, int predictType) {

        if (shouldUpdateMapController()) {
            updateTrafficLayer(isTraffic);
        }
        context.getResources().getColor(R.color.roadcondtion_selected);
        mapView.setItsPreTime(0, 0, 0);
        updateButtonStyle(false, false, "路况");
        mapView.setTraffic(isTraffic);
        // The check must come before the config write below: after the write, isTraffic() would
        // already equal isTraffic and no load would start.
        if (isTraffic && !MapViewConfig.getInstance().isTraffic()) {
            dataReady = false;
            startTrafficLoad();
        }
        if (MapViewConfig.getInstance().isTraffic() != isTraffic
                || MapViewConfig.getInstance().getPredictType() != predictType) {
            MapViewConfig.getInstance().setTraffic(isTraffic);
            MapViewConfig.getInstance().setPredictType(predictType);
        }
    }

    private void registerDataListener() {
        MapDataEngine.getInstance().registDataEngineListener(this);
    }

    private void unregisterDataListener() {
        MapDataEngine.getInstance().removeDataEngineListener(this);
    }

    /**
     * Only message type 96 is handled. It marks the data ready, cancels the pending load stage and
     * unregisters. If the spinner never appeared (data came within 1500 ms), a toast reports that
     * predicted or current traffic is on; otherwise the spinner is stopped and the icon restored
     * without a toast.
     */
    @Override
    public void onGetDataEngineRst(int msgType, int msg) {
        if (msgType == 96) {
            dataReady = true;
            if (loadTask != null) {
                loadTask.cancel();
            }
            if (!loading) {
                if (mapView.isPredictTraffic()) {
                    MToast.show(context, "预测路况已开启");
                } else {
                    MToast.show(context, R.string.roadcondition_on);
                }
            } else {
                hideLoading();
            }
            unregisterDataListener();
        }
    }

    /**
     * The loading guard stops repeated calls from restarting the animation or repeating the toast.
     */
    private void showLoading() {
        if (!loading) {
            loading = true;
            if (loadAnim == null) {
                loadAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.road_condition_load_anim);
            }
            iconView.setImageDrawable(loadAnim);
            loadAnim.start();

            if (mapView.isPredictTraffic()) {
                MToast.show(context, "预测路况加载中");
            } else {
                MToast.show(context, "当前路况加载中");
            }
        }
    }

    /**
     * Does nothing unless loading is set, so callers invoke it unconditionally before each new
     * load. It restores the predict icon or the on icon according to mapView.isPredictTraffic().
     */
    private void hideLoading() {
        if (loading) {
            loading = false;
            if (loadAnim != null && loadAnim.isRunning()) {
                loadAnim.stop();
            }
            // 根据不同模式，设置不同的图标
            if (mapView.isPredictTraffic()) {
                iconView.setImageResource(R.drawable.roadcondition_predict_icon);
            } else {
                iconView.setImageResource(R.drawable.roadcondition_icon_on);
            }
        }
    }

    private boolean shouldUpdateMapController() {
        return true;
    }

    /**
     * True only when the latest page record is MapFramePage, prediction is supported and the user
     * has turned predicted traffic on; a null record gives false.
     */
    private boolean isPredictMode() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        //是否为预测路况模式
        return current != null && MapFramePage.class.getName().equals(current.pageName) &&
                MapViewConfig.getInstance().isSupportPredict() && MapViewConfig.getInstance().getPredictTrafficUserOpen();
    }

    private boolean isMapFrameTop() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        return current != null && MapFramePage.class.getName().equals(current.pageName);
    }

    /**
     * The global AppContextHolder flag is set only when the map view returns a non-null
     * controller.
     */
    private void updateTrafficLayer(boolean traffic) {
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        if (mapController != null) {
            AppContextHolder.setTraffic(traffic);
        }
    }

    public void setLastChangeConfig(boolean lastChangeConfig) {
        this.lastChangeConfig = lastChangeConfig;
    }

    /**
     * Toggle for external callers that acts only when the requested state differs from the config.
     * It repeats the click path's cancel-and-reset steps, persists the state, and then starts a
     * load or shows the off toast. It changes neither lastChangeConfig nor the statistics.
     */
    public void switchTraffic(boolean open) {
        if (MapViewConfig.getInstance().isTraffic() != open) {
            dataReady = false;
            hideLoading();
            if (loadTask != null) {
                loadTask.cancel();
                unregisterDataListener();
            }
            applyTraffic(open, true, false);
            if (open) {
                startTrafficLoad();
            } else {
                MToast.show(context, R.string.roadcondition_off);
            }
        }
    }

    /**
     * If isInternational is set, hides the button and clears the traffic flag; otherwise shows the
     * button and resyncs the flag with the config. onStateDestroy cancels the instance held in
     * btnUpdateTask, if any.
     */
    class BtnUpdateTask extends LooperTask {
        public boolean isInternational = false;

        @Override
        public void run() {
            if (trafficButton != null) {
                if (isInternational) {
                    trafficButton.setVisibility(View.GONE);
                    updateTrafficLayer(false);
                } else {
                    trafficButton.setVisibility(View.VISIBLE);
                    if (shouldUpdateMapController()) {
                        updateTrafficLayer(MapViewConfig.getInstance().isTraffic());
                    }
                }
            }
        }
    }
}
