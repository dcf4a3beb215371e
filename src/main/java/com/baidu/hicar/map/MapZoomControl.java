package com.baidu.hicar.map;

import com.baidu.baiduauto.map.MapEventListener;

/**
 * Tells the zoom and scale controls when a map move or zoom has ended, through the event bus.
 */
public class MapZoomControl extends MapEventListener {
}
