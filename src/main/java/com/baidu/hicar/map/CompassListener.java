/*
 * Keeps the map's compass and zoom controls in step with the inherited map view, mMapView. Both
 * the compass button and a tap on the map's own compass run one reset, which animates the map back
 * to north-up and flat. zoomIn and zoomOut step the level by one and then refresh the zoom
 * buttons. The button's click listener exists only between onStateCreate and onStateDestroy.
 */
package com.baidu.hicar.map;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * The compass: its button, or a tap on the map's compass, turns the map back to north-up and
 * flat.
 */
public class CompassListener extends BaseMapViewListener {
    /**
     * Length of the reset animation, in milliseconds.
     */
    private static final int RESET_DURATION_MS = 300;

    private final View compassButton;
    private final View parent;

    public CompassListener(View parent) {
        this.parent = parent;
        // Found once here and can be null if the layout has no such view, which is why the state
        // hooks check it.
        compassButton = parent.findViewById(R.id.hicar_compass);
    }

    public void zoomIn() {
        // The level is not clamped here; the button refresh below is what stops further steps,
        // e.g. one step below MAX_LEVEL reaches MAX_LEVEL and then disables zoom-in.
        mMapView.setZoomLevel(mMapView.getZoomLevel() + 1);
        updateZoomEnableStatus();
    }

    public void zoomOut() {
        mMapView.setZoomLevel(mMapView.getZoomLevel() - 1);
        updateZoomEnableStatus();
    }

    /** The zoom buttons beside the map, where there are any, are disabled at the level limits. */
    public void updateZoomEnableStatus() {
        // Looked up on each call, so a layout without either button simply skips it.
        View in = parent.findViewById(R.id.zoom_in);
        View out = parent.findViewById(R.id.zoom_out);
        if (in != null) {
            in.setEnabled(mMapView.getZoomLevel() < MapController.MAX_LEVEL);
        }
        if (out != null) {
            out.setEnabled(mMapView.getZoomLevel() > MapController.MIN_LEVEL);
        }
    }

    @Override
    public void onStateCreate() {
        super.onStateCreate();
        if (compassButton != null) {
            compassButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetToNorth();
                }
            });
        }
    }

    @Override
    public void onStateDestroy() {
        super.onStateDestroy();
        if (compassButton != null) {
            // Drops the anonymous listener, which holds a reference to this object, once the state
            // ends.
            compassButton.setOnClickListener(null);
        }
    }

    @Override
    protected void onCompassClick(MapObj obj) {
        resetToNorth();
    }

    private void resetToNorth() {
        MapStatus status = mMapView.getMapStatus();
        // Only rotation and tilt are zeroed; centre and level stay as read from the current
        // status.
        status.rotation = 0;
        status.overlooking = 0;
        mMapView.animateTo(status, RESET_DURATION_MS);
    }
}
