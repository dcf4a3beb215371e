/*
 * Waits in the background until the shared map view and its controller exist, then installs a
 * capture listener on that controller that forwards screenshot bytes to the caller's ShotListener.
 * The polling task sets the volatile listenerAttached flag, and captureScreenshot reads it on the
 * calling thread. A capture asked for before that point fails at once. captureScreenshot only
 * submits the request to the controller; a success arrives later through the installed capture
 * listener, while failures found on the spot are reported synchronously as onScreenshotBytes(null,
 * false). clearListener removes both the caller's listener and the controller's capture listener.
 */
package com.baidu.baidumaps.base.animation;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.CaptureMapListener;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

public class MapScreenshotTool {
    private static final String TAG = "ScreenShotTool";

    /**
     * Written by the polling task and by clearListener, read by captureScreenshot; volatile makes
     * the polling task's write visible to the thread that requests captures.
     */
    private volatile boolean listenerAttached = false;

    public interface ShotListener {

        void onScreenshotFile(String filename, boolean isOk);

        void onScreenshotBytes(Bundle bundle, boolean isOk);
    }

    private ShotListener mapShotListener;

    public MapScreenshotTool() {
        // Attachment runs asynchronously, so listenerAttached can still be false when the
        // constructor returns and an early captureScreenshot then fails.
        waitForMapReady();
    }

    public void clearListener() {

        // Cleared before the map checks, so no later callback reaches the old listener even when
        // the map view or controller is absent.
        mapShotListener = null;

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView == null || mapView.getController() == null) {
            return;
        }

        mapView.getController().setCaptureMapListener(null);
        listenerAttached = false;
    }

    private void waitForMapReady() {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                while (true) {
                    // Retries every 600 ms until the map is ready; an interrupt is swallowed and
                    // the loop keeps polling.
                    if (!attachCaptureListener()) {
                        try {
                            Thread.sleep(600);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        break;
                    }
                }
            }
        };

        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, task,
                ScheduleConfig.forData());
    }

    /**
     * Set the listener
     *
     * @param shotListener
     */
    public void setMapShotListener(ShotListener shotListener) {
        mapShotListener = shotListener;
    }

    private boolean attachCaptureListener() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();

        if (mapView != null && mapView.getController() != null) {
            mapView.getController().setCaptureMapListener(
                    new CaptureMapListener() {

                        // Only the byte-result callback is forwarded; this one does nothing.
                        @Override
                        public void onGetCaptureMap(boolean isOk) {

                        }

                        @Override
                        public void onMapScreenshotBytes(Bundle bundle,
                                                         boolean isOk) {

                            // The listener is read when the callback fires, so one set after
                            // attaching still receives results. The map's isOk is forwarded.
                            if (mapShotListener != null) {
                                mapShotListener.onScreenshotBytes(bundle, isOk);
                            }
                        }

                    });
            // Set only after the listener is installed, so captureScreenshot never sees true
            // without a listener on the controller.
            listenerAttached = true;
            return true;
        }
        return false;
    }


    public void captureScreenshot(int width, int height) {

        // Requests are not queued until attachment; the caller gets (null, false) immediately
        // instead.
        if (!listenerAttached) {

            if (mapShotListener != null) {
                mapShotListener.onScreenshotBytes(null, false);
            }
            return;
        }

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();

        if (mapView != null && mapView.getController() != null) {

            // A true result only means the controller accepted the request; width and height are
            // passed through unchecked.
            boolean isOk = mapView.getController().setScreenShotParam(4, width, height,
                    0L, 0L, 0);

            if (!isOk && mapShotListener != null) {
                // 给到故障返回给listener
                mapShotListener.onScreenshotBytes(null, false);
            }
            // if success, the result will return by the capture listener
        } else {

            // Covers the map view or controller disappearing after attachment, reported the same
            // way as other immediate failures.
            if (mapShotListener != null) {
                mapShotListener.onScreenshotBytes(null, false);
            }
        }
    }
}
