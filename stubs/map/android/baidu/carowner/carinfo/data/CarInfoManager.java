// Stand-in for the car-info server: it cannot be reached, so every request ends in its failure callback.
package map.android.baidu.carowner.carinfo.data;

import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;

import java.io.IOException;
import java.util.HashMap;

public class CarInfoManager {

    /** Error number of an unreachable server. */
    public static final int ERROR_NETWORK = -1;

    private static final CarInfoManager INSTANCE = new CarInfoManager();

    public static CarInfoManager getInstance() {
        return INSTANCE;
    }

    public void requestCarList(CarInfoCallback callback) {
        fail(callback);
    }

    public void updateCar(HashMap<String, String> params, CarInfoCallback callback) {
        fail(callback);
    }

    public void deleteCar(HashMap<String, String> params, CarInfoCallback callback) {
        fail(callback);
    }

    public void addCarInfo(HashMap<String, String> params, NirvanaJsonHttpResponseHandler handler) {
        if (handler != null) {
            handler.sendFailureMessage(0, null, null, new IOException("car-info server unreachable"));
        }
    }

    private static void fail(CarInfoCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NETWORK);
        }
    }
}
