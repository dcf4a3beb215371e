/*
 * Routes map search requests to the shared Searcher and, when the network is unavailable or an
 * online request fails, reissues the same parameters as an offline search. Offline searches go
 * either through the Searcher's offline mode or, for params whose qt is in SEARCH_TYPES at a point
 * CityChecker accepts, through OfflineSearchApi. sendRequest stores the params, search type, word,
 * page and center point in fields. The proxy listeners built by createProxyListener read those
 * fields later, when results arrive, and match each result against onlineRequestId,
 * offlineRequestId and pendingOfflineId from the latest request. Statistics go to
 * ControlLogStatistics for offline attempts and to UserdataLogStatistics once per request id,
 * tracked in requestSearchTypes.
 */
package com.baidu.mapframework.searchproxy;

import android.text.TextUtils;

import com.baidu.baidumaps.common.display.CityChecker;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.UserdataLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.ErrorNoModel;
import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one set of request state in its fields, so each sendRequest overwrites what the previous
 * one stored, and every listener registered on the instance is judged against that latest state.
 */
public class ProxySearcher implements SearchProxy {

    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;

    /**
     * Record tags passed to UserdataLogStatistics.addRecord; reportSearchStat picks one from the
     * search type, and search types with no tag are not recorded.
     */
    public static final String ONE_SEARCH_TAG = "poneS";
    public static final String AREA_SEARCH_TAG = "pareaS";
    public static final String GEO_SEARCH_TAG = "pgeoS";
    public static final String SUGGESTION_SEARCH_TAG = "psugS";


    /**
     * Values for the sta argument of reportSearchStat; STA_NO_RESULT is used only for online
     * errors whose code is 11.
     */
    public static final int STA_SUCCESS = 1;
    public static final int STA_FAILED = 2;
    public static final int STA_NO_RESULT = 3;

    private final static String TAG = "ProxySearcherImpl";

    /**
     * Passed to formJsonData whenever params are serialized, whether to test offline support, read
     * the qt type, or build the OfflineSearchApi payload.
     */
    private final UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

    /**
     * Carries both online requests and searcher-mode offline requests; it is assigned once by a
     * constructor.
     */
    Searcher searcher;

    /**
     * Params of the latest sendRequest; the proxy listener and the offline helpers reuse them, so
     * a late result is judged against the newest params rather than the ones it was sent with.
     */
    private SearchParams curSearchParams;
    /**
     * 在线请求id
     */
    private int onlineRequestId;
    /**
     * 离线请求id
     */
    private int offlineRequestId;
    /**
     * 离线数据请求id
     */
    private int offlineApiRequestId;

    /**
     * True while an OfflineSearchApi call is outstanding. It is set before search and cleared by
     * either callback or when the call throws; cancel reads it to decide whether to cancel
     * offlineApiRequestId.
     */
    private boolean offlineRunning = false;
    /**
     * 当前搜索类型
     */
    private int searchType;
    /**
     * 当前绑定的listener集合
     */
    private Map<SearchResultListener, SearchListener> proxyListeners = new HashMap<SearchResultListener, SearchListener>();

    /**
     * Each canceller is told about every nonzero id passed to cancel.
     */
    private Set<SearchCanceller> cancellers = new HashSet<SearchCanceller>();

    /**
     * Last online error for the current request, or the synthetic code 8 error built by
     * onOfflineError; onOfflineError resends it when no newer error replaces it.
     */
    private AbstractSearchResult lastResult;

    /**
     * Identity of the last error already acted on. The searcher hands the same error object to
     * every registered wrapper, so this makes the offline fallback or onOfflineError run only for
     * the first wrapper.
     */
    private AbstractSearchResult handledError;

    /**
     * Source of the latest result, set by dispatchResult, onOfflineError, the proxy listener and
     * the typed result handlers.
     */
    private SearchMode searchMode;
    /**
     * 待完成的请求id
     */
    private int pendingOfflineId;

    private SearchResultListener resultListener;
    /**
     * 保存当前的搜索类型 用于统计
     */
    private HashMap<Integer, Integer> requestSearchTypes = new HashMap<Integer, Integer>();

    /**
     * Whether an online error for the current request may be retried in searcher offline mode;
     * cleared again once such a retry has been sent.
     */
    private boolean offlineFallback = false;

    /**
     * Set when an offline result arrives or an online-to-offline retry is sent, and cleared by a
     * successful online protobuf result; sendRequest reads it to keep later pages of a One or Area
     * search offline.
     */
    private boolean hasOfflineResult;

    /** 支持港澳台离线搜索的qt类型 **/
    private static final String[] SEARCH_TYPES = {"s", "bus", "cars", "bd2", "walkplan", "infp", "rgc"};

    /**
     * Word and page of the last One or Area search, copied into offline statistics; other params
     * types leave the previous values in place.
     */
    private String searchWord;
    private int pageNum;

    /**
     * Start time for each offline request id, removed when that request succeeds or fails, so the
     * success log can report the elapsed milliseconds.
     */
    private HashMap<Integer, Long> requestStartTimes = new HashMap<Integer, Long>();

    /**
     * Point tested by CityChecker before using the region offline API; depending on the params
     * type it comes from the map bound, the geocode point, the x/y extras or the current map
     * center.
     */
    private int centerX;
    private int centerY;

    /**
     * Code of the last error received by onOfflineError.
     */
    private int errorCode = 0;

    ProxySearcher() {

        searcher = SearcherCreator.getSearcher();
    }

    /**
     * Builds its own searcher through newSearcher with the given cache size instead of calling
     * getSearcher.
     */
    ProxySearcher(int cachesize) {
        searcher = SearcherCreator.newSearcher(cachesize);
    }

    /**
     * Reports a failed offline attempt to each original listener. If the failed id is the pending
     * offline id, lastResult becomes a code 8 error with that id and result type; otherwise the
     * last online error is resent, or a code 8 error for the online id is built if none exists. It
     * then logs offline_search_noresult with page, word, city and type, and drops the start time
     * for offlineRequestId.
     */
    private void onOfflineError(final SearchError abstractSearchResult) {

        searchMode = SearchMode.offline;
        if (abstractSearchResult != null) {
            errorCode = abstractSearchResult.getErrorCode();
        }
        if (pendingOfflineId == abstractSearchResult.getRequestId()) {
            lastResult = new SearchError(pendingOfflineId, abstractSearchResult.getResultType(), "", 8);
        }
        if (lastResult == null) {
            lastResult = new SearchError(onlineRequestId, searchType, "", 8);
        }

        // Calls the original listeners directly, so the proxy handling in createProxyListener does
        // not run again for this synthetic error.
        for (SearchResultListener key : proxyListeners.keySet()) {
            key.onGetResult(lastResult);
        }

        ControlLogStatistics.getInstance().addArg("index", pageNum);
        ControlLogStatistics.getInstance().addArg("name", searchWord);
        // Search type 11 is logged as type 0 and type 21 as type 1; other types log no type
        // argument.
        if (searchType == 11) {
            ControlLogStatistics.getInstance().addArg("type", 0);
        } else if (searchType == 21) {
            ControlLogStatistics.getInstance().addArg("type", 1);
        }
        ControlLogStatistics.getInstance().addArg("city", GlobalConfig.getInstance().getLastLocationCityCode());
        // The logged value is the code minus 20; for example an offline error code 23 is logged as
        // err 3.
        ControlLogStatistics.getInstance().addArg("err", abstractSearchResult.getErrorCode() - 20);
        ControlLogStatistics.getInstance().addLog("offline_search_noresult");

        if (requestStartTimes != null) {
            if (requestStartTimes.containsKey(offlineRequestId)) {
                requestStartTimes.remove(offlineRequestId);
            }
        }
    }


    /**
     * Sends the params' JSON to OfflineSearchApi and returns the id it gives, or 0 when the params
     * are null or the call throws. Both callbacks clear offlineRunning and deliver through
     * dispatchResult. When this request replaces a failed online search, the result carries
     * onlineRequestId, so listeners waiting on the online id accept it.
     */
    private int requestOffline(SearchParams input, final boolean isOnlineSearch) {
        int status = 0;
        if (input != null) {
            String json = input.formJsonData(urlProvider);
            LogUtil2.e(TAG, "发起港澳台离线搜索");

            try {
                com.baidu.offline.OfflineSearchApi.Callback callback = new com.baidu.offline.OfflineSearchApi.Callback() {
                    @Override
                    public void onSuccess(int requestId, int queryType, List<MessageMicro> result) {
                        offlineRunning = false;
                        if (isOnlineSearch) {
                            offlineApiRequestId = onlineRequestId;
                        } else {
                            offlineApiRequestId = requestId;
                        }
                        // A list of more than one message becomes a ProtobufListResult and a
                        // single message a ProtobufResult; an empty list dispatches nothing.
                        if (result.size() > 1) {
                            dispatchResult(searcher, new ProtobufListResult(offlineApiRequestId, queryType, result));
                        } else if (result.size() == 1) {
                            dispatchResult(searcher, new ProtobufResult(offlineApiRequestId, queryType, result.get(0)));
                        }
                    }

                    @Override
                    public void onFailed(int requestId, int queryType, int errorCode) {
                        offlineRunning = false;
                        if (isOnlineSearch) {
                            offlineApiRequestId = onlineRequestId;
                        } else {
                            offlineApiRequestId = requestId;
                        }
                        dispatchResult(searcher, new SearchError(offlineApiRequestId, queryType, "", errorCode));
                    }
                };
                // Set before search so that a cancel issued while the call is running can reach
                // the API.
                offlineRunning = true;
                com.baidu.offline.OfflineSearchApi offlineAPI = com.baidu.offline.OfflineSearchApi.getInstance();
                return offlineAPI.search(json, callback);
            } catch (com.baidu.offline.OfflineSearchException e) {
            } catch (Exception e) {
            }
            // Any exception from getting the API or sending falls through to here. Error 19 is
            // posted on the search module looper, so listeners receive it only after sendRequest
            // has returned and stored the id.
            offlineRunning = false;
            final int errorId = isOnlineSearch ? onlineRequestId : 0;
            LooperManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new LooperTask() {
                @Override
                public void run() {
                    dispatchResult(searcher, new SearchError(errorId, searchType, "", 19));
                }
            }, ScheduleConfig.forData());
            requestSearchTypes.put(offlineApiRequestId, searchType);
        }
        return status;
    }

    /**
     * Delivers an offline API result straight to the original listeners, skipping the proxy
     * wrappers. It marks searchMode as intenationoffline when the current params have a qt in
     * SEARCH_TYPES.
     */
    private void dispatchResult(Searcher searcher, final AbstractSearchResult result) {

        if (result != null) {
            if (isOfflineRequestType(curSearchParams)) {
                searchMode = SearchMode.intenationoffline;
            }
            for (SearchResultListener key : proxyListeners.keySet()) {
                key.onGetResult(result);
            }
        }
    }

    /**
     * 判断请求是否支持离线搜索
     * @param request
     * @return Boolean
     */
    public boolean isOfflineSupported(SearchParams request) {
        // True only for the six params types that sendOfflineSearch knows how to resend, and only
        // when they serialize to non-empty JSON.
        return request != null && !TextUtils.isEmpty(request.formJsonData(urlProvider)) && (request instanceof OneSearchParams || request instanceof AreaSearchParams
                || request instanceof PoiDetailSearchParams || request instanceof ReverseGeoCodeSearchParams
                || request instanceof SuggestionSearchParams || request instanceof CurrentCitySearchParams);
    }

    /**
     * True when the serialized params have uri_param.qt equal to "s"; a missing uri_param throws
     * JSONException, which is caught and leaves false.
     */
    public boolean isSuggestRequest(SearchRequest request){
        boolean result = false;
        if (request != null && request.getSearchParams() != null
                && !TextUtils.isEmpty(request.getSearchParams().formJsonData(urlProvider))) {
            try {
                JSONObject jsonObject = new JSONObject(request.getSearchParams().formJsonData(urlProvider));
                if (TextUtils.equals(jsonObject.getJSONObject("uri_param").optString("qt"), "s")) {
                    result = true;
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * qt参数相同则为offline 而判断qt由param决定
     * @param request
     * @return boolean
     */
    public boolean isOfflineRequestType(SearchParams request) {
        // Reads uri_param.qt from the serialized params and compares it with each SEARCH_TYPES
        // entry. For example, qt "bus" returns true and qt "detail" returns false; JSON without
        // uri_param is caught and returns false.
        if (request != null) {
            String urlJson = request.formJsonData(urlProvider);
            if (!TextUtils.isEmpty(urlJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(urlJson);
                    String requestType = jsonObject.getJSONObject("uri_param").optString("qt");
                    for (String type : SEARCH_TYPES) {
                        if (TextUtils.equals(requestType, type)) {
                            return true;
                        }
                    }
                    return false;
                } catch (JSONException e) {
                }
            }
        }
        return false;
    }

    /**
     * Stores the params and derives search type, word, page and center from their concrete type,
     * then adds the ads_version and rp_filter extras. It then takes one of three routes: the
     * region offline API when there is no network and both qt and location qualify; searcher
     * offline mode when there is no network and the type is supported; otherwise an online
     * request. The region check runs first, so with no network a qualifying qt and location never
     * reach retryOffline.
     */
    @Override
    public void sendRequest(SearchRequest input, boolean isSupportOffline) {

        if (input != null) {

            // The local shadows the field, and both hold the same params from here on.
            SearchParams curSearchParams = input.getSearchParams();
            this.curSearchParams = curSearchParams;
            LogUtil2.e(TAG, "sendRequest");

            if (searcher != null) {
                //增加请求参数
                if (curSearchParams != null) {
                    // Cleared before the typed branches, so only a branch below can enable
                    // fallback for this request.
                    offlineFallback = false;
                    if (curSearchParams instanceof ForceSearchParams) {
                        ForceSearchParams params = (ForceSearchParams) curSearchParams;
                        Map<String, String> map = params.getExtraParams();
                        if (map != null) {
                            addAdsVersion(map);
                        }
                    } else if (curSearchParams instanceof OneSearchParams) {
                        OneSearchParams params = (OneSearchParams) curSearchParams;
                        Map<String, String> map = params.getExtraParams();
                        if (map != null) {
                            addAdsVersion(map);
                        }
                        // reportSearchStat maps 11 to the one search tag, and onOfflineError logs
                        // it as type 0; 21 in the area branch maps to the area tag and type 1.
                        searchType = 11;
                        searchWord = ((OneSearchParams) curSearchParams).getWord();
                        pageNum = ((OneSearchParams) curSearchParams).getPageNum();

                        MapBound bound = params.getMapBound();
                        if (bound != null) {
                            centerX = bound.getCenterPt().getIntX();
                            centerY = bound.getCenterPt().getIntY();
                        }
                        // Fallback is enabled only when no pl_* refinement filter is present. It is
                        // reset for each request, and an error or paging path may clear it.
                        if (isSupportOffline && isPlainFilter(((OneSearchParams) curSearchParams).getExtraParams())) {
                            offlineFallback = true;
                        }

                    } else if (curSearchParams instanceof AreaSearchParams) {
                        AreaSearchParams params = (AreaSearchParams) curSearchParams;
                        Map<String, String> map = params.getExtraParams();
                        if (map != null) {
                            addAdsVersion(map);
                        }
                        searchType = 21;
                        searchWord = ((AreaSearchParams) curSearchParams).getWord();
                        pageNum = ((AreaSearchParams) curSearchParams).getPageNum();

                        MapBound bound = params.getArBound();
                        if (bound != null) {
                            centerX = bound.getCenterPt().getIntX();
                            centerY = bound.getCenterPt().getIntY();
                        }
                        if (isSupportOffline && isPlainFilter(((AreaSearchParams) curSearchParams).getExtraParams())) {
                            offlineFallback = true;
                        }
                    } else if (curSearchParams instanceof ReverseGeoCodeSearchParams) {
                        if (isSupportOffline) {
                            offlineFallback = true;
                        }
                        searchType = 932;
                        centerX = ((ReverseGeoCodeSearchParams) curSearchParams).getPt().getIntX();
                        centerY = ((ReverseGeoCodeSearchParams) curSearchParams).getPt().getIntY();
                    } else if (curSearchParams instanceof PoiDetailSearchParams) {
                        if (isSupportOffline) {
                            offlineFallback = true;
                        }
                        searchType = 6;
                        Map<String, String> ext = ((PoiDetailSearchParams) curSearchParams).getExtraParams();
                        // Both x and y extras are needed. A non-numeric value is caught and the
                        // map center is used instead; for example x="abc" falls back to the center
                        // longitude cast to int.
                        if (ext.containsKey("x") && ext.containsKey("y")) {
                            try {
                                centerX = Integer.valueOf(ext.get("x"));
                                centerY = Integer.valueOf(ext.get("y"));

                            } catch (Exception e) {
                                centerX = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
                                centerY = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
                            }
                        } else {
                            centerX = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
                            centerY = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
                        }
                    } else if (curSearchParams instanceof SuggestionSearchParams) {
                        if (isSupportOffline) {
                            offlineFallback = true;
                        }
                        searchType = 506;
                    } else if (curSearchParams instanceof CurrentCitySearchParams) {
                        if (isSupportOffline) {
                            offlineFallback = true;
                        }
                        searchType = 4;
                    } else {
                        // Any other params type uses the map center and search type -1, which
                        // reportSearchStat never tags.
                        centerX = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
                        centerY = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
                        searchType = -1;
                    }
                    // One and Area searches get rp_filter=simplified unless the caller already set
                    // rp_filter; the extras map is created when absent.
                    if (curSearchParams instanceof OneSearchParams) {
                        OneSearchParams params = (OneSearchParams) curSearchParams;

                        if (params.getExtraParams() != null) {
                            if (!params.getExtraParams().containsKey("rp_filter")) {
                                params.getExtraParams().put("rp_filter", "simplified");
                            }
                        } else {
                            Map<String, String> extParams = new HashMap<String, String>();
                            extParams.put("rp_filter", "simplified");
                            params.setExtraParams(extParams);
                        }
                    } else if (curSearchParams instanceof AreaSearchParams) {
                        AreaSearchParams params = (AreaSearchParams) curSearchParams;
                        if (params.getExtraParams() != null) {
                            if (!params.getExtraParams().containsKey("rp_filter")) {
                                params.getExtraParams().put("rp_filter", "simplified");
                            }
                        } else {
                            Map<String, String> extParams = new HashMap<String, String>();
                            extParams.put("rp_filter", "simplified");
                            params.setExtraParams(extParams);
                        }
                    }

                }

                // With no network, a qt in SEARCH_TYPES and a center that CityChecker accepts, the
                // request goes to OfflineSearchApi, and the caller's request takes that API id,
                // which is 0 when the call failed.
                if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())
                        && isOfflineRequestType(input.getSearchParams()) && CityChecker.getInstance().isCityAvailableAtLocation(centerX, centerY)) { // 如果是港澳台地区

                    offlineApiRequestId = requestOffline(input.getSearchParams(), false); // 港澳台直接走API
                    input.setRequestId(offlineApiRequestId);
                } else if (!NetworkUtil.isNetworkAvailable(AppContext.getContext()) && isOfflineSupported(curSearchParams)) {
                    // With no network and any other supported params, the searcher is asked for an
                    // offline result. pendingOfflineId lets the result handlers keep a negative id
                    // equal to it instead of relabelling it with the online id.
                    LogUtil2.e(TAG, "没网，转离线");
                    retryOffline();
                    input.setRequestId(offlineRequestId);
                    LogUtil2.e(TAG, "send:" + System.currentTimeMillis());
                    pendingOfflineId = offlineRequestId;

                    // An id of 0 means no offline request was made; error 19 is posted to the
                    // looper so it reaches listeners after this call returns.
                    if (offlineRequestId == 0) {
                        LooperManager.executeTask(Module.SEARCH_FRAMEWORK_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                onOfflineError(new SearchError(0, searchType, "", 19));
                            }
                        }, ScheduleConfig.forData());
                    }

                } else {
                    // Online route: the searcher assigns the id, which is stored with the search
                    // type so the first statistic for it can be reported.
                    searcher.sendRequest(input);
                    if (input != null) {
                        onlineRequestId = input.getRequestId();
                        requestSearchTypes.put(onlineRequestId, searchType);
                        LogUtil2.e(TAG, "发起在线搜索：onlineRequestId=" + onlineRequestId);

                        // For a later page (pageNum above 0) of a One or Area search: if an
                        // earlier page was served offline, the online request is cancelled and the
                        // page is fetched offline too; otherwise fallback is turned off for this
                        // page.
                        if (offlineFallback && pageNum > 0 && (curSearchParams instanceof OneSearchParams
                                || curSearchParams instanceof AreaSearchParams)) {
                            if (hasOfflineResult) {
                                searcher.cancelRequest(onlineRequestId);
                                retryOffline();
                            } else {
                                offlineFallback = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 为请求增加ads版本
     * @param map 请求参数集
     */
    private void addAdsVersion(Map<String, String> map) {
        // Writes ads_version "1.0.0" into any non-null map, replacing a value already there.
        String versionName = null;
        if (map != null) {
            if (TextUtils.isEmpty(versionName)) {
                versionName = "1.0.0";
            }
            map.put("ads_version", versionName);
        }
    }

    /**
     * 判断是否仅有普通筛选条件
     * @param extParam 扩展参数
     * @return boolean
     */
    private boolean isPlainFilter(Map<String, String> extParam) {
        // A null map counts as plain, and any one of the listed pl_ keys makes the result false.
        // For example, extras holding only sug and rp_filter give true, while adding pl_sort_type
        // gives false.
        return extParam == null || !extParam.containsKey("pl_brand_id") && !extParam.containsKey("pl_sub_type")
                && !extParam.containsKey("pl_sort_type") && !extParam.containsKey("pl_sort_rule")
                && !extParam.containsKey("pl_wise_price_section") && !extParam.containsKey("pl_groupon_section")
                && !extParam.containsKey("pl_support_imax_section")
                && !extParam.containsKey("pl_movie_book_section");

    }

    /**
     * Cancels the id in the searcher, and cancels the tracked offline API request whenever one is
     * running, whatever reqId is. It then notifies each canceller unless reqId is 0.
     */
    @Override
    public void cancel(int reqId) {
        if (searcher != null) {
            searcher.cancelRequest(reqId);

        }

        if (offlineRunning) {
            com.baidu.offline.OfflineSearchApi offlineAPI = com.baidu.offline.OfflineSearchApi.getInstance();
            offlineAPI.cancel(offlineApiRequestId);

        }

        if (reqId != 0) {
            Set<SearchCanceller> canceller = cancellers;
            for (SearchCanceller aCanceller : canceller) {
                aCanceller.onCancel(reqId);
            }
        }
    }

    /**
     * Wraps the listener and registers the wrapper with the searcher. A listener added twice gets
     * two wrappers and so receives searcher results twice, but the map keeps one entry per
     * listener, so direct dispatches reach it once.
     */
    @Override
    public void addListener(SearchResultListener listener) {

        if (searcher != null) {
            SearchListener proxyListener = createProxyListener(listener);
            searcher.addSearchListener(proxyListener);
        }
    }

    /**
     * Builds the wrapper that screens each searcher result before it reaches the listener. Errors
     * for the online id may be swallowed and replaced by an offline attempt, and errors for the
     * searcher-offline id go to onOfflineError. Other results have their ids and stats adjusted by
     * the typed handlers and are then forwarded.
     */
    private SearchListener createProxyListener(final SearchResultListener listener) {
        final SearchListener proxyListener = new SearchListener() {

            @Override
            public void onGetResult(AbstractSearchResult abstractSearchResult) {
                if (abstractSearchResult != null) {
                    int curRequestId = abstractSearchResult.getRequestId();
                    if (abstractSearchResult instanceof SearchError) {
                        LogUtil2.e(TAG, "收到Error：id=" + abstractSearchResult.getRequestId());
                        // Only errors for the latest online request are screened here; errors with
                        // other ids fall through to the offline check and to forwarding.
                        if (curRequestId == onlineRequestId) {

                            lastResult = abstractSearchResult;
                            searchMode = SearchMode.online;
                            // First choice: a real failure (any code but 11) with a
                            // region-eligible qt and location is retried through OfflineSearchApi,
                            // and the error is not forwarded.
                            if (isNotNoResultError((SearchError) abstractSearchResult)													// 有网络，无结果走离线
                                    && isOfflineRequestType(curSearchParams)
                                    && CityChecker.getInstance().isCityAvailableAtLocation(centerX, centerY)) {
                                // Every wrapper receives the same error object, so only the first
                                // starts the API request, though each one returns without
                                // forwarding.
                                if (handledError != abstractSearchResult) {
                                    handledError = abstractSearchResult;
                                    offlineApiRequestId = requestOffline(curSearchParams, true);
                                }
                                return;
                            } else if (offlineFallback && isNotNoResultError((SearchError) abstractSearchResult)
                                    && isOfflineSupported(curSearchParams)) {
                                // Second choice: when fallback was allowed and the type is
                                // supported, the same params are resent in searcher offline mode.
                                // Setting pendingOfflineId to -1 means that any negative offline
                                // result id other than -1 is relabelled with the online id by the
                                // handlers.
                                sendOfflineSearch(true);
                                offlineFallback = false;
                                hasOfflineResult = true;
                                pendingOfflineId = -1;
                                if (offlineRequestId == 0) {
                                    onOfflineError(new SearchError(0, searchType, "", 19));
                                }
                                reportSearchStat(curRequestId, searchType, STA_FAILED, 0, ((SearchError) abstractSearchResult).getErrorCode(), 0, 1);
                                return;
                            } else {
                                // stat
                                if (11 == ((SearchError) abstractSearchResult).getErrorCode()) {
                                    reportSearchStat(curRequestId, searchType, STA_NO_RESULT, 0, ((SearchError) abstractSearchResult).getErrorCode(), 0, 1);
                                } else {
                                    reportSearchStat(curRequestId, searchType, STA_FAILED, 0, ((SearchError) abstractSearchResult).getErrorCode(), 0, 1);
                                }
                            }
                        }
                    }
                    // Results for the searcher-offline request: errors are handled once through
                    // onOfflineError and are not forwarded. A success logs offline_search_success
                    // with the elapsed time; for example, a request started at 1000 ms that
                    // answers at 1350 ms logs tm 350.
                    if (curRequestId == offlineRequestId) {
                        if (abstractSearchResult instanceof SearchError) {

                            LogUtil2.e(TAG,
                                    "收到离线搜索结果：type=SearchError, id=" + abstractSearchResult.getRequestId() + ","
                                            + "code=" + ((SearchError) abstractSearchResult).getErrorCode());
                            if (handledError != abstractSearchResult) {
                                handledError = abstractSearchResult;
                                onOfflineError((SearchError) abstractSearchResult);
                            }
                            return;
                        }

                        hasOfflineResult = true;
                        LogUtil2.e(TAG, "收到离线搜索结果： type=" + abstractSearchResult.getResultType() + ","
                                + "id=" + abstractSearchResult.getRequestId());
                        if (requestStartTimes != null) {
                            if (requestStartTimes.containsKey(offlineRequestId)) {
                                long tm = System.currentTimeMillis() - requestStartTimes.get(offlineRequestId);
                                ControlLogStatistics.getInstance().addArg("tm", (int) tm);
                                ControlLogStatistics.getInstance().addLog("offline_search_success");

                                requestStartTimes.remove(offlineRequestId);
                            }
                        }
                    }

                    // The typed handlers adjust ids, searchMode and stats before forwarding; an
                    // exception there is printed, and the result is still forwarded.
                    try {

                        if (abstractSearchResult instanceof ProtobufListResult) {
                            handleListResult((ProtobufListResult) abstractSearchResult);
                        } else if (abstractSearchResult instanceof ProtobufResult) {
                            handleProtobufResult((ProtobufResult) abstractSearchResult);
                        } else if (abstractSearchResult instanceof JsonResult) {
                            handleJsonResult((JsonResult) abstractSearchResult);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also forwards online errors that took neither fallback, and any result whose
                    // id matches neither tracked request.
                    listener.onGetResult(abstractSearchResult);
                }
            }
        };

        try {
            // onOfflineError and dispatchResult iterate this map's keys to reach the original
            // listeners directly.
            proxyListeners.put(listener, proxyListener);
        } catch (Exception e) {
        }
        return proxyListener;
    }

    /**
     * Code 11 is the no-result error; only other codes can trigger an offline retry.
     */
    private boolean isNotNoResultError(SearchError searchError) {
        return searchError.getErrorCode() != 11;
    }

    /**
     * Used when there is no network or for later pages, so the offline_search log records offline
     * 0.
     */
    private void retryOffline() {
        sendOfflineSearch(false);
    }

    /**
     * Marks the current params as offline, sends them as a new SearchRequest and stores the new id
     * in offlineRequestId. For One, Area and reverse geocode params it also logs offline_search
     * with type 0, 1 or 2, page, word, city, and whether the search came from an online failure.
     * The other supported types send without logging.
     */
    private void sendOfflineSearch(boolean isOnline2Off) {
        LogUtil2.e(TAG, "sendOfflineSearch");
        if (curSearchParams != null) {
            if (curSearchParams instanceof OneSearchParams) {
                ((OneSearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();
                }
                LogUtil2.e(TAG, "sendOfflineSearch:OneSearch, id=" + offlineRequestId);

            } else if (curSearchParams instanceof AreaSearchParams) {
                ((AreaSearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();
                }

                LogUtil2.e(TAG, "sendOfflineSearch:AreaSearch, id=" + offlineRequestId);
            } else if (curSearchParams instanceof SuggestionSearchParams) {

                ((SuggestionSearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();

                }

                LogUtil2.e(TAG, "sendOfflineSearch:SuggestionSearch, id=" + offlineRequestId);
            } else if (curSearchParams instanceof ReverseGeoCodeSearchParams) {

                ((ReverseGeoCodeSearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();
                }

                LogUtil2.e(TAG, "sendOfflineSearch:ReverseGeoCodeSearch, id=" + offlineRequestId);
            } else if (curSearchParams instanceof PoiDetailSearchParams) {

                ((PoiDetailSearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();
                }

                LogUtil2.e(TAG, "sendOfflineSearch:PoiDetailSearch, id=" + offlineRequestId);
            } else if (curSearchParams instanceof CurrentCitySearchParams) {
                ((CurrentCitySearchParams) curSearchParams).setOfflineSearch(true);
                SearchRequest request = new SearchRequest(curSearchParams);
                searcher.sendRequest(request);
                if (request != null) {
                    offlineRequestId = request.getRequestId();
                }
                LogUtil2.e(TAG, "sendOfflineSearch:CurrentCitySearch, id=" + offlineRequestId);
            }
            // The start time is later turned into the tm argument by the proxy listener, and the
            // stored type lets the first statistic for this id be reported.
            requestStartTimes.put(offlineRequestId, System.currentTimeMillis());
            requestSearchTypes.put(offlineRequestId, searchType);

        }
        boolean isNeedLog = false;
        if (curSearchParams instanceof OneSearchParams) {
            isNeedLog = true;
            ControlLogStatistics.getInstance().addArg("type", 0);
            Map<String, String> map = ((OneSearchParams) curSearchParams).getExtraParams();
            // A non-numeric sug is ignored; for example sug="3" logs 3, while sug="x" logs no sug
            // argument.
            if (map != null && !map.isEmpty() && map.containsKey("sug")) {
                try {
                    ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(map.get("sug")).intValue());
                } catch (NumberFormatException e) {
                }
            }
        } else if (curSearchParams instanceof AreaSearchParams) {
            isNeedLog = true;
            ControlLogStatistics.getInstance().addArg("type", 1);
            Map<String, String> map = ((AreaSearchParams) curSearchParams).getExtraParams();
            if (map != null && map.size() > 0) {
                if (map.containsKey("sug")) {
                    try {
                        ControlLogStatistics.getInstance().addArg("sug", Integer.valueOf(map.get("sug")).intValue());
                    } catch (NumberFormatException e) {
                    }
                }
            }
        } else if (curSearchParams instanceof ReverseGeoCodeSearchParams) {      // 逆地理选点搜索统计
            isNeedLog = true;
            ControlLogStatistics.getInstance().addArg("type", 2);
        }

        if (isNeedLog) {
            ControlLogStatistics.getInstance().addArg("index", pageNum);
            ControlLogStatistics.getInstance().addArg("name", searchWord);
            if (isOnline2Off) {
                ControlLogStatistics.getInstance().addArg("offline", 1);
            } else {
                ControlLogStatistics.getInstance().addArg("offline", 0);
            }
            ControlLogStatistics.getInstance().addArg("city", GlobalConfig.getInstance().getLastLocationCityCode());
            ControlLogStatistics.getInstance().addLog("offline_search");
        }
    }

    /**
     * Runs the protobuf handling on the second message only when there are at least two. The same
     * negative-id relabelling is then applied to the list result itself, because the handler
     * changed only its temporary wrapper.
     */
    private void handleListResult(ProtobufListResult listResult) {

        if (listResult.getResult().size() > 1) {
            handleProtobufResult(new ProtobufResult(listResult.getRequestId(), listResult.getResultType(),
                    (MessageMicro) listResult.getResult().get(1)));
        }
        if (listResult.getRequestId() < 0) {
            if (pendingOfflineId != listResult.getRequestId()) {
                LogUtil2.e(TAG, "设置回在线id, id=" + onlineRequestId);
                listResult.setRequestId(onlineRequestId);
            }
            searchMode = SearchMode.offline;
        }
    }

    /**
     * A negative id marks an offline result: unless it equals pendingOfflineId it is relabelled
     * with onlineRequestId, so with pendingOfflineId -1 an id of -5 becomes the online id. A zero
     * or positive id is an online success: it clears hasOfflineResult and reports STA_SUCCESS.
     */
    private void handleProtobufResult(ProtobufResult abstractSearchResult) {

        int type = abstractSearchResult.getResultType();
        int requestID = abstractSearchResult.getRequestId();
        MessageMicro result = abstractSearchResult.getResult();
        if (requestID < 0) {
            if (pendingOfflineId != requestID) {
                LogUtil2.e(TAG, "设置回在线id, id=" + onlineRequestId);
                abstractSearchResult.setRequestId(onlineRequestId);
            }
            searchMode = SearchMode.offline;
        } else {
            hasOfflineResult = false;
            searchMode = SearchMode.online;

            reportSearchStat(requestID, searchType, STA_SUCCESS, 0, 0, 0, 1);
        }
    }

    /**
     * Only ids above 0 are reported as success; JSON results change neither searchMode nor their
     * id.
     */
    private void handleJsonResult(JsonResult abstractSearchResult) {

        int type = abstractSearchResult.getResultType();
        int id = abstractSearchResult.getRequestId();
        if (id > 0) {
            reportSearchStat(id, searchType, STA_SUCCESS, 0, 0, 0, 1);
        }
    }

    /**
     * Reports at most once per request id: the id must still be in requestSearchTypes and is
     * removed before the record is added, so a second call for the same id does nothing. The
     * searchType argument picks the tag, and types other than 11, 21, 506 and 932 are dropped
     * after the id is removed.
     */
    private void reportSearchStat(int requestId, int searchType, int sta, long tm, int err, int offline, int online2offline) {
        if (!requestSearchTypes.containsKey(requestId)) {
            return;
        }

        if (requestSearchTypes != null) {
            requestSearchTypes.remove(requestId);
        }

        String tag = "";
        switch (searchType) {
            case 11:
                tag = ONE_SEARCH_TAG;
                break;
            case 21:
                tag = AREA_SEARCH_TAG;
                break;
            case 506:
                tag = SUGGESTION_SEARCH_TAG;
                break;
            case 932:
                tag = GEO_SEARCH_TAG;
                break;
            default:
                break;
        }


        if (!TextUtils.isEmpty(tag)) {
            UserdataLogStatistics.getInstance().addArg("sta", sta);
            // Code 11 is replaced by the baseline error for the search type; for example, an area
            // search no-result logs getBaselineError(21, 3) instead of 11.
            if (err == 11) {
                err = ErrorNoModel.getBaselineError(searchType, 3);
            }
            UserdataLogStatistics.getInstance().addArg("err", err);
            UserdataLogStatistics.getInstance().addArg("offline", offline);
            UserdataLogStatistics.getInstance().addArg("sType", online2offline);
            UserdataLogStatistics.getInstance().addRecord(tag);
        }
    }
}
