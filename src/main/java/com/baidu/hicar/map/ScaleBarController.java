package com.baidu.hicar.map;

import android.view.View;

import com.baidu.baiduauto.map.MapScaleController;

/**
 * The HiCar map's scale bar and zoom buttons, driven as on the car home map.
 */
public class ScaleBarController extends MapScaleController {
    public ScaleBarController(View parentView) {
        super(parentView);
    }
}
