/*
 * Keeps the map's zoom buttons, scale bar and logo in step with the map view. The constructor
 * finds the views and wires the zoom buttons; onStateCreate then takes the map view and subscribes
 * to map init, move, zoom and animation events, and onStateDestroy unsubscribes, so the handlers
 * depend on the map view set in onStateCreate. On a level change, updateZoomButtons sets the
 * buttons and reports the change, and updateScale measures meters per pixel, picks a scale length
 * and shows the bar. Each scale update hides the logo and schedules a delayed task that fades the
 * logo back in and hides the scale.
 */
package com.baidu.baiduauto.map;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.animation.ViewAnimations;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.tools.AppTools;

import java.util.HashMap;

public class MapScaleController implements Stateful, BMEventBus.OnEvent {

    private HashMap<String, String> extras = new HashMap<String, String>();
    private boolean enabled = true;
    private int value = 0;

    private RelativeLayout zoomInButton;
    private RelativeLayout zoomOutButton;
    private View scaleContainer;
    private TextView scaleText;
    private TextView scaleBgText;
    private TextView scaleBar;
    private ImageView logoView;
    private View logoContainer;

    private MapGLSurfaceView mapView;
    private Context context;
    /**
     * Pending delayed logo fade; scheduling cancels the old one, so only the latest can run.
     */
    LogoShowTask logoTask;
    /**
     * Starts at 0, which marks the first call to updateZoomButtons and suppresses the limit toasts
     * then.
     */
    private float lastZoomLevel;

    /**
     * Meters per pixel at the last scale redraw, compared after animations to catch drift without
     * a level change.
     */
    private double lastScaleMeters;

    public MapScaleController(View parentView){
        zoomInButton = (RelativeLayout) parentView.findViewById(R.id.zoom_in);
        zoomOutButton = (RelativeLayout) parentView.findViewById(R.id.zoom_out);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onZoomInClick(v);
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onZoomOutClick(v);
            }
        });

        scaleContainer = parentView.findViewById(R.id.map_scale_container);
        scaleText = (TextView) parentView.findViewById(R.id.map_scale);
        scaleBgText = (TextView) parentView.findViewById(R.id.map_scale_bg);
        scaleBar = (TextView) parentView.findViewById(R.id.scale_drawable);

        logoView = (ImageView) parentView.findViewById(R.id.map_iv_logo);
        logoContainer = parentView.findViewById(R.id.layout_logo);
        context = parentView.getContext();
    }

    @Override
    public void onStateCreate() {
        // The background label is drawn as a 3 px stroke; updateScaleText gives it the same string
        // as scaleText.
        if (scaleBgText != null) {
            Paint paint = scaleBgText.getPaint();
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.STROKE);
        }
        mapView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().registSticky(this, Module.ZOOM_ACTION_MODULE, MapInitEvent.class, MapAnimationFinishEvent.class
                , MapMoveEvent.class, MapZoomEvent.class, MapZoomUpdateEvent.class);
        // The start level is truncated, so 12.6 records 12 and draws the scale for level 12.
        int level = (int) mapView.getZoomLevel();
        if (updateZoomButtons(level)) {
            updateScale(level);
        }
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * Upper zoom limit shared by zoomIn, updateZoomButtons and the scale loop; the lower limit 4
     * is written inline.
     */
    private int getMaxZoomLevel(){
        return 21;
    }

    private void updateScale(float zoomlevel){
        int tmpLevel = (int)zoomlevel;
        int levelLength = MapController.getScaleDis(tmpLevel);
        MapController controller = mapView.getController();
        double metersPerPixel = getScaleMeters();
        LogUtil2.e("MapScale", zoomlevel + ":" + metersPerPixel);

        // Pixel length is the level's distance over meters per pixel, rounded up.
        int pxLength = (int)Math.ceil(levelLength/metersPerPixel);

        // While the bar would exceed a quarter of the screen width, the next level's distance is
        // tried, with the level kept in 4..21; e.g. on an 800 px screen the limit is 200 px, so
        // 1000 m at 4 m/px (250 px) moves on.
        while (pxLength > (controller.getScreenWidth()>>2) && tmpLevel >= 4 && tmpLevel <= getMaxZoomLevel()) {
            tmpLevel += 1;
            levelLength = MapController.getScaleDis(tmpLevel);
            pxLength = (int)Math.ceil(levelLength/metersPerPixel);
        }
        updateScaleText(levelLength, pxLength);

        lastScaleMeters = metersPerPixel;
    }

    private void updateScaleText(int levelLength, int pxLength) {
        LogUtil2.d("MapScale", "updateScaleText now "+levelLength+" "+pxLength);
        if(scaleContainer.getVisibility() != View.VISIBLE){
            scaleContainer.setVisibility(View.VISIBLE);
        }
        logoView.setVisibility(View.INVISIBLE);
        String scaleTextString = "";
        // Distances of 1000 m or more show as whole kilometers, truncated: 2500 shows 2 km, while
        // 500 shows 500 m.
        if(levelLength >= 1000){
            scaleTextString = String.format(" %d公里 ", (int)(levelLength/1000));
        }
        else{
            scaleTextString = String.format(" %d米 ", levelLength);
        }
        this.scaleBgText.setText(scaleTextString);
        this.scaleText.setText(scaleTextString);
        try {
            // The bar is drawn 4 px wider than the computed length; a resize failure is printed
            // and the label text still stands.
            scaleBar.setWidth(pxLength +4);
        }catch (Exception e){
            e.printStackTrace();
        }
        scheduleLogoShow();
    }

    private double getScaleMeters(){
        double metersPerPixel;
        Projection pj = mapView.getProjection();
        // Measured at the screen position of world origin: the geo points at that pixel and 10 px
        // to its right are compared and the distance divided by 10, so 50 m gives 5 m/px.
        Point screenPt = pj.world2Screen(0,0,0);
        LogUtil2.e("MapScale","screenPt "+screenPt );
        if (screenPt != null) {
            GeoPoint gPt0 = pj.fromPixels(screenPt.getIntX(), screenPt.getIntY());
            GeoPoint gPt1 = pj.fromPixels(screenPt.getIntX()+10, screenPt.getIntY());
            if(gPt0 != null && gPt1 != null){
                double pixelsDistance = 0.0f;
                pixelsDistance = AppTools.getDistanceByMc(gPt0, gPt1);
                LogUtil2.e("MapScale", "distance " + pixelsDistance);
                metersPerPixel = pixelsDistance/10;
            }
            else{
                // When either projection step returns null, the controller's zoom-units value is
                // used instead.
                metersPerPixel = mapView.getController().getAdapterZoomUnitsEx();
            }
        }
        else{
            metersPerPixel = mapView.getController().getAdapterZoomUnitsEx();
        }
        return metersPerPixel;
    }

    private void scheduleLogoShow() {
        // Nothing is scheduled while a ScenePage is on top or the logo already shows; otherwise a
        // new 3000 ms wait replaces any pending one, so steady updates keep pushing the logo back.
        if(!isScenePageOnTop() && logoView.getVisibility() != View.VISIBLE){
            LogUtil2.d("showlogo","showBaiduMapLogo called");
            if (logoTask != null) {
                logoTask.cancel();
            }

            logoTask = new LogoShowTask(3000L);
            LooperManager.executeTask(Module.DEFAULT_MAP_LAYOUT_MODULE, logoTask, ScheduleConfig.forData());
        }
    }

    class LogoShowTask extends LooperTask{

        LogoShowTask(long delay){
            super(delay);
        }

        @Override
        public void run() {
            LogUtil2.d("showlogo","showBaiduMapLogo now");
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if(logoView != null){
                        logoView.setVisibility(View.VISIBLE);
                    }
                    if(scaleContainer != null){
                        scaleContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(logoView != null){
                        logoView.setVisibility(View.VISIBLE);
                    }
                    if(scaleContainer != null){
                        scaleContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            ViewAnimations.fadeInWithListener(logoContainer, 300,  animatorListener);
        }
    }

    private void onZoomInClick(View view) {
        zoomIn();
        ControlLogStatistics.getInstance().addLog("map_lite_hpzoomin_click");
    }

    private void onZoomOutClick(View view) {
        zoomOut();
        ControlLogStatistics.getInstance().addLog("map_lite_hpzoomout_click");
    }

    public void zoomIn(){
        // Keeps the fractional part: 12.6 goes to 13.6; at 21 or above only a toast is shown.
        float level = this.mapView.getZoomLevel();
        if (level >= getMaxZoomLevel()) {
            MToast.show("已放大至最高级别");
        } else {
            logoView.setVisibility(View.INVISIBLE);
            scaleContainer.setVisibility(View.VISIBLE);
            mapView.setZoomLevel(level+1);
        }
    }

    public void zoomOut(){

        // Truncates first, so 12.6 goes to 11; at 4 or below only a toast is shown.
        int level = (int) mapView.getZoomLevel();
        if (level <= 4) {
            MToast.show("已缩小至最低级别");
        } else {
            logoView.setVisibility(View.GONE);
            scaleContainer.setVisibility(View.VISIBLE);
            mapView.setZoomLevel(level-1);
        }
    }

    private boolean updateZoomButtons(float zoomLevel){
        // Exact float comparison; an unchanged level returns false so callers skip the scale
        // redraw.
        if (zoomLevel == lastZoomLevel) {
            return false;
        }
        if (zoomLevel >= getMaxZoomLevel()) {
            zoomInButton.setEnabled(false);
        } else if (zoomLevel < getMaxZoomLevel()) {
            zoomInButton.setEnabled(true);
        }
        if (zoomLevel <= 4f) {
            zoomOutButton.setEnabled(false);
        } else if (zoomLevel > 4f) {
            zoomOutButton.setEnabled(true);
        }

        // Limit toasts fire only after the first call and only at exactly 21 or 4, so 20.9 changes
        // the buttons without a toast.
        if(lastZoomLevel != 0) {
            if (zoomLevel == getMaxZoomLevel()) {
                MToast.show(context, R.string.zoom_to_max);
            }
            if (zoomLevel == 4f) {
                MToast.show(context, R.string.zoom_to_min);
            }
        }
        lastZoomLevel = zoomLevel;
        return true;
    }

    @Override
    public void onEvent(Object value) {
        if (value instanceof MapInitEvent) {
            onEventMainThread((MapInitEvent) value);
        } else if (value instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) value);
        } else if (value instanceof MapMoveEvent) {
            onEventMainThread((MapMoveEvent) value);
        } else if(value instanceof  MapZoomEvent){
            onEventMainThread((MapZoomEvent)value);
        }else if (value instanceof MapZoomUpdateEvent) {
            onEventMainThread((MapZoomUpdateEvent) value);
        }
    }

    private void onEventMainThread(MapAnimationFinishEvent event) {
        float zoomlevel = mapView.getZoomLevel();
        // Redraws when the level changed or meters per pixel moved more than 5 since the last
        // redraw, e.g. 20 to 26, and then notifies the pass-route manager; otherwise only the logo
        // fade is rescheduled.
        if (updateZoomButtons(zoomlevel) || Math.abs(getScaleMeters()-lastScaleMeters) > 5 /*米*/) {
            updateScale(zoomlevel);
            PassRouteManager.getInstance().onMapLevelChanged();
        }
        else {
            scheduleLogoShow();
        }
    }

    private void onEventMainThread(MapInitEvent event) {
        float zoomlevel = mapView.getZoomLevel();
        if (updateZoomButtons(zoomlevel)) {
            updateScale(zoomlevel);
        }
    }

    private void onEventMainThread(MapZoomEvent event) {
        // During a zoom the scale is shown and the logo hidden without recomputing anything.
        scaleContainer.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.INVISIBLE);
    }

    private void onEventMainThread(MapZoomUpdateEvent event) {
        float zoomlevel = mapView.getZoomLevel();
        if (updateZoomButtons(zoomlevel)) {
            updateScale(zoomlevel);
        }

    }
    /*
        地图移动时，根据事件决定延时显示 Logo 还是显示比例尺
          */
    private void onEventMainThread(MapMoveEvent event){
        if(logoView != null && scaleContainer != null){
            if(event.isShowLogo){
                scheduleLogoShow();
            }
            else{
                // Visibility is touched only when the logo shows or the scale does not.
                if(logoView.getVisibility() == View.VISIBLE || scaleContainer.getVisibility() != View.VISIBLE){
                    scaleContainer.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private boolean isScenePageOnTop() {
        // True only when the latest task record's page name is ScenePage's class name; a null
        // record counts as not on top.
        return TaskManagerFactory.getTaskManager().getLatestRecord() != null &&
                ScenePage.class.getName().equals(TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
