/*
 * Fetches a binary recommendation response for a route session over HTTP, parses it into a
 * RoutePoiRec and shows one entry of it on the dynamic POI map overlay. showRecommend is the entry
 * point. When the session id matches and the index is in range, it reuses the cached result.
 * Otherwise it clears the result, stores the wanted index in pendingIndex and sends a request. The
 * response handler drops replies for replaced sessions and then displays pendingIndex. The single
 * shared instance holds the session id, result, pending index and overlay that these methods
 * share; reset clears all of them except the overlay reference.
 */
package com.baidu.baidumaps.route.carsearch;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.route.BMRouteRequest;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.entity.pb.RoutePoiRec;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.ProtobufUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.http.Header;

public class RouteRecommendManager {
    private static final String TAG = "RouteRecommandModel";
    public static final String SCHEME = UrlProviderFactory.getUrlProvider().getScheme();
    public static final String ORC_PATH = "/orc/";
    public static final String SESSION_ID_KEY           = "sessid";
    private static final String START_UID_KEY             = "snodeuid";
    private static final String END_UID_KEY               = "enodeuid";
    private static final String START_NAME_KEY            = "snodename";
    private static final String END_NAME_KEY              = "enodename";
    public static final String QUERY_TYPE_KEY = "qt";
    public static final String ROADREC_VALUE = "roadrec";

    private static RouteRecommendManager sInstance;
    private static final int ERROR_BASE = 10000;

    /**
     * Parsed result for sessionId. It is null while a request is outstanding, after a failed
     * request and after a failed parse.
     */
    private RoutePoiRec recommendResult;
    private String sessionId;
    /**
     * Index to show once the result arrives. displayRecommend also stores it when the index is out
     * of range for the loaded result.
     */
    private int pendingIndex = 0;

    /**
     * Set only by displayRecommend, so hideOverlay and focusOverlay do nothing until a display has
     * looked up the overlay.
     */
    PoiDynamicMapOverlay mapOverlay;

    private RouteRecommendManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static RouteRecommendManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteRecommendManager();
        }
        return sInstance;
    }

    public void hideOverlay() {
        // The overlay is hidden only when CarRouteStateManager's isComeinWithRouteCars() is true;
        // otherwise it stays as it is.
        if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            if (mapOverlay != null) {
                mapOverlay.SetOverlayShow(false);
                mapOverlay.UpdateOverlay();
            }
        }
    }

    private void requestRecommend(String sessionId) {
        String url = buildRequestUrl(sessionId);
        // Captured so the callback can compare it with the manager's current sessionId, which
        // showRecommend may replace before the reply arrives.
        final String requestSessionId = sessionId;
        BMRouteRequest request = HttpProxy.getDefault().create(BMRouteRequest.class);
        request.requestRecommandData(url, new NirvanaBinaryHttpResponseHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig
                .forData()) {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] binaryData) {
                RoutePoiRec pbRet = null;
                // A reply for an older session is ignored, so it cannot overwrite the result or
                // overlay of the session shown now.
                if (!requestSessionId.equals(RouteRecommendManager.this.sessionId)) {
                    return;
                }
                // At least 4 bytes are needed for the big-endian length header read below.
                if (binaryData == null || binaryData.length < 4) {
                    return;
                }

                // 前 4 字节为大端序的数据长度，数据从第 32 字节开始
                ByteBuffer byteBuffer = ByteBuffer.wrap(binaryData, 0, 4)
                        .order(ByteOrder.BIG_ENDIAN);
                // If the header bytes are 00 00 00 64, the length is 100, and bytes 32 through 131
                // are parsed as the RoutePoiRec.
                int lenRoutePoiRec = byteBuffer.getInt();

                try {
                    pbRet = RoutePoiRec.parseFrom(ProtobufUtils
                            .readStream(new ByteArrayInputStream(binaryData, 32,
                                    lenRoutePoiRec)));
                } catch (IOException e) {
                }

                // If parsing failed, pbRet is still null here. The result is then cleared, and
                // displayRecommend only records pendingIndex.
                recommendResult = pbRet;
                // Shows the index that showRecommend stored, or a later one stored by
                // displayRecommend while the request was outstanding.
                displayRecommend(pendingIndex);
            }

            // After a failure, recommendResult stays null, so the next showRecommend call for the
            // same session sends a new request.
            @Override
            public void onFailure(int i, Header[] headers, byte[] binaryData, Throwable throwable) {

            }
        });
    }

    public void showRecommend(String sessId, int index) {
        // A null or empty session id does nothing.
        if (TextUtils.isEmpty(sessId)) {
            return;
        }
        // The cached result is reused only when the session is the same, the result is loaded and
        // the index is below its count. With the same session and an index out of range, a new
        // request is sent. A repeat call while the first request is outstanding also sends a new
        // request, because the result is still null.
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(sessId)) {
            // 命中mem cache
            if (null != recommendResult && index < recommendResult.getRecommdataCount()) {
                displayRecommend(index);
                return;
            }
        }
        // The old result is cleared before the request, so a displayRecommend call in the meantime
        // cannot show another session's data.
        sessionId = sessId;
        recommendResult = null;
        pendingIndex = index;
        requestRecommend(sessId);
    }

    public void displayRecommend(int index) {
        // With no result yet, or with index at or past the count, only the index is remembered so
        // the response handler can show it later.
        if (recommendResult == null || index >= recommendResult.getRecommdataCount()) {
            pendingIndex = index;
            return;
        }

        // Each entry's payload is handed to the overlay as raw bytes, without being parsed here.
        byte[] recommdata = recommendResult.getRecommdata(index).getRecomdata().toByteArray();

        // The overlay is looked up again on each display and kept in mapOverlay for hideOverlay
        // and focusOverlay.
        mapOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);

        if (mapOverlay != null) {
            mapOverlay.setRouteExtData(recommdata);
            mapOverlay.setScene(3);
            mapOverlay.setPoiUid("");
            mapOverlay.SetOverlayShow(true);
            mapOverlay.UpdateOverlay();
        }
    }

    /**
     * Hides the recommendation and forgets it, so the next route starts without one.
     */
    public void reset() {
        // Hides through the still-referenced overlay before the state is cleared. mapOverlay
        // itself is not cleared.
        hideOverlay();
        recommendResult = null;
        sessionId = null;
        pendingIndex = 0;
    }

    public void focusOverlay() {
        if (mapOverlay != null) {
            mapOverlay.setFocus(0, true);
        }
    }

    /**
     * Builds the URL with the orc path, qt=roadrec and the session id. It adds start and end uid
     * and name only when the current route search parameters have those nodes, then appends the
     * device info.
     */
    private String buildRequestUrl(String sessionId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEME);
        if (UrlProviderFactory.isNewClientDomainEnable()) {
            builder.encodedAuthority(UrlProviderFactory.getUrlProvider().getNewClientDomain() + "/pic/ps");
        } else {
            builder.encodedAuthority("ps.maps.example");
        }

        builder.encodedPath(ORC_PATH);
        builder.appendQueryParameter(QUERY_TYPE_KEY, ROADREC_VALUE);
        builder.appendQueryParameter(SESSION_ID_KEY, sessionId);

        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        if(param != null && param.mStartNode != null) {
            builder.appendQueryParameter(START_UID_KEY, param.mStartNode.uid);
            builder.appendQueryParameter(START_NAME_KEY, param.mStartNode.keyword);
        }
        if(param != null && param.mEndNode != null) {
            builder.appendQueryParameter(END_UID_KEY, param.mEndNode.uid);
            builder.appendQueryParameter(END_NAME_KEY, param.mEndNode.keyword);
        }

        // The Uri is turned into text so the device info from getPhoneInfoUrl can be appended as
        // it is. The result is then parsed again and rebuilt as a Uri string.
        String url = builder.build().toString() + SysOSAPIv2.getInstance().getPhoneInfoUrl();
        url = Uri.parse(url).buildUpon().build().toString();
        return url;
    }
}
