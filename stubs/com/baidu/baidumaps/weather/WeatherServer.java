// Stand-in for the weather server: answers a city's weather from a small table, on the main thread, as the
// server's reply would arrive; a city that the table lacks has no data.
package com.baidu.baidumaps.weather;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.offline.CityIdLookup;

public final class WeatherServer {
    /** The answer to one request: the city's report, or null when the server has no data for it. */
    public interface Callback {
        void onWeather(int cityCode, WeatherModel model);
    }

    /** city id → condition, temperature, air quality index, car-wash index. */
    private static final SparseArray<String[]> TABLE = new SparseArray<>();

    static {
        TABLE.put(131, new String[] {"晴", "3°", "65", "适宜"});
        TABLE.put(289, new String[] {"多云", "9°", "48", "较适宜"});
        TABLE.put(332, new String[] {"晴", "2°", "92", "适宜"});
        TABLE.put(132, new String[] {"阴", "11°", "78", "较适宜"});
        TABLE.put(257, new String[] {"多云", "19°", "42", "适宜"});
        TABLE.put(340, new String[] {"晴", "21°", "35", "适宜"});
        TABLE.put(179, new String[] {"小雨", "8°", "55", "不宜"});
        TABLE.put(75, new String[] {"阴", "9°", "110", "较适宜"});
        TABLE.put(218, new String[] {"多云", "7°", "88", "较适宜"});
        TABLE.put(315, new String[] {"小雨", "6°", "70", "不宜"});
        TABLE.put(233, new String[] {"晴", "4°", "135", "适宜"});
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WeatherServer() {
    }

    public static void request(final int cityCode, final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String[] row = TABLE.get(cityCode);
                CityIdLookup.City city = CityIdLookup.getCity(cityCode);
                WeatherModel model = row == null || city == null ? null
                        : new WeatherModel(city.name, row[0], row[1], "", row[2], row[3], System.currentTimeMillis());
                callback.onWeather(cityCode, model);
            }
        });
    }
}
