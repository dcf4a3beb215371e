// Stand-in for the navigation engine's route planner: keeps the preference and the entry; the session and route bytes are those of the engine's last plan.
package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.session.RoutePlanSession;
import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.LocData;


public class BNRoutePlaner {
    public static boolean forceOffline = false;
    public static boolean sSkipTabShow = false;

    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    public int planEntry;
    private int calcPreference = 1;

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    public void setSrcOpenApi(String src) {
    }

    public int getCalcPreference() {
        return calcPreference;
    }

    public void setCalcPreference(int prefer) {
        calcPreference = prefer;
        ((RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel")).setPrefer(prefer);
    }

    public int getEntry() {
        return planEntry;
    }

    public int getEntryType() {
        return planEntry;
    }

    /** Offline planning needs offline navigation data, which this device does not have. */
    public boolean canSwitchToOffline() {
        return false;
    }

    /** The session of the last plan, or null when nothing was planned. */
    public RoutePlanSession getRoutePlanSession() {
        Bundle last = BaiduNaviManager.getInstance().getLastRoutePlanResult();
        return last == null ? null : new RoutePlanSession();
    }

    public byte[] getRouteDataBytes(int type) {
        return BaiduNaviManager.getInstance().getRouteBytes();
    }

    public byte[] getRouteCarsData(int type) {
        return BaiduNaviManager.getInstance().getRouteBytes();
    }

    public byte[] getCarsBytes(int type) {
        return BaiduNaviManager.getInstance().getRouteBytes();
    }

    public byte[] getCarResultPbData() {
        return BaiduNaviManager.getInstance().getRouteBytes();
    }

    /**
     * Distance in metres between the given fix and the start of the last plan, or -1 when
     * either is unknown.
     */
    public int calcSpaceShift(LocData locData, boolean gcj) {
        double[] start = BaiduNaviManager.getInstance().getStartPoint();
        if (locData == null || !locData.isValid() || start == null) {
            return -1;
        }
        return (int) BaiduNaviManager.distance(new double[] {locData.longitude, locData.latitude}, start);
    }

    /** Marks the shown routes as redrawn. */
    public void notifyRouteRefreshed() {
    }

    /** 0 GPS off, 1 fix available, 2 on but no recent fix. */
    public void setGpsState(int state) {
    }

    /** The device heading the planner takes for the start direction, and how much it trusts it. */
    public void setSensorAngle(int angle, double weight) {
    }

    public void setSensorData(float x, float y, float z) {
    }

    /** Whether the current route was planned offline (only when the planner was forced offline). */
    public boolean isOfflineRoute() {
        return forceOffline;
    }
}
