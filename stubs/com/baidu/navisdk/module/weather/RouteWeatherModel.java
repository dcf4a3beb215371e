// Stand-in for the navigation engine's route weather request: asks the weather server stand-in (WeatherServer) for
// each city of the request; the answer holds the weather of the cities its table has.
package com.baidu.navisdk.module.weather;

import com.baidu.baidumaps.weather.WeatherServer;
import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.navisdk.module.weather.model.CityWeather;
import com.baidu.navisdk.module.weather.model.RouteWeatherData;

public class RouteWeatherModel {
    private static final RouteWeatherModel INSTANCE = new RouteWeatherModel();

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

    /** cityIds are "id|id|…" (cityEtas the arrival times in the same order); answers once every city is answered. */
    public void requestWeather(String cityIds, String cityEtas, final WeatherCallback callback) {
        if (callback == null) {
            return;
        }
        final String[] ids = cityIds.split("\\|");
        final WeatherResult result = new WeatherResult();
        final int[] unanswered = {ids.length};
        for (String id : ids) {
            WeatherServer.request(Integer.parseInt(id), new WeatherServer.Callback() {
                @Override
                public void onWeather(int cityCode, WeatherModel model) {
                    if (model != null) {
                        CityWeather weather = new CityWeather();
                        weather.condition = model.getCondition();
                        weather.temperature = model.getTemperature();
                        result.cityWeathers.put(cityCode, weather);
                    }
                    if (--unanswered[0] == 0) {
                        callback.onWeatherResult(result);
                    }
                }
            });
        }
    }
}
