// Stand-in for the navigation engine's weather of one city on the route.
package com.baidu.navisdk.module.weather.model;

public class CityWeather {
    public boolean extreme;
    public String condition;
    public String temperature;
    public String icon;
}
