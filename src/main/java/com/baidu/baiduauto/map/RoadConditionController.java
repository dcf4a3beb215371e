/*
 * Drives the traffic toggle button, keeping its icon and the map's traffic layer in step with the
 * stored traffic setting, and flips that setting on click. Turning traffic on registers a
 * data-engine listener and schedules a 1500 ms looper task. If no data has arrived by then, it
 * starts a loading animation and schedules an 8000 ms task that reports failure and unregisters.
 * onGetDataEngineRst marks the data received, cancels the pending timer, shows a toast or stops
 * the animation, and unregisters. onStateCreate registers for TrafficBtnRefreshEvent, and
 * onStateDestroy unregisters and cancels any pending request.
 */
package com.baidu.baiduauto.map;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.AppContextHolder;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.dataengine.MapDataEngineListener;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * 
 * 路况控制器
 */
public class RoadConditionController implements Stateful, MapDataEngineListener, BMEventBus.OnEvent {

    /**
     * 按钮点击区域
     */
    private LinearLayout roadConditionLayout;
    /**
     * Icon that switches between the on, off, predicted and loading images.
     */
    private ImageView roadConditionIcon;
    /**
     * Set once the traffic data message arrives; the timers read it to decide whether to show
     * loading or failure.
     */
    private boolean dataReceived = false;
    /**
     * True while the loading animation is showing; it keeps showLoadingState and hideLoadingState
     * from repeating their work.
     */
    private boolean loading = false;
    private boolean initialized = false;
    /**
     * Holds whichever timer stage is current, so a cancel always reaches the pending one.
     */
    private LooperTask timeoutTask;
    private MapGLSurfaceView mapView;
    private RoadConditionBlinkTask blinkTask;
    /**
     * Captured at construction from the container activity; it is used for toasts and resources.
     */
    private Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
    private AnimationDrawable loadingAnim;
    private AutoMapControls controls;

    /**
     * The parent must be an AutoMapControls that contains the road_condition and
     * road_condition_icon views, or the cast and lookups fail.
     */
    public RoadConditionController(View parent) {
        controls = (AutoMapControls) parent;
        roadConditionLayout = (LinearLayout) parent.findViewById(R.id.road_condition);

        // 路况开关按钮
        roadConditionIcon = (ImageView) FBI.$(parent, R.id.road_condition_icon);

        roadConditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });

    }

    /**
     * Both states use the same background; only the icon changes.
     */
    private void updateRoadConditionView(boolean open) {
        if (open) {
            roadConditionLayout.setBackgroundResource(R.drawable.auto_home_common_button);
            roadConditionIcon.setImageResource(R.drawable.roadcondition_icon_on);
        } else {
            roadConditionLayout.setBackgroundResource(R.drawable.auto_home_common_button);
            roadConditionIcon.setImageResource(R.drawable.roadcondition_icon_off);
        }
    }

    /**
     * State实现
     */

    @Override
    public void onStateCreate() {
        // Applies the stored setting to the map and button without writing it back.
        updateContentDescription();
        initialized = false;
        // 从配置中读取状态
        mapView = MapViewFactory.getInstance().getMapView();
        boolean roadVisibale = MapViewConfig.getInstance().isTraffic();
        applyTrafficState(roadVisibale, false, false);

        BMEventBus.getInstance().regist(this, Module.ROAD_CONDITION_MODULE,
                TrafficBtnRefreshEvent.class);
    }

    @Override
    public void onStateDestroy() {
        // Runs only while a request is still waiting for data; it cancels the timer and drops the
        // data listener.
        if (!dataReceived && timeoutTask != null) {
            timeoutTask.cancel();
            unregistDataListener();
        }

        if (blinkTask != null) {
            blinkTask.cancel();
        }
        BMEventBus.getInstance().unregist(this);
    }

    private void updateContentDescription() {
        boolean open = MapViewConfig.getInstance().isTraffic();
        if (open) {
            roadConditionLayout.setContentDescription("实时路况开关，当前路况已打开");
        } else {
            roadConditionLayout.setContentDescription("实时路况开关，当前路况已关闭");
        }
    }

    /*********************** 事件处理 *****************************/

    @Override
    public void onEvent(Object obj) {

        // Reapplies the stored setting, for example after another component changed it.
        if (obj instanceof TrafficBtnRefreshEvent) {
            boolean open = MapViewConfig.getInstance().isTraffic();
            applyTrafficState(open, false, false);
        }
    }

    /**
     * Does nothing if traffic is already in the requested state. Otherwise it cancels any earlier
     * request, stops the animation, applies and persists the state, then requests data or shows
     * the off toast.
     */
    public void setTrafficEnabled(boolean open) {
        // 路况正在开关
        if (MapViewConfig.getInstance().isTraffic() != open) {
            dataReceived = false;
            // 停止动画
            hideLoadingState();
            if (timeoutTask != null)
                timeoutTask.cancel();
            unregistDataListener();

            applyTrafficState(open, true, false);

            // 显示状态
            if (open)
                requestRoadConditionData();
            else
                MToast.show(context, R.string.roadcondition_off);

        }
    }

    // 开关点击处理
    private void onButtonClick(final View view) {

        setTrafficEnabled(!MapViewConfig.getInstance().isTraffic());
        ControlLogStatistics.getInstance().addLog("map_lite_hproadcondition_click");// 开关统计

    }

    /**
     * 请求路况数据，超时未返回时提示加载失败
     */

    private void requestRoadConditionData() {
        // Without a network, only a toast appears: no listener or timer is set, so the icon stays
        // on with no loading state.
        if (NetworkUtil.isNetworkAvailable(context)) {

            registDataListener();

            // First stage: after 1500 ms with no data, show loading and arm the second stage.
            timeoutTask = new LooperTask(1500L) {
                @Override
                public void run() {
                    if (!dataReceived) {
                        showLoadingState();
                        // Reassigned so that onGetDataEngineRst and onStateDestroy cancel this
                        // second stage rather than the finished first one.
                        timeoutTask = new LooperTask(8000L) {
                            @Override
                            public void run() {
                                hideLoadingState();
                                if (!dataReceived) {
                                    MToast.show(context, "路况加载失败");
                                    unregistDataListener();

                                }
                            }
                        };
                        LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, timeoutTask,
                                ScheduleConfig.forData());
                    }
                }
            };
            LooperManager.executeTask(Module.BASE_MAPVIEW_MODULE, timeoutTask,
                    ScheduleConfig
                            .forData());
        } else {
            MToast.show(context, "网络未连接");
        }
    }

    /**
     * 设置路况状态
     */

    private void applyTrafficState(boolean open, boolean write, boolean triggerByClick) {
        // The global traffic flag changes only when the top page is MapFramePage, but the map view
        // itself is always updated.
        if (isCurrentMapPage()) {
            setMapTraffic(open);
        }
        mapView.setItsPreTime(0, 0, 0);
        mapView.setTraffic(open);
        if (write)
            MapViewConfig.getInstance().setTraffic(open);

        context.getResources().getColor(R.color.roadcondtion_selected);

        updateRoadConditionView(open);
        // Tags the layout with the open state.
        roadConditionLayout.setTag(R.id.rc_open_close, open);

        updateContentDescription();
    }

    /**
     * 注册监听数据返回
     */

    private void registDataListener() {
        MapDataEngine.getInstance().registDataEngineListener(this);
    }

    /**
     * 取消注册
     */

    private void unregistDataListener() {

        MapDataEngine.getInstance()
                .removeDataEngineListener(this);
    }

    /**
     * 监听数据引擎返回
     */

    @Override
    public void onGetDataEngineRst(int msgType, int code) {
        // Only message type 96 is handled; other results are ignored and the listener stays
        // registered.
        if (msgType == 96) {
            dataReceived = true;
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            // Data that arrives within 1500 ms shows the on toast; later data just stops the
            // loading animation.
            if (!loading) {
                MToast.show(context, R.string.roadcondition_on);
            } else {
                hideLoadingState();

            }
            unregistDataListener();
        }
    }

    /**
     * 显示加载状态
     */

    private void showLoadingState() {
        if (!loading) {
            loading = true;
            // The animation drawable is loaded once and reused on later loads.
            if (loadingAnim == null) {
                loadingAnim = (AnimationDrawable) context.getResources().getDrawable(
                        R.drawable.road_condition_load_anim);
            }
            // 播放动画
            roadConditionIcon.setImageDrawable(loadingAnim);
            loadingAnim.start();

            if (mapView.isPredictTraffic())
                MToast.show(context, "预测路况加载中");
            else
                MToast.show(context, "当前路况加载中");

        }
    }

    // 隐藏加载状态
    private void hideLoadingState() {
        if (loading) {
            loading = false;
            if (loadingAnim != null && loadingAnim.isRunning())
                loadingAnim.stop();
            // Restores the predicted or the live icon, depending on the map's prediction mode.
            if (mapView.isPredictTraffic())
                roadConditionIcon.setImageResource(R.drawable.roadcondition_predict_icon);
            else
                roadConditionIcon.setImageResource(R.drawable.roadcondition_icon_on);
        }
    }

    /**
     * 闪烁定时器
     * 
     */
    class RoadConditionBlinkTask extends LooperTask {

        boolean visible = false;

        @Override
        public void run() {
            if (roadConditionLayout != null)
                if (visible) {
                    roadConditionLayout.setVisibility(View.GONE);
                    setMapTraffic(false);
                } else {
                    roadConditionLayout.setVisibility(View.VISIBLE);
                    if (isCurrentMapPage())
                        setMapTraffic(MapViewConfig.getInstance().isTraffic());
                }
        }
    }

    /**
     * 是否是地图页面 判断路况是否需要展示的依据
     */
    private boolean isCurrentMapPage() {
        // True only when the latest page record's name equals MapFramePage's class name; with no
        // record, returns false.
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        if (current != null) {
            return MapFramePage.class.getName().equals(current.pageName);
        }
        return false;
    }

    private void setMapTraffic(boolean visible) {
        // Sets the app-wide traffic flag only when the map view has a controller.
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        if (mapController != null)
            AppContextHolder.setTrafficVisible(visible);
    }
}
