/*
 * Drives the map's locate button. A tap cycles the position status shared through MapViewConfig
 * between NORMAL, FOLLOWING and COMPASS, or, when no valid fix exists, enters LOCATING and waits.
 * Each transition posts a CurrentMapStatusEvent; in the tap path this event carries the mode being
 * left. Bus events (touches, fixes, status changes, compass cancel) also rewrite that status, and
 * changes end in refreshLocationIcon, which swaps icon and spinner. A main-looper handler runs a
 * 15-second locating timeout and a 10-second timer that, after touches, returns the map to
 * FOLLOWING. onStateCreate registers for events and onStateDestroy unregisters and clears both
 * timers.
 */
package com.baidu.baiduauto.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.MapCompassEvent;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.ChangeButtonUIEvent;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.GetLocatedEvent;
import com.baidu.mapframework.common.beans.PositionStatusEvent;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.event.CancelCompassEvent;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationButtonController implements Stateful, BMEventBus.OnEvent {

    /**
     * Handler message code: a tap with no fix did not get one in time, so fall back to NORMAL.
     */
    private static final int MSG_LOCATING_TIMEOUT = 1;
    /**
     * Handler message code: after a quiet period, try to snap back to following the user's
     * position.
     */
    private static final int MSG_RETURN_TO_FOLLOW = 2;
    /**
     * Delay after the last touch before MSG_RETURN_TO_FOLLOW fires.
     */
    private static final int FOLLOW_TIMEOUT_MS = 10 * 1000;
    private static final int TOAST_Y_OFFSET = -100;
    /**
     * The compass tip is shown this long after the icon turns to compass, and only if the status
     * is still COMPASS then.
     */
    private static final int COMPASS_TOAST_DELAY_MS = 700;
    private Toast tipToast;
    /**
     * Static, so the compass tip appears at most once for all controller instances while the class
     * stays loaded.
     */
    private static boolean compassTipShown = false;
    private Context context;
    private ImageView locationIcon;
    private ViewSwitcher viewSwitcher;
    private ProgressBar locationProgress;
    /**
     * Set only in onStateCreate; logStatus reads it, so it must not run before that.
     */
    private MapGLSurfaceView mapView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new MainLooperHandler(Module.LOCATION_MODULE , ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATING_TIMEOUT:
                    MToast.show(AppContext.getContext(), R.string.locating_error);
                    MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
                    refreshLocationIcon();
                    break;
                case MSG_RETURN_TO_FOLLOW:
                    // Returns to following only when the map page is on top, no map interaction is
                    // in progress and a fix exists; otherwise the message is dropped and not
                    // retried.
                    if (isMapPageTop() && LocationManager.getInstance().isLocationValid()) {
                        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
                        refreshLocationIcon();
                        // Clears any copy queued by a restart that raced with this one, so a
                        // single return happens.
                        handler.removeMessages(MSG_RETURN_TO_FOLLOW);
                        MToast.show("已回到当前位置");
                    } else {
                        handler.removeMessages(MSG_RETURN_TO_FOLLOW);
                    }
                    break;
            }
        };
    };

    /**
     * Looks up views under the given entry; the location row and the switcher may each be absent,
     * and both share the same tap handler.
     */
    public LocationButtonController(View entry) {
        context = entry.getContext();
        LinearLayout locationEntryView = (LinearLayout)FBI.$(entry, R.id.location);
        viewSwitcher = (ViewSwitcher)FBI.$(entry, R.id.vs_location);
        if (locationEntryView != null) {
            locationEntryView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    handleLocationClick(view);
                }
            });
        }
        if (viewSwitcher != null) {
            viewSwitcher.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    handleLocationClick(view);
                }
            });
        }
        // refreshLocationIcon uses locationIcon without a null check, so the layout must contain
        // it; both views are compared by identity with the switcher's children.
        locationIcon = (ImageView)FBI.$(entry, com.baidu.navisdk.R.id.location_icon);
        locationProgress = (ProgressBar)FBI.$(entry, com.baidu.navisdk.R.id.location_progress);
    }

    @Override
    public void onStateCreate() {
        // Every event of these six types arrives through onEvent, which routes it by type.
        BMEventBus.getInstance().registSticky(this, Module.LOCATION_MODULE , CancelCompassEvent.class,
                ChangeButtonUIEvent.class, 
                GetLocatedEvent.class,
                MotionEvent.class, PositionStatusEvent.class,
                MapCompassEvent.class);
        mapView = MapViewFactory.getInstance().getMapView();
        // Syncs the icon with whatever status MapViewConfig already holds.
        refreshLocationIcon();
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
        handler.removeMessages(MSG_LOCATING_TIMEOUT);
        handler.removeMessages(MSG_RETURN_TO_FOLLOW);
    }
    
    /**
     * Toggles from a 2D/3D switch: true gives FOLLOWING, false gives COMPASS. Ignored while
     * locating or with no valid fix, so no timeout is pending to clear only in those cases.
     */
    public void switchMapMode(boolean is2D) {
        if (LocationManager.getInstance().isLocationValid()
                && MapViewConfig.getInstance().getPositionStatus() != PositionStatus.LOCATING) {
            handler.removeMessages(MSG_LOCATING_TIMEOUT);
            if (is2D) {
                MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
            } else {
                MapViewConfig.getInstance().setPositionStatus(PositionStatus.COMPASS);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.FOLLOWING));
            }
            refreshLocationIcon();
        }
    }

    private void handleLocationClick(View view) {
        // While LOCATING the tap is only logged; this guard also keeps a second 15-second timeout
        // from being queued.
        if (MapViewConfig.getInstance().getPositionStatus() == PositionStatus.LOCATING) {
            logLocationClick();
            // 正在定位时点击定位图标不做处理
            return;
        }
        if (!LocationManager.getInstance().isLocationValid()) {
            // 当前定位还未成功时没有位置信息, 不能回到当前位置, 先进入定位状态
            MapViewConfig.getInstance().setPositionStatus(PositionStatus.LOCATING);
            logLocationClick();
            refreshLocationIcon();
            MToast.show(context, R.string.locating);
            // Falls back to NORMAL if no GetLocatedEvent clears this within 15 seconds.
            handler.sendEmptyMessageDelayed(MSG_LOCATING_TIMEOUT, 15 * 1000);
            return;
        }
        // 定位有效时，清除定位超时消息
        handler.removeMessages(MSG_LOCATING_TIMEOUT);
        LocationManager.getInstance().getCurLocation(null);
        logLocationClick();
        // LOCATING cannot reach here because of the early return. Example cycle: NORMAL tap gives
        // FOLLOWING, next tap COMPASS, next tap FOLLOWING again.
        switch (MapViewConfig.getInstance().getPositionStatus()) {
            case COMPASS:
                MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
                break;
            case FOLLOWING:
                MapViewConfig.getInstance().setPositionStatus(PositionStatus.COMPASS);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.FOLLOWING));
                break;
            case NORMAL:
                MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
                BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
                break;
        }
        refreshLocationIcon();
        BMEventBus.getInstance().post(new SmallStreetImageClearEvent());
    }

    private void logLocationClick() {
        ControlLogStatistics.getInstance().addLog("map_lite_hplocation_click");
    }

    /**
     * True only when the newest page record is MapFramePage and MapClickListener reports no
     * interaction; a null record counts as not on top.
     */
    private boolean isMapPageTop() {
        HistoryRecord current = TaskManagerFactory.getTaskManager().getLatestRecord();
        return current != null && MapFramePage.class.getName().equals(current.pageName)
                && !MapClickListener.isInteracting();
    }

    /**
     * Maps the current status to string codes for the log, e.g. FOLLOWING gives st "2" and lastst
     * "1", LOCATING gives "0" and "0".
     */
    private void logStatus(String log) {
        String st = "";
        String lastst = "";
        switch (MapViewConfig.getInstance().getPositionStatus()) {
            case NORMAL:
                st = "1";
                lastst = "0";
                break;
            case FOLLOWING:
                st = "2";
                lastst = "1";
                break;
            case COMPASS:
                st = "1";
                lastst = "2";
                break;
            case LOCATING:
                st = "0";
                lastst = "0";
                break;
        }
        // Center and level are truncated to int before logging.
        MapStatus ms = mapView.getMapStatus();
        // A JSONException skips the whole log entry silently.
        try {
            JSONObject as = new JSONObject();
            as.put("cx", (int) ms.centerPtX);
            as.put("cy", (int) ms.centerPtY);
            as.put("lv", (int) ms.level);
            as.put("lastst", lastst);
            as.put("st", st);
            as.put("isSmartPage","0");
            ControlLogStatistics.getInstance().addLogWithArgs(log, as);
        } catch (JSONException e) {
        }
    }

    /**
     * Cancels any showing compass tip first, so it does not linger after the status moves on.
     */
    public void refreshLocationIcon() {
        if (tipToast != null) {
            tipToast.cancel();
        }
        switch (MapViewConfig.getInstance().getPositionStatus()) {
            case COMPASS:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location_compass);
                // The posted runnable is not cancelled on later refreshes; showCompassTip rechecks
                // the status so a stale run does nothing.
                locationIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCompassTip();
                    }
                }, COMPASS_TOAST_DELAY_MS);
                break;
            case FOLLOWING:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location_follow);
                break;
            case LOCATING:
                showProgress();
                break;
            case NORMAL:
                showLocationIcon();
                locationIcon.setImageResource(R.drawable.auto_home_location);
                break;
        }
    }

    private void showCompassTip() {
        // Sets the flag before building the toast, so a failure while showing still counts as
        // shown and is not retried.
        if (!compassTipShown && MapViewConfig.getInstance().getPositionStatus() == PositionStatus.COMPASS) {
            compassTipShown = true;
            try {
                ImageView compassTip = new ImageView(context);
                compassTip.setImageResource(R.drawable.chebiaodian_tip);
                tipToast = new Toast(AppContext.getContext());
                tipToast.setView(compassTip);
                tipToast.setGravity(Gravity.CENTER_VERTICAL, 0, TOAST_Y_OFFSET);
                tipToast.setDuration(Toast.LENGTH_SHORT);
                tipToast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The switcher has two children, so showNext only when the icon is the next one; calling this
     * while the icon is already visible does nothing.
     */
    private void showLocationIcon() {
        if (viewSwitcher != null && viewSwitcher.getNextView() == locationIcon) {
            viewSwitcher.showNext();
        }
    }

    /**
     * Same idempotent swap as showLocationIcon, but toward the progress spinner.
     */
    private void showProgress() {
        if (viewSwitcher != null && viewSwitcher.getNextView() == locationProgress) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void onEvent(Object event) {
        // Types are tested in order and an object matching none is ignored.
        if (event instanceof CancelCompassEvent) {
            onEventMainThread((CancelCompassEvent)event);
        } else if (event instanceof ChangeButtonUIEvent) {
            onEventMainThread((ChangeButtonUIEvent)event);
        } else if (event instanceof GetLocatedEvent) {
            onEventMainThread((GetLocatedEvent)event);
        } else if (event instanceof MotionEvent) {
            onEventMainThread((MotionEvent)event);
        } else if (event instanceof PositionStatusEvent) {
            onEventMainThread((PositionStatusEvent)event);
        } else if (event instanceof MapCompassEvent) {
            onEventMainThread((MapCompassEvent)event);
        }
    }
    
    private void onEventMainThread(ChangeButtonUIEvent event) {
        refreshLocationIcon();
    }

    private void onEventMainThread(GetLocatedEvent event) {
        // A fix arrived, so the locating timeout is cancelled; the status itself is not changed
        // here.
        handler.removeMessages(MSG_LOCATING_TIMEOUT);
    }

    private void onEventMainThread(PositionStatusEvent event) {
        PositionStatus positionStatus = event.getPositionStatus();
        // A null status in the event leaves the current status and icon as they are.
        if (positionStatus != null) {
            MapViewConfig.getInstance().setPositionStatus(positionStatus);
            refreshLocationIcon();
        }
    }

    private void onEventMainThread(MotionEvent event) {
        PositionStatus mCurrentPositionStatus = MapViewConfig.getInstance().getPositionStatus();
        // The second test excludes COMPASS, so only FOLLOWING drops to NORMAL on a touch; in
        // COMPASS the mode stays, and the logged st is "1" in practice.
        if ((mCurrentPositionStatus == PositionStatus.COMPASS || mCurrentPositionStatus == PositionStatus.FOLLOWING)
                && MapViewConfig.getInstance().getPositionStatus() != PositionStatus.COMPASS) {
            ControlLogStatistics.getInstance().addArg("st", 
                    mCurrentPositionStatus == PositionStatus.FOLLOWING ? "1":"2");
            MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
            BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
        }
        refreshLocationIcon();
        // Every touch restarts the 10-second return timer, but it is armed only while the map page
        // is on top.
        handler.removeMessages(MSG_RETURN_TO_FOLLOW);
        if (isMapPageTop()) {
            handler.sendEmptyMessageDelayed(MSG_RETURN_TO_FOLLOW, FOLLOW_TIMEOUT_MS);
        }
    }

    private void onEventMainThread(CancelCompassEvent event) {
        // Always drops to NORMAL whatever the current status, including LOCATING.
        ControlLogStatistics.getInstance().addArg("st", "2");
        MapViewConfig.getInstance().setPositionStatus(PositionStatus.NORMAL);
        BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.NORMAL));
        refreshLocationIcon();
    }

    private void onEventMainThread(MapCompassEvent event) {
        // Only downgrades COMPASS to FOLLOWING; in other states the event is ignored.
        if (MapViewConfig.getInstance().getPositionStatus() == PositionStatus.COMPASS) {
            MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
            BMEventBus.getInstance().post(new CurrentMapStatusEvent(PositionStatus.COMPASS));
            refreshLocationIcon();
        }
    }

    /**
     * Restarts the return-to-follow delay from zero when the map page is on top, otherwise leaves
     * the queue alone.
     */
    public void restartFollowTimer() {
        if (isMapPageTop()) {
            handler.removeMessages(MSG_RETURN_TO_FOLLOW);
            handler.sendEmptyMessageDelayed(MSG_RETURN_TO_FOLLOW, FOLLOW_TIMEOUT_MS);
        }
    }
    
    /**
     * Queues an immediate return attempt instead of waiting, replacing any delayed one; the
     * handler still rechecks page and fix before acting.
     */
    public synchronized void sendFollowMessage() {
        if (isMapPageTop()) {
            handler.removeMessages(MSG_RETURN_TO_FOLLOW);
            handler.sendEmptyMessage(MSG_RETURN_TO_FOLLOW);
        }
    }

}
