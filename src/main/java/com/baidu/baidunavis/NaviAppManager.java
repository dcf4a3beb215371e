package com.baidu.baidunavis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.entry.EntryController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.ui.BNNaviResultFragment;
import com.baidu.baidunavis.model.NaviGeoPoint;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.util.location.GpsLocationManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-side helper around the navigation engine: coordinate conversion between the map's
 * mercator units and navigation degrees, node building, the nodes of the current plan and the
 * app lifecycle.
 */
public class NaviAppManager {
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private static NaviAppManager sInstance;

    private final Map<String, Object> extras = new HashMap<>();
    private NaviNode startNode;
    private NaviNode endNode;
    private List<NaviNode> passNodes = new ArrayList<>();

    public static synchronized NaviAppManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaviAppManager();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public void init(Activity activity) {
        BNSettingManager.init(activity);
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void onAppStartup() {
    }

    /**
     * Map point (mercator units) to navigation degrees. With isNavi true the point is taken as
     * already in degrees. (0,0) is no point: it gives null, like a missing one.
     */
    public NaviPoint toNaviPoint(Point point, boolean isNavi) {
        if (point == null || (point.getDoubleX() == 0 && point.getDoubleY() == 0)) {
            return null;
        }
        if (isNavi) {
            return new NaviPoint(point.getDoubleX(), point.getDoubleY());
        }
        double[] ll = mcToGcj02(point.getDoubleX(), point.getDoubleY());
        return new NaviPoint(ll[0], ll[1]);
    }

    public NaviPoint convertPoint(Point point, boolean isNavi) {
        return toNaviPoint(point, isNavi);
    }

    public GeoPoint toGeoPoint(Point point, boolean isNavi) {
        return toNaviGeoPoint(point, isNavi);
    }

    public NaviGeoPoint toNaviGeoPoint(Point point, boolean isNavi) {
        NaviPoint p = toNaviPoint(point, isNavi);
        return p == null ? null : new NaviGeoPoint((int) (p.getX() * 1e6), (int) (p.getY() * 1e6));
    }

    public NaviNode createNode(NaviPoint point, String name, String uid) {
        NaviNode node = new NaviNode();
        node.point = point;
        if (point != null) {
            node.geoPoint = new NaviGeoPoint((int) (point.getX() * 1e6), (int) (point.getY() * 1e6));
        }
        node.name = name;
        node.keyword = name;
        node.uid = uid;
        return node;
    }

    public NaviNode createNaviNode(GeoPoint geoPoint, String name, String uid) {
        NaviNode node = new NaviNode();
        node.geoPoint = geoPoint;
        if (geoPoint != null) {
            node.point = new NaviPoint(geoPoint.getLongitudeE6() / 1e6, geoPoint.getLatitudeE6() / 1e6);
        }
        node.name = name;
        node.keyword = name;
        node.uid = uid;
        return node;
    }

    /** Remembers the nodes of the plan being started. */
    public void setRouteNodes(NaviNode start, NaviNode end, List<NaviNode> vias) {
        startNode = start;
        endNode = end;
        passNodes = vias == null ? new ArrayList<NaviNode>() : new ArrayList<>(vias);
    }

    public NaviNode getStartNode() {
        return startNode;
    }

    public NaviNode getEndNode() {
        return endNode;
    }

    public List<NaviNode> getPassNodes() {
        return passNodes;
    }

    public boolean isGpsEnabled() {
        android.location.LocationManager lm = (android.location.LocationManager) AppContext.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /** A GPS fix has been received. */
    public boolean isGpsAvailable() {
        return GpsLocationManager.getInstance().getLastGpsTime() > 0;
    }

    public int getCityCode() {
        return RouteHelper.getCurrentCityId();
    }

    /** Stored preferences from older versions were 0 for "default"; that becomes 1 (recommended). */
    public int convertPreferValue(int prefer) {
        return prefer <= 0 ? 1 : prefer;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void updateParam(String key, Object value) {
        extras.put(key, value);
    }

    /** A copy of the navigation parameters that putExtra and updateParam set. */
    public Map<String, Object> getNaviParam() {
        return new HashMap<>(extras);
    }

    public void setNaviParam(Map<String, Object> param) {
        extras.clear();
        extras.putAll(param);
    }

    public void dismissWaitingDialog() {
        MProgressDialog.dismiss();
    }

    public String getBduss() {
        return SapiAccountManager.getInstance().getSession("bduss", "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getBduss());
    }

    /** 0 when the engine is ready, -1 otherwise. */
    public int getEngineInitStatus() {
        return NaviManager.isEngineReady() ? 0 : -1;
    }

    public void onEngineInitFailed(Context context, int status) {
        showHint(context, "导航引擎初始化失败(" + status + ")");
    }

    public String getLoadFailedHint() {
        return "加载失败，请稍后重试";
    }

    public void showHint(Context context, String hint) {
        if (context != null && !TextUtils.isEmpty(hint)) {
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    }

    /** The home map page, where finished navigation pages lead back to. */
    public String getMapPageName() {
        return MapFramePage.class.getName();
    }

    /** Hands a map URL to the app's entry, as if another app had opened it. */
    public void openApi(Activity activity, String url) {
        if (activity instanceof BaseTask) {
            new EntryController((BaseTask) activity).handle(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Opens the login for the result, which page hears under requestCode; the login page always
     * returns to it, whatever needsBack asks.
     */
    public void launchForResult(Fragment page, boolean needsBack, int requestCode) {
        new PassSDKLoginUtil(null).startLogin(page.getActivity(), "show_qrcode", requestCode);
    }

    /** Shares the link with its title and description through the system's share targets. */
    public void share(Activity activity, String linkUrl, String imgUrl, String title, String desc) {
        if (activity == null || !isShareSupported()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, desc + " " + linkUrl);
        activity.startActivity(Intent.createChooser(send, title));
    }

    /** Whether some app on the device takes shared text. */
    public boolean isShareSupported() {
        Context context = AppContext.getContext();
        return context != null && new Intent(Intent.ACTION_SEND).setType("text/plain")
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens pageName in activity's page stack; without a page name activity comes to the front. */
    public void showActivityPage(FragmentActivity activity, String pageName, String pageTag, Bundle args) {
        if (pageName != null && activity instanceof BaseTask) {
            ((BaseTask) activity).navigateTo(pageName, pageTag, args);
        } else {
            activity.startActivity(new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    /** Builds the navigation result page's view again, so it shows the engine's current figures. */
    public void refreshNaviResult() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment page = fm.findFragmentByTag(BNNaviResultFragment.class.getName());
            if (page != null) {
                fm.beginTransaction().detach(page).attach(page).commitAllowingStateLoss();
            }
        }
    }

    public void onVoiceEventBegin(Activity activity) {
    }

    public void onVoiceEventEnd(Activity activity) {
    }

    /** Map mercator units to GCJ-02 degrees (inverse of the map's own offset). */
    private static double[] mcToGcj02(double x, double y) {
        double lng = Math.toDegrees(x / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        double bx = lng - 0.0065;
        double by = lat - 0.006;
        double z = Math.sqrt(bx * bx + by * by) - 0.00002 * Math.sin(by * X_PI);
        double theta = Math.atan2(by, bx) - 0.000003 * Math.cos(bx * X_PI);
        return new double[] {z * Math.cos(theta), z * Math.sin(theta)};
    }
}
