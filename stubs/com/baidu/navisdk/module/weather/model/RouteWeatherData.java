// Stand-in for the navigation engine's weather along a route, by city id.
package com.baidu.navisdk.module.weather.model;

import android.util.SparseArray;

public class RouteWeatherData {
    public SparseArray<CityWeather> cityWeathers = new SparseArray<>();
}
