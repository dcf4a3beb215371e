package com.baidu.hicar.map;

import android.view.View;

import com.baidu.baiduauto.map.LocationButtonController;

/**
 * The HiCar map's location button: locates, then switches between follow and compass mode, as
 * on the car home map.
 */
public class MapStateListener extends LocationButtonController {
    public MapStateListener(View entry) {
        super(entry);
    }
}
