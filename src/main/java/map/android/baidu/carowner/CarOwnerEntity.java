/*
 * A component entity that handles framework requests for the same targets as CarOwnerController.
 * Each handler first calls refreshContext, which copies the framework's component id and token
 * into public static fields and starts a server sync when the user is logged in and
 * "isNeedSynchronized" is set. The cold-start request goes to CarStartupHandler, then an
 * asynchronous car-list fetch stores the chosen plate and car type in CarPreferences.
 * "request_navi_plate" invocations read those values back. Page targets are either opened through
 * navigateTo or described in the returned Bundle. CarOwnerController reads the static comId too,
 * so its page navigation uses whatever value the last refresh here left.
 */
package map.android.baidu.carowner;

import android.os.Bundle;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;

import map.android.baidu.carowner.util.DebugLog;
import map.android.baidu.carowner.util.CarPreferences;
import map.android.baidu.carowner.util.CarStartupHandler;
import map.android.baidu.carowner.carinfo.data.CarInfoManager;
import map.android.baidu.carowner.carinfo.data.CarInfoCallback;
import map.android.baidu.carowner.carinfo.page.AddCarPage;
import map.android.baidu.carowner.carinfo.page.CarListPage;
import map.android.baidu.carowner.carinfo.page.UpdateCarPage;
import map.android.baidu.carowner.nirvana.config.NirvanaScheduleProvider;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 车主Entity
 */
public class CarOwnerEntity extends ComEntity {
    
    /**
     * Holds this literal until the first refreshContext replaces it with getComId(). It is mutable
     * and shared with CarOwnerController.
     */
    public static String comId = "map.android.baidu.carowner";
    /**
     * Stays null until the first refreshContext runs.
     */
    public static ComToken comToken;

    /**
     * Runs first in each handler, so comId is current before navigateTo or the "componentId"
     * result uses it.
     */
    private void refreshContext() {
        comId = getComId();
        comToken = getComToken();
        // 刷新上下文后，按需同步车辆信息
        syncCarInfoIfNeeded();
    }
    
    /**
     * Returns the incoming session unchanged. For the startup target, CarStartupHandler gets the
     * response handler before the car list is requested. Other targets only refresh the context.
     */
    @Override
    public Session handleRequest(ComRequest request, ComResponseHandler<?> responseHandler, Session session) {
        refreshContext();
        String target = request.getParams().getTargetParameter();
        if ("navi_startup_carowner".equals(target)) {
            // 处理冷启请求
            handleStartup(responseHandler, session);
            loadCarList();
        }

        return session;
    }
    
    /**
     * Returns true for every target, including ones it does not recognise.
     */
    @Override
    public boolean handleDispatch(ComRequest request) {
        refreshContext();
        String target = request.getParams().getTargetParameter();
        if (isNaviPlatePage(target)) {
            Bundle mBundle = null;

            if ("add_navi_plate_page".equals(target)) {
                // 添加数据 页面
                mBundle = new Bundle();
                navigateTo(comId, AddCarPage.class.getName(), null, mBundle);
            } else if ("modify_navi_plate_page".equals(target)) {
                // 修改车牌
                mBundle = new Bundle();
                // Only the modify page gets an argument: the plate saveDefaultPlate last stored.
                // The other pages get an empty Bundle.
                String plate = CarPreferences.getInstance().getString("plate");
                mBundle.putString("plate", plate);
                navigateTo(comId, UpdateCarPage.class.getName(), null, mBundle);
            } else if ("switch_navi_plate_page".equals(target)) {
                // 车牌列表页面
                mBundle = new Bundle();
                navigateTo(comId, CarListPage.class.getName(), null, mBundle);
            }
        }

        return true;
    }

    /**
     * Refreshes the context, which may start a sync, and returns false without touching the
     * session.
     */
    @Override
    public boolean handleCancelRequest(Session session) {
        refreshContext();
        return false;
    }

    /**
     * Unknown targets get an empty Bundle. Page targets are described rather than opened, using
     * the comId just refreshed, and pageArgs is always an empty Bundle.
     */
    @Override
    public Bundle handleInvoke(ComRequest request) {
        refreshContext();
        String target = request.getParams().getTargetParameter();
        Bundle resultBundle = new Bundle();
        if ("request_navi_plate".equals(target)) {
            // Returns the values stored by saveDefaultPlate after the last successful car-list
            // fetch.
            int carType = CarPreferences.getInstance().getInt("carType");
            String plate = CarPreferences.getInstance().getString("plate");
            resultBundle.putInt("carType", carType);
            resultBundle.putString("navigationPlate", plate);
            DebugLog.debug("carowner_dev", "给导航反馈的车牌号为：" + plate + " carType：" + carType);
        } else if (isNaviPlatePage(target)) {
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
            resultBundle.putString("componentId", comId);
            resultBundle.putString("pageTagString", null);
            resultBundle.putBundle("pageArgs", mBundle);
        }
        return resultBundle;
    }

    /**
     * Nothing is released, so the static comId and comToken keep their last values.
     */
    @Override
    public void doRelease() {
    }

    /**
     * 在入口触发后，如果登录状态下检测到需要同步，自动发起同步
     */
    private void syncCarInfoIfNeeded() {
        // The flag is cleared only by the success callback in requestSyncCarInfo, so every handler
        // call repeats the request until one succeeds.
        boolean isLogin = AccountManager2.getInstance().isLogin();
        boolean isNeedSync = CarPreferences.getInstance().getBoolean("isNeedSynchronized");
        if (isLogin && isNeedSync) {
            startSync();
        }
    }

    /**
     * Asynchronous: the stored plate changes only when the callback succeeds. Failures are ignored
     * and keep the old values.
     */
    private void loadCarList() {
        CarInfoManager.getInstance().requestCarList(new CarInfoCallback() {
            @Override
            public void onSuccess(int msgId, MessageMicro data) {
                CarPlatform carPlatform = (CarPlatform) data;
                saveDefaultPlate(carPlatform);
            }

            @Override
            public void onFailure(int msgId) {
            }
        });
    }

    /**
     * Tag 1 wins over carDefault 1. For [A default, B tag], the loop stores B and stops. For [A
     * default, C default], C overwrites A and C is stored. With no flagged car, or an empty list,
     * it stores "" and 0. A null list leaves the preferences unchanged.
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

    private void startSync() {
        // Only delegates, so any sync start goes through requestSyncCarInfo.
        requestSyncCarInfo();
    }

    /**
     * 处理冷启动
     */
    private void handleStartup(ComResponseHandler<?> responseHandler, Session session) {
        // The framework session and response handler go to CarStartupHandler before loadCarList is
        // called in handleRequest.
        CarStartupHandler.handle(responseHandler, session);
    }
    
    /**
     * The three page targets shared by handleDispatch and handleInvoke. A null target yields
     * false.
     */
    private boolean isNaviPlatePage(String target) {
        return "add_navi_plate_page".equals(target)
                || "modify_navi_plate_page".equals(target)
                || "switch_navi_plate_page".equals(target);
    }

    /**
     * Sends the stored plate with tag "1", the tag value saveDefaultPlate prefers, together with
     * the account's bduss.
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
                // Clearing the flag ends the retries made from syncCarInfoIfNeeded.
                CarPreferences.getInstance().putBoolean("isNeedSynchronized", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The flag stays set, so the next handler call sends the request again.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
