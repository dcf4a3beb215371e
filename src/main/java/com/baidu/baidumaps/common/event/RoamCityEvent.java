package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.search.CityInfo;

/**
 * Posted when the user is found to be in another city than before.
 */
public class RoamCityEvent {
    public RoamCityEvent(CityInfo cityInfo) {
    }
}
