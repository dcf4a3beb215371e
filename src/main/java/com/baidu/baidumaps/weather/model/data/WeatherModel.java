package com.baidu.baidumaps.weather.model.data;

/**
 * Weather of one city as last received: condition, temperature, air and car-wash indexes.
 */
public class WeatherModel {
    /** How long a received report stays current. */
    public static final long ACTIVE_MILLIS = 60 * 60 * 1000L;

    private final String city;
    private final String condition;
    private final String temperature;
    private final String iconUrl;
    private final String airIndex;
    private final String carWashIndex;
    private final long updateTime;

    public WeatherModel(String city, String condition, String temperature, String iconUrl, String airIndex,
                        String carWashIndex, long updateTime) {
        this.city = city;
        this.condition = condition;
        this.temperature = temperature;
        this.iconUrl = iconUrl;
        this.airIndex = airIndex;
        this.carWashIndex = carWashIndex;
        this.updateTime = updateTime;
    }

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAirIndex() {
        return airIndex;
    }

    public String getCarWashIndex() {
        return carWashIndex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** One line for logs, e.g. "北京 晴 3°". */
    public String getSummary() {
        return city + " " + condition + " " + temperature;
    }

    /** A report has a condition and a temperature to show. */
    public boolean isAvailable() {
        return condition != null && condition.length() > 0 && temperature != null && temperature.length() > 0;
    }

    /** The report is younger than ACTIVE_MILLIS. */
    public boolean isActive() {
        return System.currentTimeMillis() - updateTime < ACTIVE_MILLIS;
    }
}
