package com.baidu.hicar.map;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * The compass: its button, or a tap on the map's compass, turns the map back to north-up and
 * flat.
 */
public class CompassListener extends BaseMapViewListener {
    private static final int RESET_DURATION_MS = 300;

    private final View compassButton;

    public CompassListener(View parent) {
        compassButton = parent.findViewById(R.id.hicar_compass);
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
            compassButton.setOnClickListener(null);
        }
    }

    @Override
    protected void onCompassClick(MapObj obj) {
        resetToNorth();
    }

    private void resetToNorth() {
        MapStatus status = mMapView.getMapStatus();
        status.rotation = 0;
        status.overlooking = 0;
        mMapView.animateTo(status, RESET_DURATION_MS);
    }
}
