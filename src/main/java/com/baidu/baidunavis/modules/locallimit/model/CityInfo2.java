package com.baidu.baidunavis.modules.locallimit.model;

/**
 * A city that has driving-restriction data.
 */
public class CityInfo2 {
    public int cityId;
    public String cityName;
    public String cityPinyin;
}
