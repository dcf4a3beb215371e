/*
 * Keeps the online search history fetched from the server and answers callers who ask for it
 * before or after the response arrives. loadOnlineData starts a request on its first call and
 * queues callbacks until onlineHistoryHandler records the outcome and calls notifyCallbacks; later
 * callers are answered at once from the dataLoaded, responseReceived and loadFailed flags. The
 * parsed items then serve searchHistories, while removeHistory and reloadOnlineHistories send
 * their own requests and report only success or failure through CallbackResponseHandler.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.baidumaps.newpoi.home.http.PoiHistoryHttp;
import com.baidu.baidumaps.poi.newpoi.home.suggest.SugResponseParser;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class OnlineHistoryStore {

    private static final String TAG = OnlineHistoryStore.class.getName();

    /**
     * 响应中下发的策略
     */
    private String strategy;

    /**
     * 有没有启动载入数据流程
     */
    private boolean dataLoaded = false;

    /**
     * 有没有从服务器获取到响应
     */
    private boolean responseReceived = false;

    /**
     * 有没有载入数据失败
     */
    private boolean loadFailed = false;

    /**
     * 载入数据时通过这个链表把所有Callback全部记录起来，一旦响应到来统一触发
     */
    private LinkedList<ResultCallback<Boolean>> pendingCallbacks = new LinkedList<>();

    /**
     * 记录在线历史记录数据
     */
    private List<SuggestItem> histories = new LinkedList<>();

    /**
     * 服务器下发的版本号，清空记录时需要这个参数
     */
    private long version = -1;

    /**
     * 这个Handler用于处理在线数据
     */
    private BinaryHttpResponseHandler onlineHistoryHandler = new BinaryHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            LogUtil2.debug(TAG, "loadOnlineHistoryHandler onSuccess: " + statusCode);

            KuangSugResponse kuangSugResponse = SugResponseParser.parseSugResponse(binaryData);
            if (kuangSugResponse != null) {
                LogUtil2.debug(TAG, "loadOnlineHistoryHandler kuangSugResponse != null: " +
                        statusCode);

                // The version is kept because reloadOnlineHistories sends it back when asking the
                // server to clear records.
                version = kuangSugResponse.getDataContent().getVersion();
                strategy = kuangSugResponse.getDataContent().getStrategy();

                // Items are gathered in a local list first and then copied into the field with
                // clear and addAll, so the field keeps the same list object.
                List<SuggestItem> histories = new LinkedList<>();

                for (KuangSugResponse.KuangSugInfo kuangSugInfo : kuangSugResponse.getDataContent
                        ().getKuangSugList()) {
                    histories.add(RouteSugHelper.fromOnlineInfo(kuangSugInfo));
                }

                LogUtil2.debug(TAG, "loadOnlineHistoryHandler histories " + histories
                        .size());

                OnlineHistoryStore.this.histories.clear();
                OnlineHistoryStore.this.histories.addAll(histories);
            } else {
                // A body that does not parse counts as a failure even though the HTTP call itself
                // succeeded.
                loadFailed = true;
                LogUtil2.debug(TAG, "loadOnlineHistoryHandler onSuccess isException: " +
                        statusCode);
            }

            // responseReceived is set before notifying, so a callback that calls loadOnlineData
            // again is answered at once instead of being queued.
            responseReceived = true;
            notifyCallbacks();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] binaryData, Throwable error) {
            LogUtil2.debug(TAG, "loadOnlineHistoryHandler onFailure: " + statusCode);

            responseReceived = true;
            loadFailed = true;

            notifyCallbacks();
        }
    };

    /**
     * 数据是否已经成功有效
     */
    public boolean isDataValid() {
        LogUtil2.debug(TAG, "isDataValid: " + (dataLoaded && responseReceived && !loadFailed) +
                " " + dataLoaded + " " + responseReceived + " " + loadFailed + " ");
        // True only after a request was started, its response arrived and it did not fail; before
        // loadOnlineData is first called it is false.
        return dataLoaded && responseReceived && !loadFailed;
    }

    /**
     * 从服务器上获取请求记录信息
     *
     * @param callback 回调，true代表获取数据成功，false代表失败
     */
    public void loadOnlineData(ResultCallback<Boolean> callback) {
        LogUtil2.debug(TAG, "loadOnlineData: " + dataLoaded + " " + responseReceived + " " +
                loadFailed + " ");
        // No flag is reset anywhere in this class, so only the first call sends a request; calls
        // made while it is in flight join the queue, and later calls get the stored outcome.
        if (dataLoaded) {
            if (responseReceived) {
                if (loadFailed) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            } else {
                pendingCallbacks.add(callback);
            }
        } else {
            // Set before the request goes out so that a second call made before the response is
            // queued rather than sending another request.
            dataLoaded = true;

            pendingCallbacks.add(callback);

            PoiHistoryHttp.queryRecommend2(onlineHistoryHandler);
        }
    }

    /**
     * 根据关键字过滤请求记录
     *
     * @param maxNumber 最大数量
     * @param filter    关键字，为空时返回全部
     * @return 有效的请求记录
     */
    public List<SuggestItem> searchHistories(int maxNumber, String filter) {
        LogUtil2.debug(TAG, "getOnlineHistories: " + maxNumber + " " + filter);

        List<SuggestItem> sugList = new LinkedList<>();

        // An empty or null filter passes every item; otherwise only items whose non-empty title
        // contains the filter pass.
        boolean isAll = TextUtils.isEmpty(filter);

        for (SuggestItem model : histories) {
            boolean passFilter = false;

            if (!isAll && !TextUtils.isEmpty(model.getTitle()) && model.getTitle().contains(filter)) {
                passFilter = true;
            }

            if (isAll || passFilter) {
                sugList.add(model);
            }

            // The size check runs after each item, so with maxNumber 2, filter "a" and titles ab,
            // c, ba, ca the result is ab, ba; with maxNumber 0 the first item is still returned if
            // it passes.
            if (sugList.size() >= maxNumber) {
                break;
            }
        }

        return sugList;
    }

    /**
     * 删除一条请求记录
     */
    public void removeHistory(SuggestItem sugModel, ResultCallback<Boolean> callback) {
        PoiHistoryHttp.addHistory(sugModel.getTitle(), new CallbackResponseHandler(callback));
    }

    /**
     * 清空全部请求记录
     */
    public void reloadOnlineHistories(ResultCallback<Boolean> callback) {
        // The local list is emptied before the server answers, so searchHistories returns nothing
        // afterwards whatever the outcome.
        histories.clear();

        PoiHistoryHttp.clearRecommend(version, new CallbackResponseHandler(callback));
    }

    /**
     * 通知回调
     */
    private void notifyCallbacks() {
        // The queue is copied and cleared before any callback runs, so a callback that re-enters
        // this store cannot change the list being iterated.
        LinkedList<ResultCallback<Boolean>> callbacks = new LinkedList<>(pendingCallbacks);
        pendingCallbacks.clear();

        for (ResultCallback<Boolean> callback : callbacks) {
            callback.onResult(!loadFailed);
        }
    }

    /**
     * 统一响应回调
     */
    private class CallbackResponseHandler extends BinaryHttpResponseHandler {
        private final ResultCallback<Boolean> callback;

        public CallbackResponseHandler(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            callback.onResult(true);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            callback.onResult(false);
        }
    }
}
