/*
 * Receives cloud-control results for the "screenoutnavi" module, saves them through
 * CloudController, and reports which channel this build belongs to. register() must be called
 * before onCloudControlResult receives anything. getCompanyChannel reads a string resource and
 * maps it to one of two channel names.
 */
package com.baidu.baidunavis.control;

import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;

import org.json.JSONObject;

public class ScreenOutNaviControl implements CloudControlListener {

    private static final String MODULE_NAME = "screenoutnavi";
    private static final String CONFIG_KEY = "config";
    private static final String CHANNELS_KEY = "channels";
    private static final String COMPANY_KEY = "comp";
    private static final String OTHERS_CHANNEL = "others";
    private static final String HUAWEI_CHANNEL = "huawei";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ScreenOutNaviControl INSTANCE = new ScreenOutNaviControl();

    private ScreenOutNaviControl() {

    }

    public static ScreenOutNaviControl getInstance() {
        return INSTANCE;
    }

    public void register() {
        CloudController.getInstance().registerListener(MODULE_NAME, this);
    }

    public String getCompanyChannel() {
        String company = BaiduMapApplication.getInstance().getResources().getString(R.string.screenoutnavicompany);
        // The comparison is exact and case-sensitive: a resource value of "huawei" gives "huawei",
        // while "Huawei" or an empty string gives "others".
        return HUAWEI_CHANNEL.equals(company) ? HUAWEI_CHANNEL : OTHERS_CHANNEL;
    }

    @Override
    public void onCloudControlResult(String s, JSONObject jsonObject) {
        // Results with an empty module name, a null JSON object or another module's name are
        // dropped without being saved.
        if (!TextUtils.isEmpty(s) && jsonObject != null) {
            if (s.equals(MODULE_NAME)) {
                CloudController.getInstance().saveJson(s, jsonObject);
            }
        }
    }
}
