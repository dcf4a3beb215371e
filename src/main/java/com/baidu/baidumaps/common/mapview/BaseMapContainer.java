/*
 * Keeps the shared map view inside one container and links it to the event bus. attachTo takes the
 * view from the factory and pauses it, asks the factory to place it in the container, registers
 * for sticky events and starts the stateful list and the lifecycle helper. Bus events go through
 * onEvent to private handlers that add or remove the view, move the camera, switch traffic or save
 * a screenshot. A hierarchy listener on the container resumes the map when the view is added and
 * pauses it when it is removed. detach tears this down and clears container and mapView, and the
 * static isAppStarted flag is shared by every instance.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.baidumaps.StartupRunner;
import com.baidu.baidumaps.common.event.CaptureMapEvent;
import com.baidu.baidumaps.common.event.ForegroundEvent;
import com.baidu.baidumaps.common.event.MapBoundEvent;
import com.baidu.baidumaps.common.event.MapStatusUpdateEvent;
import com.baidu.baidumaps.common.event.ScreenshotEvent;
import com.baidu.baidumaps.common.event.traffic.TrafficShowEvent;
import com.baidu.mapframework.AppContextHolder;
import com.baidu.mapframework.common.beans.map.AppInitOkEvent;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.beans.map.MapViewEvent;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.CaptureMapListener;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;

/**
 * MapView的容器，负责MapView和外界的通信，并让MapView的生命周期与容器同步。
 */
public class BaseMapContainer implements CaptureMapListener, BMEventBus.OnEvent {
    private static final String TAG = "BaseMapContainer";

    private static final boolean DEBUG = false;
    /**
     * Static, so shared by all containers; the first ForegroundEvent sets it and nothing here
     * resets it, so later attachTo calls can skip registering for ForegroundEvent.
     */
    private static boolean isAppStarted = false;

    /**
     * Runs on the map frame looper after a ForegroundEvent and can be cancelled by detach; it
     * fetches the view again and then posts the init events.
     */
    private LooperTask initMapTask = new LooperTask() {
        @Override
        public void run() {
            mapView = MapViewFactory.getInstance().getMapView();

            // A null controller sends the task into the factory's wait call first, so the init
            // events below are posted only after that call returns.
            if (mapView.getController() == null) {
                MapViewFactory.getInstance().waitforMapViewInit();
            }

            // Checking the sticky MapInitEvent limits the posts to one pair, even when several
            // containers or repeated ForegroundEvents run this task. AppInitOkEvent goes out at
            // once, and MapInitEvent follows 500 ms later.
            if (BMEventBus.getInstance().getStickyEvent(MapInitEvent.class) == null) {
                LogUtil2.e("MapAppBoot", "BaseMapContainer::postEvent MapInitEvent & AppInitOkEvent");
                BMEventBus.getInstance().postStickyDelay(new MapInitEvent(), 500);
                BMEventBus.getInstance().postSticky(new AppInitOkEvent());
            }

        }
    };

    /**
     * Static and shared by all containers; its runnable requests cloud data, and each
     * ForegroundEvent calls trigger(true) on it.
     */
    private static final StartupRunner sStartupTask = new StartupRunner(new Runnable() {
        @Override
        public void run() {
            CloudController.getInstance().requestCloudData();
        }
    });

    /**
     * create() is called at the end of attachTo and destroy() at the start of detach.
     */
    private StatefulList stateful;

    /**
     * Started in attachTo and stopped in detach, in the same order as the stateful list.
     */
    private RoutePreferenceManager mapLifecycle;

    /**
     * 持有创建MapView的容器
     */
    private ViewGroup container;

    /**
     * 持有创建的MapView
     */
    private MapGLSurfaceView mapView;

    /**
     * Nothing is registered here; events reach this object only after attachTo.
     */
    public BaseMapContainer() {
        stateful = new StatefulList();
        mapLifecycle = new RoutePreferenceManager();

        stateful.add(new RouteSortListener());
    }

    /**
     * 将MapView放入容器，并注册地图相关事件的通知。
     *
     * @param container 放置MapView的容器
     */
    public void attachTo(ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("MapView's container is NULL!!");
        }

        this.container = container;

        // The view is paused before it is placed, so it stays paused until the hierarchy listener
        // sees it added and resumeMap finds the app in the foreground.
        mapView = MapViewFactory.getInstance().getMapView();
        mapView.onPause();

        mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ADD matches the addView branch of the MapViewEvent handler, and REMOVE matches the
        // removeView branch.
        MapViewFactory.getInstance().relayoutMapView(this.container, MapViewFactory.ADD);

        // Registers for ForegroundEvent when no sticky one exists yet, or when none has been
        // handled in this process. Once both are true, later containers skip it, and the init task
        // and startup runner are not scheduled again.
        if (BMEventBus.getInstance().getStickyEvent(
                ForegroundEvent.class) == null || !isAppStarted) {
            BMEventBus.getInstance().registSticky(this, Module.BASE_MAPVIEW_MODULE,
                    ForegroundEvent.class);
            LogUtil2.e("MapAppBoot", "BaseMapContainer::register ApplicationStartupEvent");
        }

        // The status-update and traffic handlers remove their own sticky events after use, so
        // those are not left sticky for later registrations.
        BMEventBus.getInstance().registSticky(this, Module.BASE_MAPVIEW_MODULE,
                MapBoundEvent.class, ScreenshotEvent.class,
                MapViewEvent.class, MapStatusUpdateEvent.class,
                TrafficShowEvent.class);

        // Connects adding and removing the map view in this container to resumeMap and pauseMap.
        this.container.setOnHierarchyChangeListener(mOnHierarchyChangeListener);

        // The controller can still be null while the map is initialising; in that case no capture
        // listener is set here.
        if (mapView.getController() != null) {
            mapView.getController().setCaptureMapListener(this);
        }

        stateful.create();
        mapLifecycle.start();
    }

    /**
     * 暂停地图
     */
    public void pauseMap() {
        // The pair onPause/onBackground here is undone by onResume/onForeground in resumeMap.
        if (this.mapView != null) {
            this.mapView.onPause();
            this.mapView.onBackground();
        }
    }

    /**
     * Puts the view back in this container if it has no parent or another parent. It resumes only
     * when the app status is FORGROUND, so a call made in the background moves the view but leaves
     * it paused.
     */
    public void resumeMap() {
        if (this.mapView != null) {
            ViewGroup oldParent = (ViewGroup) this.mapView.getParent();
            if (oldParent == null || !oldParent.equals(this.container)) {
                MapViewFactory.getInstance().relayoutMapView(this.container, MapViewFactory.ADD);
            }

            if (AppContextHolder.getAppStatus() == AppContextHolder.FORGROUND) {
                this.mapView.onResume();
                this.mapView.onForeground();
            }
        }
    }

    /**
     * 释放容器的时候，会走这个接口。
     */
    public void detach() {
        // The init task is cancelled before mapView is set to null, so a queued run cannot assign
        // the view again afterwards.
        stateful.destroy();
        mapLifecycle.stop();
        initMapTask.cancel();

        MapViewFactory.getInstance().relayoutMapView(this.container, MapViewFactory.REMOVE);

        // Unregistered after the removal event, so no handler runs after container and mapView are cleared below.
        BMEventBus.getInstance().unregist(this);

        // Clearing the listener stops capture results from being passed on through this container
        // after detach.
        mapView.getController().setCaptureMapListener(null);

        // With container null, the MapViewEvent handler does nothing; with mapView null, the
        // hierarchy listener and pauseMap/resumeMap do nothing.
        this.container = null;
        this.mapView = null;
    }

    @Override
    public void onEvent(Object object) {
        // Dispatches on the event's runtime type; any other type is ignored.
        if (object instanceof ForegroundEvent) {
            onEventMainThread((ForegroundEvent) object);
        } else if (object instanceof MapBoundEvent) {
            onEventMainThread((MapBoundEvent) object);
        } else if (object instanceof ScreenshotEvent) {
            onEventMainThread((ScreenshotEvent) object);
        } else if (object instanceof MapViewEvent) {
            onEventMainThread((MapViewEvent) object);
        } else if (object instanceof MapStatusUpdateEvent) {
            onEventMainThread((MapStatusUpdateEvent) object);
        } else if (object instanceof TrafficShowEvent) {
            onEventMainThread((TrafficShowEvent) object);
        }
    }

    private void onEventMainThread(ForegroundEvent event) {
        // Set before the task is scheduled, so an attachTo made after this point can skip the
        // ForegroundEvent registration.
        isAppStarted = true;
        LogUtil2.e("MapAppBoot", "BaseMapContainer::onEvent::ApplicationStartupEvent executeTask initBaseMapTask");
        LooperManager.executeTask(
                Module.MAP_FRAME_MODULE,
                initMapTask,
                ScheduleConfig.forData());

        sStartupTask.trigger(true);
    }

    private void onEventMainThread(MapViewEvent event) {
        // Only ADD and REMOVE are acted on. Each branch checks container, so an event that arrives
        // after detach changes nothing.
        switch (event.relayoutMapView) {
            case MapViewFactory.ADD:
                if (this.container != null) {
                    // RelativeLayout params are used whatever the container's class, both filling
                    // the parent.
                    this.container.addView(this.mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }

                break;
            case MapViewFactory.REMOVE:
                if (this.container != null) {
                    this.container.removeView(this.mapView);
                }

                break;
            default:
                //do nothing;
        }
    }

    private void onEventMainThread(MapStatusUpdateEvent event) {
        MapStatus mapStatus = event.getMapStatus();
        // A duration above 0 animates for that many milliseconds, for example 300 gives a 300 ms
        // animation; 0 or less sets the status at once.
        long animationTime = event.getDuration();
        if (mapStatus != null) {
            MapInfo mapInfo = MapInfoProvider.getMapInfo();
            MapStatus nowMapStatus = mapInfo.getMapStatus();
            // The requested status takes its winRound.bottom from the current map status, so that
            // edge keeps its present value.
            mapStatus.winRound.bottom = nowMapStatus.winRound.bottom;
            if (mapView != null) {
                if (animationTime > 0) {
                    this.mapView.animateTo(mapStatus, (int) animationTime);
                } else {
                    this.mapView.setMapStatus(mapStatus);
                }
            }

            // The sticky event is removed only when it carried a status; an event with a null
            // status stays sticky.
            BMEventBus.getInstance().removeStickyEvent(MapStatusUpdateEvent.class);
        }
    }

    private void onEventMainThread(TrafficShowEvent event) {
        // Both branches run the same four steps with the flag: set the view, store it in the
        // config, drop the sticky event, and post a refresh for the traffic button.
        if (event.isShow) {

            this.mapView.setTraffic(true);
            MapViewConfig.getInstance().setTraffic(true);
            BMEventBus.getInstance().removeStickyEvent(TrafficShowEvent.class);
            BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
        } else {

            this.mapView.setTraffic(false);
            MapViewConfig.getInstance().setTraffic(false);
            BMEventBus.getInstance().removeStickyEvent(TrafficShowEvent.class);
            BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
        }
    }

    /**
     * 将地图以动画方式移动到给定范围的中心，并缩放到该范围。
     */
    private void onEventMainThread(MapBoundEvent event) {
        MapBound bound = event.getMapBound();
        // Starts from the current status, so every field except level and center keeps its value
        // during the 300 ms animation.
        MapStatus ms = mapView.getMapStatus();
        ms.level = mapView.getZoomToBound(bound);
        // The midpoint is rounded half up for positive values, for example left x 100 and right x
        // 205 give 305 / 2.0 + 0.5 = 153.0, so 153.
        ms.centerPtX = (int) ((bound.leftBottomPt.getIntX() + bound.rightTopPt.getIntX()) / 2.0 + 0.5);
        ms.centerPtY = (int) ((bound.leftBottomPt.getIntY() + bound.rightTopPt.getIntY()) / 2.0 + 0.5);
        mapView.animateTo(ms, 300);
    }

    @Override
    public void onGetCaptureMap(boolean captured) {
        // Only passes the capture result on to the bus as a CaptureMapEvent.
        BMEventBus.getInstance().post(new CaptureMapEvent(captured));
    }

    @Override
    public void onMapScreenshotBytes(Bundle bundle, boolean isCapOk) {
    }

    private void onEventMainThread(ScreenshotEvent event) {
        // A null file or a file with no parent directory is skipped; otherwise the parent
        // directories are created if missing.
        File file = event.getFile();
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Checked again because mkdirs can fail, and in that case the screenshot is not
                // saved.
                if (parentFile.exists()) {
                    mapView.saveScreenToLocal(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 容器子View变化时，同步MapView的暂停与恢复。
     */
    private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {

            // Compared by identity, so other children of the container do not change the map's
            // state.
            if (mapView != null && child == mapView) {
                resumeMap();
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

            if (mapView != null && child == mapView) {
                pauseMap();
            }
        }
    };
}
