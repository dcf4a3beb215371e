package com.baidu.hicar.map;

import com.baidu.baiduauto.map.MapClickListener;

/**
 * The HiCar map's taps when no page sets its own listener: handled as on the car home map.
 */
public class DefaultMapViewListener extends MapClickListener {
}
