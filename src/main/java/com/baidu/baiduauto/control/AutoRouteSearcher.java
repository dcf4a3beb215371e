/*
 * Runs a keyword car-route search from the current location and follows up on its response. search
 * fills the shared searchParam and calls startRouteSearch, which registers this object as a
 * RouteSearchModel observer and then starts the request, so update receives the response. update
 * and handleSearchResponse parse the result into searchParam and drop the observer. For request
 * type 3 the object also registers on the event bus, and a later RouteNodeEvent sets the end node
 * and starts the search again. One instance, created when the class loads, holds searchParam
 * across all these calls.
 */
package com.baidu.baiduauto.control;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.Observable;
import java.util.Observer;

public class AutoRouteSearcher implements BMEventBus.OnEvent, Observer {
    private static final String TAG = AutoRouteSearcher.class.getName();
    /**
     * Created when the class initialises, so getInstance needs no locking and every caller shares
     * one searchParam.
     */
    private static AutoRouteSearcher sInstance = new AutoRouteSearcher();

    private CommonSearchParam searchParam;

    private AutoRouteSearcher() {
        searchParam = new CommonSearchParam();
    }

    public static AutoRouteSearcher getInstance() {
        return sInstance;
    }

    /**
     * 按关键字开始算路
     */
    public void search(String addrinfo) {

        // The start node is always filled as the current location labelled with the
        // auto_my_position string. Through nodes already in searchParam are not cleared here.
        RouteHelper.fillMyLocationNode(AppContext.getContext().getString(R.string.auto_my_position), searchParam.mStartNode);

        // The end node starts fresh and only the keyword is set, so nothing an earlier search or
        // RouteNodeEvent left there is used.
        searchParam.mEndNode = new CommonSearchNode();
        searchParam.mEndNode.keyword = addrinfo;

        startRouteSearch(searchParam);

    }

    private void startRouteSearch(CommonSearchParam param) {
        final Point startPt = new Point(param.mStartNode.pt);
        final Point endPt = new Point(param.mEndNode.pt);

        final String endKey = param.mEndNode.keyword;
        String endCityId = param.mEndNode.cityID;
        String endUid = param.mEndNode.uid;

        CarRouteManager.getInstance().mEntryMode = 35;

        // The observer is added before the request is sent, so a response delivered during
        // startNaviFromLocation still reaches update.
        RouteSearchModel.getInstance().addObserver(this);

        // A valid end point takes precedence over the keyword. With neither, no search starts and
        // the observer is removed again.
        if (isValidPoint(endPt)) {
            CarRouteManager.getInstance().startNaviFromLocation(startPt, endPt,
                    param.mThroughNodes, null, endUid, endCityId, 0, 35, null);
        } else if (!TextUtils.isEmpty(endKey)) {
            CarRouteManager.getInstance().startNaviFromLocation(startPt, null,
                    param.mThroughNodes, endKey, endUid, endCityId, 0, 35, null);
        } else {
            removeObserver();
        }

    }

    /**
     * A point is valid only if neither coordinate is 0 or Integer.MIN_VALUE. For example, (0,
     * 4000000) is rejected, so a point lying on either axis counts as unset.
     */
    public boolean isValidPoint(Point pt) {
        return pt != null && pt.getIntX() != Integer.MIN_VALUE && pt.getIntX() != 0
                && pt.getIntY() != Integer.MIN_VALUE && pt.getIntY() != 0;
    }

    private void removeObserver() {
        RouteSearchModel.getInstance().removeListener(this);
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Every response, whether it succeeds or fails, ends the observation, so one search gets
        // one update. Failures are only logged.
        SearchModelResponse response = (SearchModelResponse) data;
        if (response.success) {
            handleSearchResponse(response);
        } else {
            LogUtil2.e(TAG, "searchFailed");
        }
        removeObserver();
    }

    private void registerBus() {
        BMEventBus.getInstance().regist(this, Module.ROUTE_MODULE,
                RouteNodeEvent.class);
    }

    private void unregisterBus() {
        BMEventBus.getInstance().unregist(this);
    }

    // Communication with OPEN_PI start.
    public void handleSearchResponse(final SearchModelResponse response) {
        // When there is no container activity, or it is finishing, the result is neither parsed
        // nor dispatched; update still removes the observer afterwards.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String result = (String) SearchResolver.getInstance().querySearchResult(response
                .requestType, 0);
        CarRouteManager.getInstance().parseSearchResult(result, response.requestType, true, searchParam);
        // Only for request type 3 does the object register on the bus, inside the queued task and
        // just before dispatching, so RouteNodeEvent is listened for only once results are being
        // dispatched.
        if (response.requestType == 3) {
            LooperManager.executeTask(
                    Module.OPENPI_MODULE,
                    new LooperTask() {

                        @Override
                        public void run() {
                            registerBus();
                            com.baidu.baiduauto.route.dispatch.SearchResultDispatcher.routeFromSearchResult(activity, false, false, true);
                        }
                    }, ScheduleConfig.forData());
        }
        removeObserver();
    }

    // Communication with OPEN_PI end.

    private void release() {
        // Undoes both the bus registration and the model observer, so later events and search
        // responses no longer reach this object.
        unregisterBus();
        removeObserver();
    }

    @Override
    public void onEvent(Object arg0) {
        if (arg0 instanceof RouteNodeEvent) {
            CommonSearchNode node = ((RouteNodeEvent) arg0).getNode();
            // A non-null node replaces the end node and reruns the search. release runs first
            // either way, so one event is handled per registration.
            release();
            if (node != null) {
                searchParam.mEndNode = node;
                startRouteSearch(searchParam);
            }
        }
    }
}
