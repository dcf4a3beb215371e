package com.baidu.baidumaps.weather.event;

import com.baidu.baidumaps.weather.model.data.WeatherModel;

/**
 * Result of a weather request: the model on success, else an error code.
 */
public class WeatherEvent {
    /** The city code is not valid. */
    public static final int ERROR_CITY = 11001;
    /** No weather data is available for the city. */
    public static final int ERROR_NO_DATA = 11002;

    private final boolean success;
    private final int errorCode;
    private final WeatherModel weatherModel;

    public WeatherEvent(WeatherModel weatherModel) {
        this.success = true;
        this.errorCode = 0;
        this.weatherModel = weatherModel;
    }

    public WeatherEvent(int errorCode) {
        this.success = false;
        this.errorCode = errorCode;
        this.weatherModel = null;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }
}
