/*
 * Facade over the platform cloud-control manager. Lookups pass straight through to the manager,
 * while data requests and listener registration and unregistration are queued on the cloud-control
 * module's executor with the data schedule, so they run later rather than on the caller's thread.
 * It also keeps a lazily built preferences store named simple_redis, where listeners save the JSON
 * each key last delivered and read it back.
 */
package com.baidu.mapframework.common.cloud;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudController {

    public static CloudController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CloudController() {
    }

    public boolean handleFirstLaunch(boolean bFirstLaunch) {
        return CloudControlManager.getInstance().handleFirstLaunch(bFirstLaunch);
    }

    /**
     * The manager is fetched now, on the calling thread, but its request runs later inside the
     * queued task.
     */
    public void requestCloudData() {
        final CloudControlManager manager =
            CloudControlManager.getInstance();
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                manager.requestCloudData();
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Null until the first saveJson or getJson call builds it from the app context.
     */
    private Preferences preferences;

    private static final String PREFS_NAME = "simple_redis";

    /**
     * Stores jsonObject under key in the simple_redis store, which getJson reads with the same
     * key.
     */
    public void saveJson(String key, JSONObject jsonObject) {
        if (preferences == null) {
            preferences = Preferences.build(AppContext.getContext(), PREFS_NAME);
        }
        preferences.putJSON(key, jsonObject);
    }

    /**
     * Reads back what saveJson stored under key; the switch, UI module and mainpage controllers
     * treat a null result as no data yet.
     */
    public JSONObject getJson(String key) throws JSONException {
        if (preferences == null) {
            preferences = Preferences.build(AppContext.getContext(), PREFS_NAME);
        }
        return preferences.getJSON(key);
    }

    public boolean hasKey(String command) {
        return CloudControlManager.getInstance().hasKey(command);
    }

    public boolean isKeyEnabled(String command) {
        return CloudControlManager.getInstance().isKeyEnabled(command);
    }

    /**
     * save cloud data
     */
    public void saveCloudData(String cloudKey, final String jsonContent) {
        CloudControlManager.getInstance().saveCloudData(cloudKey, jsonContent);
    }

    /**
     * 注册一个监听器
     */
    public boolean registerListener(final String key,
        final CloudControlListener listener) {
        // Registration runs on the executor, so the listener may not be registered yet when this
        // returns; any exception is logged and dropped.
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    CloudControlManager.getInstance().registerListener(key, listener);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "got exception when regCloudControlListener......");
                }
            }
        }, ScheduleConfig.forData());
        // Always true, even if registration later throws, because the outcome is not known yet.
        return true;
    }

    /**
     * 反注册一个监听器
     */
    public boolean unregisterListener(final String key,
        final CloudControlListener listener) {
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    CloudControlManager.getInstance().unregisterListener(key, listener);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "got exception when unRegCloudControlListener......");
                }
            }
        }, ScheduleConfig.forData());
        // Same as registerListener: true only means the task was queued.
        return true;
    }

    private static final String TAG = "CloudController";

    private static class SingletonHolder {
        static final CloudController INSTANCE = new CloudController();
    }
}
