package com.baidu.baidumaps.common.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.opencontrol.OpenMapHandler;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * A map layout whose controls come from a layout resource (given by subclasses through
 * {@link #getLayoutResId(Context)}). It owns the list of map actions created and destroyed with
 * the layout, and offers the open-control map operations for the page it is on.
 */
public class DefaultMapLayout extends SimpleMapLayout {

    private final OpenMapHandler mapHandler = new OpenMapHandler() {
        @Override
        public void setTraffic(boolean trafficOpen) {
            MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
            if (mapView != null) {
                mapView.setTraffic(trafficOpen);
            }
            MapViewConfig.getInstance().setTraffic(trafficOpen);
        }

        @Override
        public void setFollowing(boolean isFollowing) {
            MapViewConfig.getInstance().setPositionStatus(isFollowing
                    ? MapViewConfig.PositionStatus.FOLLOWING : MapViewConfig.PositionStatus.NORMAL);
        }

        @Override
        public void zoomIn() {
            zoomBy(1);
        }

        @Override
        public void zoomOut() {
            zoomBy(-1);
        }
    };

    public DefaultMapLayout(Context context) {
        super(context);
    }

    public DefaultMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the action list and inflates the controls of {@link #getLayoutResId(Context)}.
     */
    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        mStatefulList = new StatefulList();
        int layout = getLayoutResId(context);
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
        }
    }

    /**
     * The controls layout; 0 means none.
     */
    protected int getLayoutResId(Context context) {
        return 0;
    }

    /**
     * Shows the layout's controls.
     */
    public void showDefaultLayout() {
        setVisibility(View.VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the layout's controls and drops the page's map listener.
     */
    public void clearLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        if (mMapViewListener != null) {
            removeMapViewListener(mMapViewListener);
        }
    }

    public OpenMapHandler getMapHandler() {
        return mapHandler;
    }

    private static void zoomBy(int delta) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            mapView.setZoomLevel(mapView.getZoomLevel() + delta);
        }
    }
}
