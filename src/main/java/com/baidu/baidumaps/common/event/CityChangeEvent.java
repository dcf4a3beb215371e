package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.search.CityInfo;

/**
 * Posted when the city shown on the map changes.
 */
public class CityChangeEvent {
    private final CityInfo city;

    public CityChangeEvent(CityInfo city) {
        this.city = city;
    }

    public CityInfo getCity() {
        return city;
    }
}
