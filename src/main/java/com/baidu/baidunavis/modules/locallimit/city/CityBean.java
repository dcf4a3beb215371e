/*
 * Holds one city-picker row, which IndexBar.setCityList takes in a list; the pinyin is the one
 * value it stores and returns.
 */
package com.baidu.baidunavis.modules.locallimit.city;

/**
 * A row of the city picker.
 */
public class CityBean {
    private String cityPinyin;

    public void setCityId(int cityId) {
    }

    public void setCityName(String cityName) {
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }
}
