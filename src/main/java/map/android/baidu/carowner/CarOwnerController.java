/*
 * A lazily created singleton that handles three kinds of entry calls, each keyed by the "target"
 * string in a Bundle: startup, dispatch (open a page) and invoke (return data in a Bundle). It
 * shares the navigation plate and car type through CarPreferences. loadCarList fetches the car
 * list and saveDefaultPlate writes "plate" and "carType", which onInvoke reads back for
 * "request_navi_plate". Before each dispatch and invoke, syncIfNeeded sends the stored plate to
 * the server when the user is logged in and "isNeedSynchronized" is set. The flag is cleared only
 * on success, so a failed sync is retried on the next entry.
 */
package map.android.baidu.carowner;

import android.os.Bundle;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;

import map.android.baidu.carowner.util.DebugLog;
import map.android.baidu.carowner.util.CarPreferences;
import map.android.baidu.carowner.carinfo.data.CarInfoManager;
import map.android.baidu.carowner.carinfo.data.CarInfoCallback;
import map.android.baidu.carowner.carinfo.page.AddCarPage;
import map.android.baidu.carowner.carinfo.page.CarListPage;
import map.android.baidu.carowner.carinfo.page.UpdateCarPage;
import map.android.baidu.carowner.nirvana.config.NirvanaScheduleProvider;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 车主 Controller
 */
public class CarOwnerController {

    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static CarOwnerController instance;
    /**
     * Set to true when onInvoke describes a page and to false when onDispatch opens one, so it
     * records which of the two paths handled the latest page target.
     */
    private boolean navigating = false;

    public static CarOwnerController getInstance() {
        if (instance == null) {
            instance = new CarOwnerController();
        }
        return instance;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * The target defaults to "", so a missing key does nothing. Only the cold-start target, with a
     * logged-in user, refreshes the stored plate.
     */
    public void onStartup(Bundle args) {
        String target = args.getString("target", "");
        if ("navi_startup_carowner".equals(target)) {
            // 处理冷启请求
            boolean isLogin = AccountManager2.getInstance().isLogin();
            if (isLogin) {
                loadCarList();
            }
        }
    }

    /**
     * The sync check runs before the target test, so any dispatch can start a sync, even one with
     * an unknown target.
     */
    public void onDispatch(Bundle args) {
        // 每次入口触发都确保完成了一次同步决策
        syncIfNeeded();

        String target = args.getString("target", "");
        if (isNaviPlatePage(target)) {
            navigating = false;
            if ("add_navi_plate_page".equals(target)) {
                Bundle mBundle = new Bundle();
                // Every page is opened with an empty Bundle, so UpdateCarPage gets no plate
                // argument from this path.
                CarOwnerEntity.navigateTo(CarOwnerEntity.comId, AddCarPage.class.getName(), null, mBundle);
            } else if ("modify_navi_plate_page".equals(target)) {
                Bundle mBundle = new Bundle();
                CarOwnerEntity.navigateTo(CarOwnerEntity.comId, UpdateCarPage.class.getName(), null, mBundle);
            } else if ("switch_navi_plate_page".equals(target)) {
                Bundle mBundle = new Bundle();
                CarOwnerEntity.navigateTo(CarOwnerEntity.comId, CarListPage.class.getName(), null, mBundle);
            }
        }
    }

    /**
     * Unknown targets get back an empty Bundle. Page targets are described (page class, component
     * id, a null tag and empty page args) rather than opened, which leaves the navigation to the
     * caller.
     */
    public Bundle onInvoke(Bundle args) {
        // 按需同步车辆信息
        syncIfNeeded();
        String target = args.getString("target", "");
        Bundle resultBundle = new Bundle();
        if ("request_navi_plate".equals(target)) {
            // These are the values saveDefaultPlate last stored, so they may be stale until
            // loadCarList has completed.
            int carType = CarPreferences.getInstance().getInt("carType");
            String plate = CarPreferences.getInstance().getString("plate");
            resultBundle.putInt("carType", carType);
            resultBundle.putString("navigationPlate", plate);
            DebugLog.debug("carowner_dev", "给导航反馈的车牌号为：" + plate + " carType：" + carType);
        } else if (isNaviPlatePage(target)) {
            navigating = true;
            Bundle mBundle = new Bundle();
            if ("add_navi_plate_page".equals(target)) {
                // 添加数据 页面
                resultBundle.putString("pageClsName", AddCarPage.class.getName());
            } else if ("modify_navi_plate_page".equals(target)) {
                // 修改车牌
                resultBundle.putString("pageClsName", UpdateCarPage.class.getName());
            } else if ("switch_navi_plate_page".equals(target)) {
                // 车牌列表页面
                resultBundle.putString("pageClsName", CarListPage.class.getName());
            }
            resultBundle.putString("componentId", CarOwnerEntity.comId);
            resultBundle.putString("pageTagString", null);
            resultBundle.putBundle("pageArgs", mBundle);
        }
        return resultBundle;
    }

    /**
     * The request is asynchronous. On failure the stored plate and car type stay as they were.
     */
    private void loadCarList() {
        CarInfoManager.getInstance().requestCarList(new CarInfoCallback() {
            @Override
            public void onSuccess(int msgId, MessageMicro data) {
                // A null result passes through the cast and is ignored by saveDefaultPlate.
                CarPlatform carPlatform = (CarPlatform) data;
                saveDefaultPlate(carPlatform);
            }

            @Override
            public void onFailure(int msgId) {
            }
        });
    }

    /**
     * Picks the first car with tag 1, otherwise the last car with carDefault 1 seen before the
     * loop stops. For example, [A default, B default] stores B, and [A default, B tag] stores B.
     * An empty list, or one with neither flag, stores "" and 0. A null list writes nothing.
     */
    private void saveDefaultPlate(CarPlatform carPlateList) {
        if (carPlateList != null) {
            CarPlatform.Cars tagCars = null;
            CarPlatform.Cars defaultCars = null;

            // 优先使用导航车牌，没有设置导航车牌的情况下，使用默认车牌
            for (int i = 0; i < carPlateList.getCarsList().size(); i++) {
                CarPlatform.Cars cars = carPlateList.getCars(i);
                if (cars.getTag() == 1) {
                    tagCars = cars;
                    break;
                }
                if (cars.getCarDefault() == 1) {
                    defaultCars = cars;
                }
            }

            if (tagCars != null) {
                CarPreferences.getInstance().putString("plate", tagCars.getPlate());
                CarPreferences.getInstance().putInt("carType", tagCars.getCarType());
            } else if (defaultCars != null) {
                CarPreferences.getInstance().putString("plate", defaultCars.getPlate());
                CarPreferences.getInstance().putInt("carType", defaultCars.getCarType());
            } else {
                CarPreferences.getInstance().putString("plate", "");
                CarPreferences.getInstance().putInt("carType", 0);
            }

        }
    }

    private void syncIfNeeded() {
        boolean isLogin = AccountManager2.getInstance().isLogin();
        // Only requestSyncCarInfo's success callback clears this flag, so until then every entry
        // repeats the request.
        boolean isNeedSync = CarPreferences.getInstance().getBoolean("isNeedSynchronized");
        if (isLogin && isNeedSync) {
            startSync();
        }
    }

    private void startSync() {
        requestSyncCarInfo();
    }

    /**
     * Sends the stored plate with tag "1", the same tag value that saveDefaultPlate treats as the
     * navigation plate.
     */
    private void requestSyncCarInfo() {
        HashMap<String, String> addCarInfoParam = new HashMap<String, String>();
        addCarInfoParam.put("tag", "1");
        addCarInfoParam.put("plate", CarPreferences.getInstance().getString("plate"));
        addCarInfoParam.put("bduss", AccountManager2.getInstance().getBduss());

        ScheduleConfig config = NirvanaScheduleProvider.getInstance().getScheduleConfig();
        CarInfoManager.getInstance().addCarInfo(addCarInfoParam, new NirvanaJsonHttpResponseHandler(Module.CAR_OWNER, config) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Clearing the flag here stops syncIfNeeded from sending again.
                CarPreferences.getInstance().putBoolean("isNeedSynchronized", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Leaves "isNeedSynchronized" set, so the next dispatch or invoke retries.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Comparing against the literals means a null target returns false instead of throwing.
     */
    private boolean isNaviPlatePage(String target) {
        return "add_navi_plate_page".equals(target)
                || "modify_navi_plate_page".equals(target)
                || "switch_navi_plate_page".equals(target);
    }
}
