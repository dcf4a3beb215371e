// Stand-in for the user data centre: home/company kept in SharedPreferences on the device, observers told of changes.
package com.baidu.mapframework.mertialcenter;

import android.content.Context;

import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.mapframework.mertialcenter.model.UdcObserver;
import com.baidu.platform.comapi.AppContext;

import java.util.ArrayList;
import java.util.List;

public class UdcCenter {

    private static final String PREFS_NAME = "udc_center";
    private static final String KEY_MODEL = "udc_model";

    private static final List<UdcObserver> OBSERVERS = new ArrayList<>();
    private static UdcModel cached;

    public static synchronized UdcModel getData(String[] keys) {
        if (cached == null) {
            Context context = AppContext.getContext();
            String json = context == null ? null
                    : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MODEL, null);
            cached = UdcModel.fromJson(json);
        }
        return cached;
    }

    public static void update(UdcModel changes) {
        UdcModel model;
        List<UdcObserver> observers;
        synchronized (UdcCenter.class) {
            model = getData(null);
            model.merge(changes);
            Context context = AppContext.getContext();
            if (context != null) {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_MODEL, model.toJson()).apply();
            }
            observers = new ArrayList<>(OBSERVERS);
        }
        for (UdcObserver observer : observers) {
            observer.onUdcModelChanged(model);
        }
        MaterialCenter.notifyDataChanged(model);
    }

    public static synchronized void registerListener(String[] keys, UdcObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static synchronized void unregisterListener(UdcObserver observer) {
        OBSERVERS.remove(observer);
    }
}
