/*
 * Map control overlay that inflates the auto map control layout and builds its controllers,
 * actions and listeners into one StatefulList. The list is created when the view is attached to a
 * window and destroyed when it is detached, and setHidden drives the same two paths by hand. The
 * attached flag keeps each of these steps from running twice in a row. Callers can swap the single
 * map view listener in that list, or fall back to a default click listener. The home button needs
 * two presses to leave to the launcher, and getMapHandler gives outside code traffic, follow and
 * zoom control through the held controllers.
 */
package com.baidu.baiduauto.map;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.mymap.MyMapStateController;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.DefaultLocationChangeListener;
import com.baidu.mapframework.common.mapview.GetLocatedAction;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.UgcDetailsAction;
import com.baidu.mapframework.common.mapview.action.UgcReportAction;
import com.baidu.mapframework.opencontrol.ICommonHandler;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoMapControls extends RelativeLayout {

    protected Context context;
    /**
     * True between controlList.create() and controlList.destroy(), so repeated attach or detach
     * calls do nothing.
     */
    protected boolean attached = false;

    protected StatefulList controlList;
    /**
     * The one map view listener in controlList; the two methods below replace it, destroying and
     * removing the old one first.
     */
    protected BaseMapViewListener mapViewListener;

    protected MapScaleController launcherController;
    protected RoadConditionController mapModeController;
    protected UgcReportAction ugcReportAction;
    protected UgcDetailsAction ugcDetailsAction;
    protected LocationButtonController overlayController;
    protected LocationFollowController overlayListener;
    /**
     * Set after a first home press that closed no route map, so that the next press goes to the
     * home screen.
     */
    private boolean backPressed = false;

    public AutoMapControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoMapControls(Context context, AttributeSet attrs, int defStyle,
                           int style) {
        super(context, attrs, defStyle, style);
        initViews(getContext());
    }

    public AutoMapControls(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoMapControls(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        // In the layout editor nothing is inflated and controlList stays null, which
        // onAttachedToWindow checks for.
        if (isInEditMode()) {
            return;
        }
        inflate(context, R.layout.auto_map_controls, this);

        launcherController = new MapScaleController(this);
        findViewById(R.id.auto_home_launcher_button_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeButtonClick(view);
            }
        });
        SystemAdaptorImpl.bindLauncherButton(findViewById(R.id.auto_home_launcher_button_layout));

        mapModeController = new RoadConditionController(this);
        ugcReportAction = new UgcReportAction(this);
        ugcReportAction.showUgcReportButton();
        ugcDetailsAction = new UgcDetailsAction();
        overlayController = new LocationButtonController(this);
        overlayListener = new LocationFollowController();

        controlList = new StatefulList();

        mapViewListener = new MapClickListener();

        // Each object added here is created and destroyed with the list when the view attaches and
        // detaches.
        controlList.add(launcherController)
                .add(mapModeController)
                .add(ugcReportAction)
                .add(ugcDetailsAction)
                .add(mapViewListener)
                .add(overlayController)
                .add(overlayListener)
                .add(new DefaultLocationChangeListener())
                .add(new GetLocatedAction())
                .add(new FavoriteLayerController())
                .add(new MapEventListener())
                .add(new MyMapStateController());
    }

    public void onHomeButtonClick(View view) {
        // Trace: with no route map to dismiss, the first press shows the toast and sets the flag,
        // and the second goes home, logs and clears it. Dismissing a route map clears the flag, so
        // the count starts over.
        if (MapClickListener.dismissRouteMap()) {
            backPressed = false;
        } else {
            if (!backPressed) {
                MToast.show(R.string.auto_map_is_back);
                backPressed = true;
            } else {
                SystemAdaptorImpl.goToHomeScreen(view.getContext());
                ControlLogStatistics.getInstance().addLog("map_lite_hptohomepage_click");
                backPressed = false;
            }
        }
    }

    public void setCurMapViewListener(BaseMapViewListener curMapViewListener) {
        // A null listener means go back to the default MapClickListener.
        if (curMapViewListener == null) {
            resetMapViewListener();
        } else {
            if (mapViewListener != null) {
                mapViewListener.onStateDestroy();
                controlList.remove(mapViewListener);
            }

            mapViewListener = curMapViewListener;
            controlList.add(curMapViewListener);
            // Created at once, whether or not the view is attached at this moment.
            curMapViewListener.onStateCreate();
        }
    }

    public void resetMapViewListener() {
        if (mapViewListener != null) {
            mapViewListener.onStateDestroy();
            controlList.remove(mapViewListener);
            mapViewListener = null;
        }

        // Always a new default listener, even if the current one was already a MapClickListener.
        final MapClickListener defaultMapViewListener = new MapClickListener();
        controlList.add(defaultMapViewListener);
        mapViewListener = defaultMapViewListener;
        mapViewListener.onStateCreate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the controls is also posted on the event bus before the normal handling.
        BMEventBus.getInstance().post(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check covers edit mode, where initViews returned before building the list.
        if (!attached && controlList != null) {
            controlList.create();
            attached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
            controlList.destroy();
        }
    }

    /**
     * Reset {@link AutoMapControls}'s state.
     *
     * @param hidden
     *            calls {@link #onDetachedFromWindow()}
     *            If true otherwise calls {@link #onAttachedToWindow()}
     */
    public void setHidden(boolean hidden) {
        // Calling the window callbacks directly reuses the attached flag, so hiding twice or
        // showing twice destroys or creates the list only once.
        if (hidden) {
            onDetachedFromWindow();
        } else {
            onAttachedToWindow();
        }
    }

    /**
     * 获取地图控制接口
     *
     * @return ICommonHandler
     */
    public ICommonHandler getMapHandler() {
        // Each call returns a new handler; it reads the controller fields when a method is called,
        // not when the handler is made.
        return new CommonHandler();
    }

    /**
     * Shows the map status: the map leaves follow mode, which the follow timer brings back as
     * after a touch.
     */
    public void showMapStatus(final MapStatus status, final int duration) {
        // Posted, so that it comes after the page's resume, which returns the map to follow mode.
        post(new Runnable() {
            @Override
            public void run() {
                // The map goes to the normal position status, and the bus is told, before the
                // timer restarts and the camera moves.
                MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(MapViewConfig.PositionStatus.NORMAL));
                if (overlayController != null) {
                    overlayController.restartFollowTimer();
                }
                MapViewFactory.getInstance().getMapView().animateTo(status, duration);
            }
        });
    }

    public void refreshOverlay() {
        // Asks the location button controller to send its follow message.
        overlayController.sendFollowMessage();
    }

    /**
     * Common handler for handling common operate.
     */
    public class CommonHandler implements ICommonHandler {

        private void logCall() {
            // Every handler method logs this same line before acting.
            Log.d("AutoCommonHandler", "ICommonHandler start innter");
        }

        @Override
        public void setTraffic(boolean trafficOpen) {
            logCall();
            // Each handler method skips its action when its controller is null, as it is in edit
            // mode.
            if (mapModeController != null) {
                mapModeController.setTrafficEnabled(trafficOpen);
            }
        }

        @Override
        public void setFollowing(boolean isFollowing) {
            logCall();
            if (overlayController != null) {
                overlayController.switchMapMode(isFollowing);
            }
        }

        @Override
        public void zoomIn() {
            logCall();
            if (launcherController != null) {
                launcherController.zoomIn();
            }
        }

        @Override
        public void zoomOut() {
            logCall();
            if (launcherController != null) {
                launcherController.zoomOut();
            }
        }

    }

}
