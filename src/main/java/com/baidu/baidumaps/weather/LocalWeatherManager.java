package com.baidu.baidumaps.weather;

import android.util.SparseArray;

import com.baidu.baidumaps.weather.event.WeatherEvent;
import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Weather per city code. A current report is served from memory; otherwise the weather service
 * is asked, and its answer is kept and posted as a WeatherEvent (no data when it has none).
 */
public class LocalWeatherManager {
    private static final LocalWeatherManager INSTANCE = new LocalWeatherManager();

    private final SparseArray<WeatherModel> reports = new SparseArray<>();

    public static LocalWeatherManager getInstance() {
        return INSTANCE;
    }

    /**
     * The kept report for the city, or null. When there is none, or it is out of date, a fresh
     * one is requested and the outcome is posted as a WeatherEvent.
     */
    public synchronized WeatherModel getWeather(int cityCode) {
        WeatherModel model = reports.get(cityCode);
        if (model == null || !model.isActive()) {
            requestWeather(cityCode);
        }
        return model;
    }

    /** Keeps a received report for the city. */
    public synchronized void putWeather(int cityCode, WeatherModel model) {
        if (model != null) {
            reports.put(cityCode, model);
        }
    }

    private void requestWeather(int cityCode) {
        if (cityCode < 2) {
            BMEventBus.getInstance().post(new WeatherEvent(WeatherEvent.ERROR_CITY));
            return;
        }
        WeatherServer.request(cityCode, new WeatherServer.Callback() {
            @Override
            public void onWeather(int code, WeatherModel model) {
                if (model == null) {
                    BMEventBus.getInstance().post(new WeatherEvent(WeatherEvent.ERROR_NO_DATA));
                    return;
                }
                putWeather(code, model);
                BMEventBus.getInstance().post(new WeatherEvent(model));
            }
        });
    }
}
