// Stand-in for the car-info server: the cars are kept on the device (a preferences file holding the
// CarPlatform message), so cars can be added, listed, changed, made the navigation car and deleted.
package map.android.baidu.carowner.carinfo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.platform.comapi.AppContext;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class CarInfoManager {

    /** Error number of a request that names no kept car. */
    public static final int ERROR_NO_CAR = 404;

    private static final String PREFS_NAME = "carinfo_server";
    private static final String KEY_CARS = "cars";

    private static final CarInfoManager INSTANCE = new CarInfoManager();

    public static CarInfoManager getInstance() {
        return INSTANCE;
    }

    public void requestCarList(CarInfoCallback callback) {
        answer(callback, load(), 0);
    }

    /** Changes the plate of the car with the given sid; "tag" 1 makes it the navigation car. */
    public void updateCar(HashMap<String, String> params, CarInfoCallback callback) {
        CarPlatform cars = load();
        CarPlatform.Cars car = find(cars, params.get("sid"));
        if (car == null) {
            answer(callback, null, ERROR_NO_CAR);
            return;
        }
        if (params.get("plate") != null) {
            car.setPlate(params.get("plate"));
            car.setCarType(plateType(params.get("plate")));
        }
        if ("1".equals(params.get("tag"))) {
            makeNavigationCar(cars, car);
        }
        save(cars);
        answer(callback, cars, 0);
    }

    public void deleteCar(HashMap<String, String> params, CarInfoCallback callback) {
        CarPlatform cars = load();
        CarPlatform.Cars car = find(cars, params.get("sid"));
        if (car == null) {
            answer(callback, null, ERROR_NO_CAR);
            return;
        }
        CarPlatform kept = new CarPlatform();
        for (CarPlatform.Cars other : cars.getCarsList()) {
            if (other != car) {
                kept.addCars(other);
            }
        }
        save(kept);
        answer(callback, kept, 0);
    }

    /** Adds a car with the given plate; "tag" 1 makes it the navigation car. */
    public void addCarInfo(HashMap<String, String> params, final NirvanaJsonHttpResponseHandler handler) {
        CarPlatform cars = load();
        String plate = params.get("plate") == null ? "" : params.get("plate");
        CarPlatform.Cars car = new CarPlatform.Cars();
        car.setSid(UUID.randomUUID().toString());
        car.setPlate(plate);
        car.setCarType(plateType(plate));
        cars.addCars(car);
        if ("1".equals(params.get("tag"))) {
            makeNavigationCar(cars, car);
        }
        save(cars);
        if (handler != null) {
            final byte[] body = ("{\"errno\":0,\"sid\":\"" + car.getSid() + "\"}").getBytes(Charset.forName("UTF-8"));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onSuccess(200, null, body);
                }
            });
        }
    }

    /** New-energy plates (eight characters, D or F after the city letter or at the end) are type 1. */
    private static int plateType(String plate) {
        return plate.matches("^.{2}([DF].{5}|.{5}[DF])$") ? 1 : 0;
    }

    private static void makeNavigationCar(CarPlatform cars, CarPlatform.Cars chosen) {
        for (CarPlatform.Cars car : cars.getCarsList()) {
            car.setTag(car == chosen ? 1 : 0);
        }
    }

    private static CarPlatform.Cars find(CarPlatform cars, String sid) {
        for (CarPlatform.Cars car : cars.getCarsList()) {
            if (car.getSid().equals(sid)) {
                return car;
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static CarPlatform load() {
        String kept = prefs().getString(KEY_CARS, "");
        try {
            return CarPlatform.parseFrom(Base64.decode(kept, Base64.DEFAULT));
        } catch (InvalidProtocolBufferMicroException e) {
            return new CarPlatform();
        }
    }

    private static void save(CarPlatform cars) {
        prefs().edit().putString(KEY_CARS, Base64.encodeToString(cars.toByteArray(), Base64.NO_WRAP)).apply();
    }

    private void answer(final CarInfoCallback callback, final CarPlatform cars, final int errorNo) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cars == null) {
                    callback.onFailure(errorNo);
                } else {
                    callback.onSuccess(errorNo, cars);
                }
            }
        });
    }
}
