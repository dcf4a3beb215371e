// Stand-in for the navigation engine core: keeps engine, route-plan and guidance state and tells a listener when guidance starts or ends; routes are straight legs between the given points, distance and time computed from coordinates; a long route names the cities of the offline city table that it passes.
package com.baidu.baidunavis.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.MultiNavi;
import com.baidu.entity.pb.NaviContent;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.ByteStringMicro;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {
    /** Message sent to the route handler when a plan succeeds; obj holds "pb_data". */
    public static final int MSG_ROUTE_PLAN_DONE = 1002;
    /** Message sent to the route handler when a plan fails; arg1 is the error code. */
    public static final int MSG_ROUTE_PLAN_FAILED = 1003;
    /** A start, via or end point is missing. */
    public static final int ERROR_NODE_MISSING = 5000;
    /** Start and end are too close to drive. */
    public static final int ERROR_TOO_CLOSE = 5002;
    /** Shortest route worth planning, in metres. */
    private static final double MIN_DISTANCE = 50;
    /** Routes longer than this, in metres, are long-distance routes. */
    private static final double LONG_DISTANCE = 300000;
    /** A city of the table counts as passed when the route comes this close to its centre, in metres. */
    private static final double VIA_CITY_RANGE = 100000;
    /** Assumed average speed in m/s for the time estimate. */
    private static final double AVERAGE_SPEED = 40 / 3.6;

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private boolean engineReady;
    private boolean navigating;
    private long guidanceStartTime;
    private WeakReference<Activity> activityRef;
    private Handler routeHandler;
    private Bundle lastRoutePlanResult;
    private byte[] routeBytes;
    private int selectedRoute;
    /** Start, vias and end of the current plan, as {longitude, latitude} pairs. */
    private final List<double[]> routePoints = new ArrayList<>();
    private String destinationName;
    private GuidanceListener guidanceListener;

    /** Told on the main thread when guidance starts (true) or ends (false), whoever starts or ends it. */
    public interface GuidanceListener {
        void onGuidanceChanged(boolean navigating);
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public boolean initEngine(Activity activity) {
        activityRef = new WeakReference<>(activity);
        engineReady = true;
        return true;
    }

    public boolean isEngineReady() {
        return engineReady;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void setRouteHandler(Handler handler) {
        routeHandler = handler;
    }

    /**
     * Plans a car route through the given points ({longitude, latitude} in GCJ-02 degrees, start
     * first, null for a missing point): one straight leg per pair of points, distance on the
     * sphere, time at an average speed. The result is a Cars message packed under "pb_data";
     * the route handler gets {@link #MSG_ROUTE_PLAN_DONE} with the bundle, or
     * {@link #MSG_ROUTE_PLAN_FAILED} with the error code (5000 missing point, 5002 start and end
     * too close). A preference of 0 or below plans with the one the planner was given last.
     */
    public Bundle routePlan(List<double[]> points, List<String> names, List<String> uids, int prefer) {
        routePoints.clear();
        selectedRoute = 0;
        routeBytes = null;
        if (prefer <= 0) {
            prefer = BNRoutePlaner.getInstance().getCalcPreference();
        }
        Bundle result = new Bundle();
        result.putInt("prefer", prefer);
        int error = 0;
        if (points.size() < 2) {
            error = ERROR_NODE_MISSING;
        }
        for (double[] p : points) {
            if (p == null || (p[0] == 0 && p[1] == 0)) {
                error = ERROR_NODE_MISSING;
                break;
            }
        }
        if (error == 0) {
            routePoints.addAll(points);
            if (totalDistance(routePoints) < MIN_DISTANCE) {
                error = ERROR_TOO_CLOSE;
                routePoints.clear();
            }
        }
        result.putBoolean("success", error == 0);
        result.putInt("err", error);
        if (error == 0) {
            routeBytes = ProtobufUtils.pack(Collections.singletonList(buildCars(points, names, uids, prefer)));
            destinationName = names.get(names.size() - 1);
            result.putInt("distance", (int) totalDistance(routePoints));
            result.putInt("time", (int) (totalDistance(routePoints) / AVERAGE_SPEED));
            result.putByteArray("pb_data", routeBytes);
        }
        lastRoutePlanResult = result;
        if (routeHandler != null) {
            Message msg = routeHandler.obtainMessage(error == 0 ? MSG_ROUTE_PLAN_DONE : MSG_ROUTE_PLAN_FAILED);
            msg.arg1 = error;
            if (error == 0) {
                Bundle data = new Bundle();
                data.putByteArray("pb_data", routeBytes);
                msg.obj = data;
            }
            msg.sendToTarget();
        }
        return result;
    }

    /**
     * The travel-time request: measures the route through the points as routePlan does, without
     * touching the current plan or the route handler. "pb_data" holds a NaviContent whose
     * MultiNavi stream is an Mrtl: distance and duration, and one traffic entry per leg with
     * status 0 (this engine knows no traffic). Null when routePlan would fail.
     */
    public Bundle requestTravelTime(List<double[]> points) {
        for (double[] p : points) {
            if (p == null || (p[0] == 0 && p[1] == 0)) {
                return null;
            }
        }
        double total = totalDistance(points);
        if (points.size() < 2 || total < MIN_DISTANCE) {
            return null;
        }
        Mrtl.Content.Traffic traffic = new Mrtl.Content.Traffic();
        for (int i = 1; i < points.size(); i++) {
            traffic.addLength((int) distance(points.get(i - 1), points.get(i))).addStatus(0);
        }
        Mrtl mrtl = new Mrtl().addContent(new Mrtl.Content().setRetCode(0).setTraffic(traffic)
                .setRoute(new Mrtl.Content.Route().setDistance((int) total).setDuration((int) (total / AVERAGE_SPEED))));
        MultiNavi multiNavi = new MultiNavi().setMultianviStream(ByteStringMicro.copyFrom(mrtl.toByteArray()));
        NaviContent content = new NaviContent().setOut(ByteStringMicro.copyFrom(multiNavi.toByteArray()));
        Bundle result = new Bundle();
        result.putByteArray("pb_data", ProtobufUtils.pack(Collections.singletonList(content)));
        return result;
    }

    /** The packed result of the last successful plan, or null. */
    public byte[] getRouteBytes() {
        return routeBytes;
    }

    private static Cars buildCars(List<double[]> points, List<String> names, List<String> uids, int prefer) {
        Cars.Option option = new Cars.Option();
        Cars.Content content = new Cars.Content();
        Cars.Content.Routes route = new Cars.Content.Routes();
        int[][] mc = new int[points.size()][];
        for (int i = 0; i < points.size(); i++) {
            Point p = CoordinateUtil.gcj02Tobd09mc(points.get(i)[0], points.get(i)[1]);
            mc[i] = new int[] {p.getIntX(), p.getIntY()};
        }
        String startName = nameAt(names, 0);
        option.setStartName(startName);
        option.setStart(new Cars.Option.Start().addSpt(mc[0][0]).addSpt(mc[0][1])
                .setWd(startName).setUid(nameAt(uids, 0)));
        for (int i = 1; i < points.size(); i++) {
            option.addEnd(new Cars.Option.End().addSpt(mc[i][0]).addSpt(mc[i][1])
                    .setWd(nameAt(names, i)).setUid(nameAt(uids, i)));
            double d = distance(points.get(i - 1), points.get(i));
            content.addSteps(new Cars.Content.Steps().addSpath(mc[i - 1][0]).addSpath(mc[i - 1][1])
                    .addSpath(mc[i][0]).addSpath(mc[i][1]));
            route.addLegs(new Cars.Content.Routes.Legs().setDistance((int) d)
                    .setDuration((int) (d / AVERAGE_SPEED))
                    .addStepis(new Cars.Content.Routes.Legs.Stepis().setS(i - 1).setN(1)));
        }
        option.setEndName(nameAt(names, points.size() - 1));
        option.setIsLongDistance(totalDistance(points) > LONG_DISTANCE ? 1 : 0);
        if (option.getIsLongDistance() == 1) {
            content.addLongDistanceInfo(viaCities(points));
        }
        route.setMrsl(Integer.toHexString(java.util.Arrays.deepHashCode(mc)) + "_" + prefer);
        content.addRoutes(route);
        return new Cars().setOption(option).setContent(content);
    }

    /**
     * The offline city table's cities that the straight legs pass within VIA_CITY_RANGE, ordered by
     * the distance along the route to the point nearest their centre (at least 1 m: the app drops a
     * city at 0); the nearer the route, the lower (better) the priority.
     */
    private static Cars.Content.LongDistanceInfo viaCities(List<double[]> points) {
        List<Cars.Content.LongDistanceInfo.ViaCityInfo> cities = new ArrayList<>();
        for (CityIdLookup.City city : CityIdLookup.getCities()) {
            double[] centre = {city.lng, city.lat};
            double best = VIA_CITY_RANGE, along = -1, start = 0;
            for (int i = 1; city.type == 2 && i < points.size(); i++) {
                double[] a = points.get(i - 1), b = points.get(i);
                double k = Math.cos(Math.toRadians((a[1] + b[1]) / 2));
                double dx = (b[0] - a[0]) * k, dy = b[1] - a[1];
                double t = dx == 0 && dy == 0 ? 0 : ((centre[0] - a[0]) * k * dx + (centre[1] - a[1]) * dy) / (dx * dx + dy * dy);
                t = Math.max(0, Math.min(1, t));
                double off = distance(new double[] {a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])}, centre);
                if (off <= best) {
                    best = off;
                    along = start + t * distance(a, b);
                }
                start += distance(a, b);
            }
            if (along >= 0) {
                Point c = city.center();
                cities.add(new Cars.Content.LongDistanceInfo.ViaCityInfo().setCityName(city.name).setCityId(city.id)
                        .setCityDistanceFromStart(Math.max(1, (int) along)).setDuration((int) (along / AVERAGE_SPEED))
                        .setPriority((int) (best / 10000))
                        .setPoint(new Cars.Content.LongDistanceInfo.Point().setX(c.getIntX()).setY(c.getIntY())));
            }
        }
        Collections.sort(cities, new java.util.Comparator<Cars.Content.LongDistanceInfo.ViaCityInfo>() {
            @Override
            public int compare(Cars.Content.LongDistanceInfo.ViaCityInfo a, Cars.Content.LongDistanceInfo.ViaCityInfo b) {
                return a.getCityDistanceFromStart() - b.getCityDistanceFromStart();
            }
        });
        Cars.Content.LongDistanceInfo info = new Cars.Content.LongDistanceInfo();
        for (Cars.Content.LongDistanceInfo.ViaCityInfo city : cities) {
            info.addViaCityInfo(city);
        }
        return info;
    }

    private static String nameAt(List<String> list, int i) {
        String s = list != null && i < list.size() ? list.get(i) : null;
        return s == null ? "" : s;
    }

    public void cancelRoutePlan() {
        lastRoutePlanResult = null;
        routeBytes = null;
    }

    public Bundle getLastRoutePlanResult() {
        return lastRoutePlanResult;
    }

    public void selectRoute(int index) {
        selectedRoute = index;
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    /** The bounds of the planned points in degrees: left, top, right, bottom. */
    public void getRouteRects(List<Bundle> out) {
        if (routePoints.isEmpty()) {
            return;
        }
        double left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
        double top = -Double.MAX_VALUE, bottom = Double.MAX_VALUE;
        for (double[] p : routePoints) {
            left = Math.min(left, p[0]);
            right = Math.max(right, p[0]);
            top = Math.max(top, p[1]);
            bottom = Math.min(bottom, p[1]);
        }
        Bundle b = new Bundle();
        b.putDouble("left", left);
        b.putDouble("top", top);
        b.putDouble("right", right);
        b.putDouble("bottom", bottom);
        out.add(b);
    }

    /** Starts guidance along the current plan; false when there is no plan. */
    public boolean startGuidance() {
        boolean was = navigating;
        navigating = routePoints.size() >= 2;
        guidanceStartTime = System.currentTimeMillis();
        if (navigating != was) {
            reportGuidance(navigating);
        }
        return navigating;
    }

    public void setGuidanceListener(GuidanceListener listener) {
        guidanceListener = listener;
    }

    private void reportGuidance(final boolean on) {
        final GuidanceListener listener = guidanceListener;
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onGuidanceChanged(on);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGuidanceChanged(on);
                }
            });
        }
    }

    /** When the last guidance started, in ms. */
    public long getGuidanceStartTime() {
        return guidanceStartTime;
    }

    public void stopGuidance() {
        if (navigating) {
            navigating = false;
            reportGuidance(false);
        }
    }

    public boolean isNavigating() {
        return navigating;
    }

    public String getDestinationName() {
        return destinationName;
    }

    /** Replaces the end of the current plan. */
    public void changeDestination(double[] end, String name) {
        if (end == null) {
            return;
        }
        if (routePoints.size() >= 2) {
            routePoints.set(routePoints.size() - 1, end);
        } else {
            routePoints.add(end);
        }
        destinationName = name;
    }

    /** Start, vias and end of the current plan as {longitude, latitude}. */
    public List<double[]> getRoutePoints() {
        return new ArrayList<>(routePoints);
    }

    /** The start of the current plan as {longitude, latitude}, or null. */
    public double[] getStartPoint() {
        return routePoints.isEmpty() ? null : routePoints.get(0);
    }

    /** Remaining straight-line distance in metres from the first point through the rest. */
    public int getRemainDistance() {
        return (int) totalDistance(routePoints);
    }

    /** Remaining time in seconds at the assumed average speed. */
    public int getRemainTime() {
        return (int) (totalDistance(routePoints) / AVERAGE_SPEED);
    }

    public void release() {
        navigating = false;
        engineReady = false;
        routePoints.clear();
        lastRoutePlanResult = null;
    }

    private static double totalDistance(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            sum += distance(points.get(i - 1), points.get(i));
        }
        return sum;
    }

    /** Great-circle distance in metres between two {longitude, latitude} points. */
    public static double distance(double[] a, double[] b) {
        double r = 6371000;
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
