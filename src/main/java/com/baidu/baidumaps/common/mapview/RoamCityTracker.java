/*
 * Decides when the map has moved to a possibly different city and asks for that city with a search
 * around the map center. Bus events, a throttle on lastRequestTime and two looper tasks all lead
 * to checkRoamChange, which gives the center and level to requestRoamSearch. That method searches
 * only when the center moved more than the threshold on one axis, the level changed, or the roam
 * city id is 0, and it cancels any request still pending. A city result is stored in GlobalConfig
 * and announced with RoamCityEvent; onStateCreate and onStateDestroy bracket the registration.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.SystemClock;

import com.baidu.baidumaps.common.event.RoamCheckEvent;
import com.baidu.baidumaps.common.event.RoamCityEvent;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.BundleFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.CurrentCitySearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 漫游信息提供
 * <p/>
 * track event and request search result
 * </p>
 */
class RoamCityTracker implements Stateful, BMEventBus.OnEvent {

    public static final boolean DEBUG = false;
    /**
     * Compared per axis with how far the center has moved since the last request that was issued.
     */
    private static final int ROAM_DISTANCE_THRESHOLD = 15 * 1000;
    /**
     * Minimum gap in milliseconds between checks made through the throttled paths.
     */
    private static final int ROAM_RETRIEVE_INTERVAL = 1000; //1s
    static final String TAG = RoamCityTracker.class.getSimpleName();
    /**
     * Uptime in milliseconds of the last throttled check. The animation-finish path and
     * non-immediate RoamCheckEvents share it, and immediate checks do not update it.
     */
    private long lastRequestTime;
    /**
     * Center and level at the last request that was issued; all start at 0, so the first check
     * compares against the origin and level 0.
     */
    private int lastCenterX, lastCenterY, lastLevel;
    /**
     * Id of the pending request, 0 when there is none. It is written both by the request path and
     * by the search callbacks.
     */
    private volatile int searchId=0;
    /**
     * Response object of the latest request, passed to cancelRequest when a new search starts
     * while searchId is not 0.
     */
    private SearchResponse pendingResponse;

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().regist(
                this,
                Module.ROAM_INFO_MODULE,
                MapAnimationFinishEvent.class,
                CurrentMapStatusEvent.class,
                RoamCheckEvent.class
        );

        // Registered sticky, so a FirstLocatedEvent posted before onStateCreate can still reach
        // this tracker.
        BMEventBus.getInstance().registSticky(this,
                Module.ROAM_INFO_MODULE,
                FirstLocatedEvent.class
        );

    }

    @Override
    public void onStateDestroy() {
        // Both delayed tasks are cancelled after unregistering, so no check runs after destroy.
        BMEventBus.getInstance().unregist(this);
        animationFinishTask.cancel();
        roamCheckTask.cancel();
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) object);
        } else if(object instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) object);
        } else if(object instanceof CurrentMapStatusEvent) {
            onEventMainThread((CurrentMapStatusEvent) object);
        } else if (object instanceof RoamCheckEvent) {
            onEventMainThread((RoamCheckEvent) object);
        }
    }

    private void onEventMainThread(CurrentMapStatusEvent obj) {
        // Only a change from NORMAL to FOLLOWING position status schedules the delayed check.
        if (obj.getLaststatus() == PositionStatus.NORMAL
                && MapViewConfig.getInstance().getPositionStatus() == PositionStatus.FOLLOWING) {
            LooperManager.executeTask(Module.NEARBY_MODULE, animationFinishTask,
                    ScheduleConfig.forData());
        }
    }

    private final LooperTask animationFinishTask = new LooperTask(1000) {
        @Override
        public void run() {
            // Goes through the throttled handler, so this path also respects the one-second
            // interval.
            RoamCityTracker.this.onEventMainThread(new MapAnimationFinishEvent());
        }
    };

    private void onEventMainThread(MapAnimationFinishEvent event) {
        long currentTime = SystemClock.uptimeMillis();
        // For example, with the last check at 10000 ms, a call at 10600 is skipped, and one at
        // 11000 runs and stores 11000.
        if ((currentTime - lastRequestTime) >= ROAM_RETRIEVE_INTERVAL) {
            lastRequestTime = currentTime;
            checkRoamChange();
        }
    }

    public void onEventMainThread(FirstLocatedEvent event) {
        LooperManager.executeTask(Module.ROAM_INFO_MODULE, roamCheckTask,
                ScheduleConfig.forData());
    }

    public void onEventMainThread(RoamCheckEvent event) {
        // An immediate check skips the throttle and leaves lastRequestTime as it was.
        if (event.isImmediate()) {
            //立即查询
            checkRoamChange();
        } else {
            long currentTime = SystemClock.uptimeMillis();
            if ((currentTime - lastRequestTime) < ROAM_RETRIEVE_INTERVAL) {
                return;
            }
            lastRequestTime = currentTime;
            checkRoamChange();
        }
    }

    private void checkRoamChange() {
        MapInfo mapInfo = MapInfoProvider.getMapInfo();
        MapStatus result = mapInfo.getMapStatus();

        // With no current map status nothing is checked.
        if (result != null) {
            int xmoved = 0, ymoved = 0;

            int centerX = (int) result.centerPtX;
            int centerY = (int) result.centerPtY;

            xmoved = Math.abs(centerX - lastCenterX);
            ymoved = Math.abs(centerY - lastCenterY);

            int level = (int)result.level;
            requestRoamSearch(centerX, centerY, xmoved, ymoved, level);
        }
    }

    private final LooperTask roamCheckTask = new LooperTask(500) {

        @Override
        public void run() {
            checkRoamChange();
        }
    };

    private void requestRoamSearch(int centerX, int centerY, int xmoved, int ymoved, int level) {
        // Any one condition is enough: a move of 16000 on x searches, while 10000 on both axes at
        // the same level with a nonzero city id does not. As long as the roam city id stays 0,
        // every check searches.
        if (xmoved > ROAM_DISTANCE_THRESHOLD
                || ymoved > ROAM_DISTANCE_THRESHOLD
                || level != lastLevel
                || GlobalConfig.getInstance().getRoamCityId() == 0) {
            // A box 1000 units on each side, centered on the map center.
            MapBound mapBound = new MapBound();
            mapBound.leftBottomPt.setIntX(centerX - 500);
            mapBound.leftBottomPt.setIntY(centerY - 500);
            mapBound.rightTopPt.setIntX(centerX + 500);
            mapBound.rightTopPt.setIntY(centerY + 500);

            if (searchId != 0)
                SearchControl.cancelRequest(pendingResponse);
            pendingResponse = new SearchResponse() {

                @Override
                public void onSearchComplete(final SearchResponseResult result) {
                    // Handling of the result is passed to a concurrent task, and searchId is reset
                    // right after scheduling, not after handling finishes.
                    ConcurrentManager.executeTask(Module.ROAM_INFO_MODULE,
                            new ConcurrentTask() {

                                @Override
                                public void run() {
                                    handleSearchResult(result);
                                }
                            }, ScheduleConfig.forData());
                    searchId = 0;
                }

                @Override
                public void onSearchError(final SearchError error) {
                    searchId = 0;
                }

            };
            // A returned id of 0 leaves the last center and level unchanged, so the next check
            // compares against the older values and may search again.
            searchId = SearchControl.searchRequest(new CurrentCitySearchWrapper(mapBound, level), pendingResponse);
            if (searchId != 0) {
                lastCenterX = centerX;
                lastCenterY = centerY;
                lastLevel = level;
            }
        }
    }

    /**
     * Looks up a stored result under the key for this result type; if it is not a CityInfo,
     * nothing is updated or posted.
     */
    public void handleSearchResult(AbstractSearchResult result) {
        // 通过SearchResolver取得当前城市信息
        int key = SearchControl.typeToResultKey(result.getResultType());
        CityInfo cityInfo = null;
        Object resultObj = SearchResolver.getInstance().querySearchResult(key, 1);
        if (resultObj instanceof CityInfo) {
            cityInfo = (CityInfo) resultObj;
        }

        LogUtil2.debug(TAG, "城市漫游中……");
        LogUtil2.debug(TAG, "result-> " + result);

        if (cityInfo != null) {
            // The city id, name and type are written before RoamCityEvent is posted, so listeners
            // that read GlobalConfig see the new city.
            GlobalConfig.getInstance().setRoamCityId(cityInfo.mCityCode);
            GlobalConfig.getInstance().setRoamCityName(cityInfo.mCityName);
            GlobalConfig.getInstance().setRoamCityType(cityInfo.mCityType);

            LogUtil2.e(TAG, "CityType" + " = " + cityInfo.mCityType + ", "
                    + "cityName" + " = " + cityInfo.mCityName + ", cname = "
                    + cityInfo.mcName + ", cityid = " + cityInfo.mCityCode);

            BMEventBus.getInstance().post(new RoamCityEvent(cityInfo));
            AimeReporter.reportDisplayTypeEvent(AimeReporter.DisplayTypeEvent.ROAMING, BundleFactory.createParams());
        }
    }

}
