/*
 * Keeps one shared instance that fetches location-based recommendation data and draws it on the
 * map's dynamic POI overlay. Location fixes go through a throttle that checks elapsed time and
 * distance since the last fetch. A fix that passes starts a background HTTP request, and an
 * accepted response is cached and pushed to the overlay. Cloud-control results under "smartrecomm"
 * switch location updates on or off and tune the interval and distance thresholds in GlobalConfig.
 * The lifecycle calls attach or detach the location listener and redraw or hide the overlay, while
 * lastUpdateTime, lastLocation and retryCount are shared between the throttle and the response
 * handler.
 */
package com.baidu.mapframework.common.mapview;

import android.net.Uri;

import com.baidu.baidumaps.poi.overlay.PoiOverlayHelper;
import com.baidu.mapframework.common.cloud.CloudController;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐图层控制器
 */
public class RecommendModel implements LocationChangeListener, CloudControlListener {
    private static final String TAG = "RecommendModel";
    public static RecommendModel instance;
    /**
     * Position of the last fetch that counts as done. It is zeroed after a failure that may still
     * be retried, so the next distance check is measured from (0,0).
     */
    private Point lastLocation = new Point();
    private static final String SMART_RECOMM_KEY = "smartrecomm";
    /**
     * Millisecond timestamp, set when a request is approved and again when a response is accepted.
     * Setting it to 0 lets the next fix pass the time check at once.
     */
    private long lastUpdateTime;
    public static final String SCHEME = UrlProviderFactory.getUrlProvider().getScheme();
    public static final String HOST = "ps.map.example";
    public static final String PATH = "/locadvert/";
    public static final String HTTP_QT_KEY = "qt";
    public static final String HTTP_QT_VALUE = "locadvertise";
    private static final int TIMEOUT_MS = 10000;
    /**
     * One minute in milliseconds. The cloud "min" value is multiplied by it, so "2.5" gives 150000
     * ms.
     */
    private static final Long BASE_UPDATE_TIME = 60*1000L;
    PoiDynamicMapOverlay dynamicOverlay;
    /**
     * Last accepted payload, replayed by resetMapLayer on resume and dropped when cloud control
     * sends "ad" = "0".
     */
    private byte[] cachedData;
    /**
     * Counts request attempts since the last accepted response. It is reset only in onSuccess.
     */
    private int retryCount = 0;
    private static final int RETRY_LIMIT = 3;
    /**
     * 暂停时是否隐藏图层
     */
    private boolean hideOverlay = true;
    /**
     * Set by onPause and onResume so that the cloud callback does not re-add the location listener
     * while the page is paused.
     */
    private boolean paused;

    private RecommendModel() {
    }

    /**
     * Created lazily on the first call. The listener methods register the static instance, so this
     * must have run before any of them.
     */
    public static RecommendModel getInstance() {
        if (null == instance) {
            instance = new RecommendModel();
        }
        return instance;
    }

    /**
     * mapview对应的activity生命周期改变
     */
    public void onResume() {
        paused = false;
        // Redraws the cached data first, or hides the overlay when nothing is cached. The listener
        // is then added only if both config flags are on.
        resetMapLayer();
        if (isRecommandUpdateByLoc()) {
            addRecommandListener();
        }
    }

    public void onPause() {
        paused = true;
        removeRecommandListener();
        // hideOverlay defaults to true; setShouldHideOverlay(false) keeps the overlay visible
        // while paused.
        if (hideOverlay) {
            hideMapLayer();
        }
    }

    /**
     * 隐藏图层
     */
    private void hideMapLayer() {
        if (dynamicOverlay != null) {
            dynamicOverlay.SetOverlayShow(false);
            dynamicOverlay.UpdateOverlay();
        }
    }

    /**
     * 是否打开定位刷新推荐数据
     */
    public boolean isRecommandUpdateByLoc() {
        GlobalConfig config = GlobalConfig.getInstance();
        return config.isRecommandLayerOn() && config.isRecommandLocUpdate();
    }

    public void addRecommandListener() {
        // Registers the static instance, which is the same object as this once getInstance has
        // run.
        LocationManager.getInstance().addLocationChangeLister(instance);
    }

    public void removeRecommandListener() {
        LocationManager.getInstance().removeLocationChangeLister(instance);
    }

    public void regRecommandCloudListener() {
        CloudController.getInstance().registerListener(SMART_RECOMM_KEY,
                instance);
    }

    public void unRegRecommandCloudListener() {
        CloudController.getInstance().unregisterListener(SMART_RECOMM_KEY,
                instance);
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (shouldRequestRecommandData(locData)) {
            requestRecommendData(locData.longitude, locData.latitude);
        }
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }

    public Point getLastLocData() {
        return lastLocation;
    }

    /**
     * 根据设置的条件及请求状态判断是否需要向服务器请求推荐信息
     */
    public boolean shouldRequestRecommandData(LocationManager.LocData data) {
        long curTime = System.currentTimeMillis();
        // Both tests must pass. With an interval of 60000 and a distance of 500, a fix 70 s after
        // the last update but only 300 units away returns false. Setting lastUpdateTime here also
        // throttles further fixes while the request is still in flight.
        if (curTime - lastUpdateTime > GlobalConfig.getInstance().getRecommandUpdateTime()) {
            Point curPt = new Point(data.longitude, data.latitude);
            // The distance is truncated to int before it is compared with the configured limit.
            int distance = (int) CoordinateUtilEx.getDistanceByMc(curPt, lastLocation);
            if (distance > GlobalConfig.getInstance().getRecommandUpdateDistance()) {
                lastUpdateTime = curTime;
                return true;
            }
        }
        return false;
    }

    public void requestRecommendData(final double x, final double y) {
        ConcurrentManager.executeTask(com.baidu.mapframework.nirvana.module.Module.RECOMMEND_MODULE,
                new ConcurrentTask() {
                    @Override
                    public void run() {
                        // Incremented before each attempt so that onFailure can tell how many
                        // tries have failed in a row.
                        retryCount++;
                        String url = buildRequestUrl(x, y);
                        HttpProxy.getDefault().create(RecommendRequest.class).requestRecommendData(url, true,
                                new NirvanaBinaryHttpResponseHandler(com.baidu.mapframework.nirvana.module.Module.RECOMMEND_MODULE, ScheduleConfig.forData()) {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] buf) {
                                        // Payloads of 32 bytes or fewer are ignored: nothing is
                                        // cached or drawn, retryCount is kept, and the timestamp
                                        // set by the throttle stays in force.
                                        if (buf.length > 32) {
                                            updateDynamicData(buf);
                                            lastUpdateTime = System.currentTimeMillis();
                                            lastLocation.setDoubleX(x);
                                            lastLocation.setDoubleY(y);
                                            retryCount = 0;
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        // With RETRY_LIMIT 3, the first and second failures (count
                                        // 1 and 2) clear the time and location so the next fix
                                        // requests again at once. The third failure records the
                                        // attempt as done, so the normal interval and distance
                                        // apply. Because the count is not reset there, every later
                                        // failure also takes the else branch until a success.
                                        if (retryCount < RETRY_LIMIT) {
                                            lastUpdateTime = 0;
                                            lastLocation.setDoubleX(0);
                                            lastLocation.setDoubleY(0);
                                        } else {
                                            lastUpdateTime = System.currentTimeMillis();
                                            lastLocation.setDoubleX(x);
                                            lastLocation.setDoubleY(y);
                                        }
                                    }
                                });

                    }
                }, ScheduleConfig.forData());
    }

    /**
     * 更新推荐图层数据
     */
    public void updateDynamicData(byte[] buf) {
        // The switch is applied before caching and drawing, so the overlay always shows the data
        // just cached.
        PoiOverlayHelper.applyRecommendSwitch(buf);
        cachedData = buf;
        updateMapLayer(buf);
    }

    public void updateMapLayer(byte[] buf) {
        // The overlay is looked up on the current map view each time and positioned at the current
        // map level and center before it is shown.
        dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        if (dynamicOverlay != null) {
            dynamicOverlay.setExtData(buf);
            dynamicOverlay.setScene(1);
            MapStatus st = MapInfoProvider.getMapInfo().getMapStatus();
            dynamicOverlay.setLevel(st.level);
            dynamicOverlay.setX(st.centerPtX);
            dynamicOverlay.setY(st.centerPtY);
            dynamicOverlay.setIsAddContent(false);
            dynamicOverlay.SetOverlayShow(true);
            dynamicOverlay.UpdateOverlay();
        }

    }

    public void resetMapLayer() {
        dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        // Without cached data there is nothing to restore, so the overlay is hidden instead.
        if (cachedData != null) {
            if (dynamicOverlay != null) {
                dynamicOverlay.setExtData(cachedData);
                dynamicOverlay.setScene(1);
                MapStatus st = MapInfoProvider.getMapInfo().getMapStatus();
                dynamicOverlay.setLevel(st.level);
                dynamicOverlay.setX(st.centerPtX);
                dynamicOverlay.setY(st.centerPtY);
                dynamicOverlay.setIsAddContent(false);
                dynamicOverlay.SetOverlayShow(true);
                dynamicOverlay.UpdateOverlay();
            }
        } else {
            hideMapLayer();
        }
    }

    @Override
    public void onCloudControlResult(String key, JSONObject value) {
        // Only the "smartrecomm" key with a non-null value is handled, and it is saved before its
        // fields are applied.
        if (SMART_RECOMM_KEY.equals(key) && null != value) {
            CloudController.getInstance().saveJson(key, value);

            GlobalConfig globalConfig = GlobalConfig.getInstance();
            try {
                String ad = value.getString("ad");
                // "0" turns location updates off, removes the listener, drops the cache and hides
                // the layer. "1" turns them on and re-adds the listener unless paused or the layer
                // is off. Any other value leaves things unchanged.
                if ("0".equals(ad)) {
                    globalConfig.setRecommandLocUpdate(false);
                    removeRecommandListener();
                    cachedData = null;
                    hideMapLayer();
                } else if ("1".equals(ad)) {
                    globalConfig.setRecommandLocUpdate(true);
                    if (!paused && isRecommandUpdateByLoc()) {
                        addRecommandListener();
                    }
                }

                String min = value.getString("min");
                double minDouble = Double.parseDouble(min);
                // Only positive values change the interval; zero or a negative value keeps the old
                // one.
                if (minDouble > 0) {
                    globalConfig.setRecommandUpdateTime((long) (RecommendModel.BASE_UPDATE_TIME * minDouble));
                }

                // A missing key or a non-numeric string throws, which is logged. The later fields
                // are then skipped but earlier changes stand; for example, a missing "min" means
                // "dis" is never read.
                String dis = value.getString("dis");
                int disInt = Integer.parseInt(dis);
                if (disInt > 0) {
                    globalConfig.setRecommandUpdateDistance(disInt);
                }
            } catch (JSONException e) {
                LogUtil2.log(TAG, e.getMessage(), e);
            } catch (Exception e) {
                LogUtil2.log(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 请求推荐数据时的url
     */
    private String buildRequestUrl(double x, double y) {
        Uri.Builder uri = new Uri.Builder();
        uri.scheme(RecommendModel.SCHEME);
        uri.encodedAuthority(RecommendModel.HOST);
        uri.encodedPath(RecommendModel.PATH);
        uri.appendQueryParameter(RecommendModel.HTTP_QT_KEY,
                RecommendModel.HTTP_QT_VALUE);
        // Coordinates are truncated to int, so 12958160.7 is sent as "12958160".
        uri.appendQueryParameter("x", (int) x + "");
        uri.appendQueryParameter("y", (int) y + "");
        // The phone-info string is appended to the built URL as it is, after the query parameters.
        String url = uri.build().toString() + SysOSAPIv2.getInstance().getPhoneInfoUrl();
        url = Uri.parse(url).buildUpon().build().toString();
        return url;
    }

    /**
     * Takes effect on the next onPause.
     */
    public void setShouldHideOverlay(boolean shouldHideOverlay) {
        this.hideOverlay = shouldHideOverlay;
    }
}
