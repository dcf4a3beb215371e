package com.baidu.baidumaps.route.model;

/**
 * A city the route passes: name, distance from the start (m), remaining time (s) and its weather.
 */
public class PassCityInfo {
    public String cityName;
    public long distance;
    public long remainTime;
    public String climate;
    public String temperature;
    public boolean showClimateImage;
    public boolean showWeather;
}
