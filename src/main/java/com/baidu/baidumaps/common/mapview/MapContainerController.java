package com.baidu.baidumaps.common.mapview;

import android.view.ViewGroup;

/**
 * The base map container with the HiCar activity's lifecycle names.
 */
public class MapContainerController extends BaseMapContainer {
    public void setView(ViewGroup container) {
        attachTo(container);
    }

    public void onResume() {
        resumeMap();
    }

    public void onPause() {
        pauseMap();
    }

    public void onDestroy() {
        detach();
    }
}
