package com.baidu.hicar.map;

import com.baidu.baiduauto.map.MapClickListener;
import com.baidu.hicar.poi.HiCarPoiPage;

/**
 * The HiCar map's taps when no page sets its own listener: handled as on the car home map, with a
 * tapped POI opening the HiCar POI card.
 */
public class DefaultMapViewListener extends MapClickListener {
    @Override
    protected String poiPageName() {
        return HiCarPoiPage.class.getName();
    }
}
