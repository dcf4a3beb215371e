/*
 * Sends car-unit notifications as system broadcasts: each public notify method picks an action and
 * a method key from NotifyActions and hands them, with an optional result string, to sendNotify.
 * The class holds no state, so calls may come in any order.
 */
package com.baidu.mapframework.autonotify;

import android.content.Context;
import android.content.Intent;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONObject;

/**
 * 车机接口，消息发送broadcast
 */
public class NotifySender {

    public void notifyRouteStart() {
        sendNotify(NotifyActions.routeInfoAction, NotifyActions.RouteKeys.routeStart, null);
    }

    public void notifyRouteEnd() {
        sendNotify(NotifyActions.routeInfoAction, NotifyActions.RouteKeys.routeEnd, null);
    }

    /**
     * A null count gives a broadcast with only the method field, the same shape as
     * notifyRouteStart.
     */
    public void notifyRouteCount(String count) {
        sendNotify(NotifyActions.routeInfoAction, NotifyActions.RouteKeys.routeCount, count);
    }

    public void notifyNaviStart() {
        sendNotify(NotifyActions.naviStatusAction, NotifyActions.NaviStatusKeys.naviStart, null);
    }

    public void notifyNaviEnd() {
        sendNotify(NotifyActions.naviStatusAction, NotifyActions.NaviStatusKeys.naviEnd, null);
    }

    public void notifyMapVersion(String version) {
        sendNotify(NotifyActions.mapInfoAction, NotifyActions.MapStateKeys.mapVersion, version);
    }

    public void notifyMapForeground() {
        sendNotify(NotifyActions.mapInfoAction, NotifyActions.MapStateKeys.mapForeground, null);
    }

    public void notifyMapBackground() {
        sendNotify(NotifyActions.mapInfoAction, NotifyActions.MapStateKeys.mapBackground, null);
    }

    /**
     * The method is not checked against NotifyActions keys; any string becomes the method field.
     */
    public void notifyNaviInduced(String method, String resultInfo) {
        sendNotify(NotifyActions.naviInducedAction, method, resultInfo);
    }

    /**
     * For example, notifyRouteCount("3") broadcasts routeInfoAction with extra "content" holding a
     * JSON object whose method is "ROUTE_COUNT" and result is "3".
     */
    private void sendNotify(String action, String method, String result) {
        try {
            Context mContext = AppContext.getContext();
            Intent intent = new Intent();
            intent.setAction(action);
            JSONObject informantion = new JSONObject();
            informantion.put("method", method);
            // When result is null the key is left out, so receivers see only method.
            if (result != null) {
                informantion.put("result", result);
            }
            intent.putExtra("content", informantion.toString());
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            LogUtil2.error("sendBroadcast", "sendBroadcast error", e);
        }
    }
}
