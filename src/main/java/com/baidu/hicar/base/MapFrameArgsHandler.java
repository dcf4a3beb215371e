package com.baidu.hicar.base;

import com.baidu.baidumaps.base.MapStatusRestorer;

/**
 * The HiCar frame page's argument handler: restores the map centre and level passed as "ptx",
 * "pty" and "level", as the car frame page does.
 */
class MapFrameArgsHandler extends MapStatusRestorer {
}
