/*
 * Builds Task objects that drive a car route search and report the outcome through a Tracker. The
 * observer tasks register on RouteSearchModel, react to the first notification that is not a
 * Message by casting it to SearchModelResponse, and then unregister. CarSearchTaskWithData needs
 * no listener. It builds its response at once from the stored result of type 18, parsing the
 * stored data first if the state manager asks for it. Callers get instances only through the three
 * static factory methods.
 */
package com.baidu.mapframework.common.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.car.param.CarRouteParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.Tracker;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

import java.util.Observable;
import java.util.Observer;

public class RouteTaskFactory {
    /**
     * A Handler bound to the main thread's Looper, so anything posted to it runs on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static class SearchResponse {
        public String result;

        public String toString() {
            return "SearchResponse{result='" + this.result + '\'' + '}';
        }
    }

    public static class RouteSearchNode {
        public String node;
    }

    /**
     * Carries the request id, result type, data type and error code of a failed search, plus an
     * optional search result object.
     */
    public static class RouteSearchErrorExecption extends Exception {
        public int errorCode;
        public AbstractSearchResult searchResult;
        public int requestId;
        public String resultDataType;
        public int resultType;

        public RouteSearchErrorExecption(int requestId, int resultType, String resultDataType, int errorCode) {
            this.requestId = requestId;
            this.resultType = resultType;
            this.resultDataType = resultDataType;
            this.errorCode = errorCode;
        }
    }

    static class CarSearchTask implements Task<SearchModelResponse>, Observer {
        private final int entryType;
        Tracker<SearchModelResponse> tracker = new Tracker<>();
        private final CarRouteParam param;

        public CarSearchTask(CarRouteParam param, int entryType) {
            this.param = param;
            this.entryType = entryType;
        }

        /**
         * The tracker is marked loading, and the task registers as a listener before starting the
         * search. This way, a result delivered while searchCarRoute is running still reaches
         * update.
         */
        public void execute() {
            this.tracker.setLoading();
            RouteSearchModel.getInstance().addListener(this);
            CarRouteManager.getInstance().searchCarRoute(this.param, this.entryType);
        }

        public void cancel() {
        }

        public Tracker<SearchModelResponse> getTracker() {
            return this.tracker;
        }

        /**
         * Message notifications are ignored and the task stays registered. Any other payload is
         * treated as the final response and ends the listening.
         */
        public void update(Observable observable, Object data) {
            NavLogUtil.log("setResultData", " MSG_NAVI_ROUTE_PLAN_RESULT====data: " + data);
            if (!(data instanceof Message)) {
                this.tracker.setSuccess((SearchModelResponse) data);
                RouteSearchModel.getInstance().removeListener(this);
            }
        }
    }

    static class CarSearchTaskWithData implements Task<SearchModelResponse> {
        Tracker<SearchModelResponse> tracker = new Tracker<>();

        CarSearchTaskWithData() {
        }

        public void execute() {
            // Parsing happens only when the state manager flags it. Otherwise the model's existing
            // data for type 18 is used as it is.
            if (CarRouteStateManager.getInstance().needParseData) {
                LogUtil.log("CarSearchTaskWithData", "CarSearchTaskWithData execute");
                String data = (String) SearchResolver.getInstance().querySearchResult(18, 0);
                CarRouteManager.getInstance().parseSearchResult(data, 18, false, new CommonSearchParam());
            }
            // Success is reported synchronously from within execute; no notification is awaited.
            getTracker().setSuccess(RouteSearchModel.getInstance().buildResponse(18));
        }

        public void cancel() {
        }

        public Tracker<SearchModelResponse> getTracker() {
            return this.tracker;
        }
    }

    static class CarSearchTaskRefresh implements Task<SearchModelResponse>, Observer {
        Tracker<SearchModelResponse> tracker = new Tracker<>();

        public CarSearchTaskRefresh() {
        }

        /**
         * Registers first and then cancels the running search. The tracker succeeds on the next
         * non-Message notification from RouteSearchModel.
         */
        public void execute() {
            RouteSearchModel.getInstance().addListener(this);
            CarRouteManager.getInstance().cancelSearch();
        }

        public void cancel() {
        }

        public Tracker<SearchModelResponse> getTracker() {
            return this.tracker;
        }

        public void update(Observable observable, Object data) {
            if (!(data instanceof Message)) {
                this.tracker.setSuccess((SearchModelResponse) data);
                RouteSearchModel.getInstance().removeListener(this);
            }
        }
    }

    public static Task<SearchModelResponse> createCarRouteTask(CarRouteParam param, int entryType) {
        return new CarSearchTask(param, entryType);
    }

    public static Task<SearchModelResponse> createCarRouteTaskWithData() {
        return new CarSearchTaskWithData();
    }

    /**
     * Unlike the other factories, this one is named after the class it returns.
     */
    public static Task<SearchModelResponse> CarSearchTaskRefresh() {
        return new CarSearchTaskRefresh();
    }
}
