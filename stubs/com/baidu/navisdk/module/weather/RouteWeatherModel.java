// Stand-in for the navigation engine's route weather request: the weather server cannot be reached, so each request ends in a result with an error code.
package com.baidu.navisdk.module.weather;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.module.weather.model.RouteWeatherData;

public class RouteWeatherModel {
    /** Error code of a request that got no answer. */
    public static final int ERROR_NETWORK = -1;

    private static final RouteWeatherModel INSTANCE = new RouteWeatherModel();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface WeatherCallback {
        void onWeatherResult(WeatherResult result);
    }

    /** The weather data with the request's error code; 0 is success. */
    public static class WeatherResult extends RouteWeatherData {
        public int errorCode;
    }

    public static RouteWeatherModel getInstance() {
        return INSTANCE;
    }

    public void requestWeather(String cityIds, String cityEtas, final WeatherCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WeatherResult result = new WeatherResult();
                result.errorCode = ERROR_NETWORK;
                callback.onWeatherResult(result);
            }
        });
    }
}
