// Stand-in for the car-info server: the cars are kept on the device (a preferences file holding the
// CarPlatform message), so cars can be added, listed, changed, made the navigation car and deleted; like the
// server, it refuses every request that carries no signed-in account (an empty bduss).
package map.android.baidu.carowner.carinfo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.platform.comapi.AppContext;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class CarInfoManager {

    /** Error number of a request that names no kept car. */
    public static final int ERROR_NO_CAR = 404;
    /** Error number of a request without a signed-in account. */
    public static final int ERROR_NOT_LOGIN = 401;

    private static final String PREFS_NAME = "carinfo_server";
    private static final String KEY_CARS = "cars";

    private static final CarInfoManager INSTANCE = new CarInfoManager();

    public static CarInfoManager getInstance() {
        return INSTANCE;
    }

    public void requestCarList(CarInfoCallback callback) {
        if (TextUtils.isEmpty(CommonConfigManager.getInstance().getBduss())) {
            answer(callback, null, ERROR_NOT_LOGIN);
            return;
        }
        answer(callback, load(), 0);
    }

    /** Changes the plate of the car with the given sid; "tag" 1 makes it the navigation car. */
    public void updateCar(HashMap<String, String> params, CarInfoCallback callback) {
        CarPlatform cars = load();
        CarPlatform.Cars car = find(cars, params.get("sid"));
        if (TextUtils.isEmpty(params.get("bduss")) || car == null) {
            answer(callback, null, car == null ? ERROR_NO_CAR : ERROR_NOT_LOGIN);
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
        if (TextUtils.isEmpty(params.get("bduss")) || car == null) {
            answer(callback, null, car == null ? ERROR_NO_CAR : ERROR_NOT_LOGIN);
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
        if (TextUtils.isEmpty(params.get("bduss"))) {
            reply(handler, ERROR_NOT_LOGIN, "{\"errno\":" + ERROR_NOT_LOGIN + "}");
            return;
        }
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
        reply(handler, 200, "{\"errno\":0,\"sid\":\"" + car.getSid() + "\"}");
    }

    /** The HTTP answer on the main thread: status 200 succeeds, any other fails. */
    private static void reply(final NirvanaJsonHttpResponseHandler handler, final int status, String json) {
        if (handler == null) {
            return;
        }
        final byte[] body = json.getBytes(Charset.forName("UTF-8"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == 200) {
                    handler.onSuccess(status, null, body);
                } else {
                    handler.onFailure(status, null, body, null);
                }
            }
        });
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
