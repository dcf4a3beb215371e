package com.baidu.baidunavis.modules.locallimit.city;

/**
 * A row of the city picker.
 */
public class CityBean {
    private int cityId;
    private String cityName;
    private String cityPinyin;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }
}
