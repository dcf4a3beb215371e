/*
 * Keeps the latest parsed search results in two slot-indexed arrays, plus the last search error,
 * inside a singleton that is created on first use. Results enter through onGetResult. It sends
 * errors to the error fields and sends each successful result to a handler chosen by its concrete
 * type. That handler maps the result type to a slot, stores a class name or raw text and often a
 * converted object there, and records the message with ResultCache. Protobuf lists are split into
 * single results and fed back through the same protobuf switch, while list results arriving as bus
 * events are cached through onEvent. Callers read slots and error state through the getters, and
 * getErrorInfo turns an error code into a user-facing message.
 */
package com.baidu.mapframework.provider.search.model;

import android.os.AsyncTask;

import com.baidu.entity.pb.Bsl;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.BusSusvrResponse;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Rtbus;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.platform.comapi.newsearch.ErrorNoModel;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.PoiRGCDetailResult;
import com.baidu.platform.comapi.search.RTBusResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.SugResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.walkpath.SearchResultEvent;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 结果解析数据模型
 */
public class SearchModel implements BMEventBus.OnEvent {

    /**
     * Created on the first getInstance call and dropped by release; every construction allocates
     * fresh arrays and registers again with the event bus.
     */
    private static SearchModel instance = null;

    // 结果数组大小，新增结果下标时需同步修改
    public static final int CURRENT_MAX_NUM = 38;

    /**
     * For protobuf results a slot holds the message's canonical class name, not its content; for
     * JSON and byte-array results it holds the raw response text.
     */
    private String[] resultTexts = null;

    /**
     * Converted entities by slot; the current value of a slot is also passed to ResultCache as the
     * old entity when that slot's result type is cached.
     */
    private Object[] resultObjects = null;
    /**
     * Together with errorCode and errorRequestId, this describes only the most recent failure; a
     * later successful result does not reset these fields.
     */
    private int errorResultType = 0;

    private int errorCode = 0;

    private int errorRequestId;

    /**
     * Holds request parameters by request id, kept small by saveRequest and emptied entry by entry
     * as getRequestInfo reads them.
     */
    private Map<Integer, String> requestParams = new HashMap<Integer, String>();
    private static final String TAG = SearchModel.class.getSimpleName();

    public ArrayList<PoiResult> poiResultArr = new ArrayList<>();

    private SearchModel() {
        // The highest slot written anywhere in this class is 37, and the handlers index the arrays
        // directly, so a new slot needs CURRENT_MAX_NUM raised.
        resultTexts = new String[CURRENT_MAX_NUM];
        resultObjects = new Object[CURRENT_MAX_NUM];
        // Subscribes to SearchResultEvent so that onEvent receives bus-delivered results; release
        // removes the subscription.
        BMEventBus.getInstance().regist(this, Module.SEARCH_FRAMEWORK_MODULE, SearchResultEvent.class);

    }

    /**
     * Builds the instance lazily on first call, so the constructor's bus registration happens at
     * that point; after release, the next call builds a new instance whose slots all start empty.
     */
    public static SearchModel getInstance() {

        if (instance == null) {
            instance = new SearchModel();
        }
        return instance;
    }

    /**
     * Clears the singleton reference before unregistering; the arrays of the dropped instance are
     * not reused by the next getInstance.
     */
    void release() {
        instance = null;
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * Keeps at most five entries by clearing the whole map before the insert once it reaches five.
     * For example, with ids 1 to 5 stored, saving id 6 discards all five and leaves only id 6.
     * This also happens when the id being saved is already present.
     */
    public void saveRequest(int requestId, String param) {
        if (requestParams.size() >= 5) {
            requestParams.clear();
        }
        requestParams.put(requestId, param);
    }

    /**
     * Reads once: the entry is removed whether or not it existed, and an unknown id yields the
     * empty string rather than null.
     */
    public String getRequestInfo(int requestId) {
        String info = "";
        if (!requestParams.isEmpty() && requestParams.containsKey(requestId)) {
            info = requestParams.get(requestId);
        }
        requestParams.remove(requestId);
        return info;
    }

    /**
     * Any type outside 0 to CURRENT_MAX_NUM - 1 gives null instead of throwing, just as a slot
     * that was never filled does.
     */
    String getResultText(int type) {
        if (type >= 0 && type < resultTexts.length) {
            return resultTexts[type];
        }
        return null;
    }

    /**
     * Writes outside the array bounds are ignored silently.
     */
    void setResultText(int type, String searchResult) {
        if (type >= 0 && type < resultTexts.length) {
            resultTexts[type] = searchResult;
        }
    }

    /**
     * Stores an entity set from outside the parsers; for slots 1, 9 and 19 the object must also be
     * a protobuf message, or the cast in the switch throws.
     */
    void setResultObject(int type, Object object) {
        if (type >= 0 && type < resultObjects.length) {
            resultObjects[type] = object;
        }
        // Slots 1, 9 and 19 match result types 11, 31 and 48, mirroring handleProtobufResult. The
        // store above runs first, so the object is cached both as the message and as its own old
        // entity, with request id -1.
        switch (type) {
            case 1:
                cacheResult((PoiResult) object, resultObjects[1], 11, -1);
                break;
            case 9:
                cacheResult((MessageMicro) object, resultObjects[9], 31, -1);
                break;
            case 19:
                cacheResult((MessageMicro) object, resultObjects[19], 48, -1);
                break;
            default:
                break;
        }
    }

    Object getResultObject(int type) {
        if (type >= 0 && type < resultObjects.length) {
            return resultObjects[type];
        }
        return null;
    }

    /**
     * Reports the code from the last SearchError, or the baseline code that onGetResult derives
     * when a handler throws.
     */
    int getErrorCode() {
        return errorCode;
    }

    int getErrorRequestId() {
         return errorRequestId;
    }

    int getErrorResultType() {
        return errorResultType;
    }

    /**
     * The first matching type check chooses the handler, and a result that matches none of them
     * changes nothing. Any exception thrown by a handler is caught here and turned into error
     * state, so parse failures never reach the caller.
     */
    public void onGetResult(AbstractSearchResult abstractSearchResult, boolean isInterNational) {

        if (abstractSearchResult instanceof SearchError) {
            handleSearchError((SearchError) abstractSearchResult);
        } else {
            try {
                if (abstractSearchResult instanceof JsonResult) {
                    handleJsonResult((JsonResult) abstractSearchResult);
                } else if (abstractSearchResult instanceof ProtobufListResult) {
                    handleProtobufListResult((ProtobufListResult) abstractSearchResult, isInterNational);
                } else if (abstractSearchResult instanceof ProtobufResult) {
                    handleProtobufResult((ProtobufResult) abstractSearchResult, isInterNational);
                } else if (abstractSearchResult instanceof ByteArrayResult) {
                    handleByteArrayResult((ByteArrayResult) abstractSearchResult);
                }
            } catch (Exception e) {
                // The result type and request id come from the failed result itself, and the code
                // is the baseline error ErrorNoModel gives for that type with 10.
                errorResultType = abstractSearchResult.getResultType();
                errorCode =  ErrorNoModel.getBaselineError(errorResultType, 10);
                errorRequestId = abstractSearchResult.getRequestId();
            }
        }
    }

    /**
     * Maps each protobuf result type to a fixed slot and, for some types, converts the message
     * into an entity. Several types share a slot, such as 11, 12, 21 and 302 all using slot 1. A
     * type not listed here is ignored.
     */
    private void handleProtobufResult(final ProtobufResult abstractSearchResult,final boolean isInterNational) {
        final int resultType = abstractSearchResult.getResultType();
        final int requestId = abstractSearchResult.getRequestId();
        final MessageMicro result = abstractSearchResult.getResult();
        switch (resultType) {
            case 2:
                // For example, a type 2 result fills slot 5 with the class name and the converted
                // city info, then caches the message with that entity.
                resultTexts[5] = result.getClass().getCanonicalName();
                resultObjects[5] = PoiPBConverter.convertCityInfo((CityResult) result);
                cacheResult(result, resultObjects[5], resultType, requestId);
                break;
            case 6:
                resultTexts[6] = result.getClass().getCanonicalName();
                resultObjects[6] = PoiPBConverter.convertPoiDetailInfo(resultType, (Inf) result);
                cacheResult(result, resultObjects[6], resultType, requestId);
                break;
            case 7:
                resultTexts[2] = result.getClass().getCanonicalName();
                resultObjects[2] = PoiPBConverter.convertCityResult((TrafficCitys) result);
                cacheResult(result, resultObjects[2], resultType, requestId);
                break;
            case 11:
            case 12:
            case 21:
            case 302:
                // These types convert nothing; the cached entity is whatever setResultObject last
                // put in slot 1, which may be null or come from an earlier request.
                resultTexts[1] = result.getClass().getCanonicalName();
                cacheResult(result, resultObjects[1], resultType, requestId);
                break;
            case 14:
                // Cases that cache with a null entity store only the class name, so readers of
                // these slots must fetch the message from ResultCache.
                resultTexts[10] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 15:
                resultTexts[21] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 23:
                resultTexts[3] = result.getClass().getCanonicalName();
                resultObjects[3] = PoiPBConverter.covertNewAddrListResult((TrafficPois) result);
                cacheResult(result, resultObjects[3], resultType, requestId);
                break;
            case 26:
            case 28:
                resultTexts[4] = result.getClass().getCanonicalName();
                cacheResult(result, resultObjects[4], resultType, requestId);
                break;
            case 31:
                resultTexts[9] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 48:
                resultTexts[19] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 51:
                resultTexts[22] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 300:
                resultTexts[17] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 303:
                resultTexts[32] = result.getClass().getCanonicalName();
                cacheResult(result, resultObjects[32], resultType, requestId);
                break;
            case 506:
                // suggestion
                resultTexts[13] = result.getClass().getCanonicalName();
                if (result instanceof SusvrResponse) {
                    SugResult sug = PoiPBConverter.convertSuggestResult((SusvrResponse) result);
                    sug.setRequestId(abstractSearchResult.getRequestId());
                    resultObjects[13] = sug;
                    cacheResult(result, resultObjects[13], resultType, requestId);
                } else if (result instanceof BusSusvrResponse) {
                    cacheResult(result, null, resultType, requestId);
                }
                break;
            case 801:
                resultTexts[18] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 808:
                resultTexts[20] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 916:
                resultTexts[33] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 923:
                resultTexts[24] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 926:
                resultTexts[25] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 927:
                resultTexts[26] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 928:
                resultTexts[35] = result.getClass().getCanonicalName();
                cacheResult(result, null, resultType, requestId);
                break;
            case 932:
                // protobuf结果转换在子线程里执行
                new AsyncTask<ProtobufResult, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(ProtobufResult... params) {
                        AddrResult addrResult = new AddrResult();
                        addrResult.setRequestId(params[0].getRequestId());
                        boolean status = ResultHelper.parseStringToAddrResult(params[0].getResult(), addrResult);
                        if (status) {
                            // These writes and the cache call run on the background thread, not on
                            // the thread that called onGetResult.
                            resultTexts[11] = addrResult.toJson();
                            resultObjects[11] = addrResult;
                            cacheResult(result, resultObjects[11], resultType, requestId);
                        }
                        return status;
                    }

                    @Override
                    protected void onPostExecute(Boolean status) {
                        if (isInterNational) {
                            SearchOfflineInternational.getInstance().onInternationResponse(abstractSearchResult);
                        } else {
                            SearchBaseLineDispatcher.getInstance().dispatchResponse(abstractSearchResult);
                        }
                    }
                }.execute(abstractSearchResult);
                break;
            case 941:
                resultTexts[12] = result.getClass().getCanonicalName();
                // Unlike most cases, the converted entity is stored but the message is cached with
                // a null entity.
                resultObjects[12] = BusDetailResult.fromPB((Bsl) result);
                cacheResult(result, null, resultType, requestId);
                break;
            case 943:
                resultTexts[23]  = result.getClass().getCanonicalName();
                resultObjects[23] = RTBusResult.parsePBToRTBusResult((Rtbus) result);
                cacheResult(result, null, resultType, requestId);
                break;
            case 944:
                resultTexts[37] = result.getClass().getCanonicalName();
                // The message itself is the entity, and this type is not recorded in ResultCache.
                resultObjects[37] = (Bus) result;
                break;
            default:
                break;
        }
    }

    /**
     * Each call adds a new ResultCache item pairing the raw message with its entity, type and
     * request id; setResultObject passes -1 as the request id.
     */
    private void cacheResult(MessageMicro result, Object oldEntity, int resultType, int requestId) {
        ResultCache.getInstance().add(new ResultCache.Item(result, oldEntity, resultType, requestId));
    }

    /**
     * Each case parses into a fresh object and fills its slot only when parsing succeeds, so a
     * failed parse leaves the slot's earlier text and entity unchanged. Other types are ignored.
     */
    private void handleJsonResult(JsonResult abstractSearchResult) {
        int resultType = abstractSearchResult.getResultType();
        String result = abstractSearchResult.getResult();
        switch (resultType) {
            case 4:
                // Slot 32 is shared with protobuf type 303, which caches whatever this case last
                // stored there as its old entity.
                CityInfo cityInfo = new CityInfo();
                if (ResultHelper.parseStringToCityInfoResult(result, cityInfo)) {
                    resultTexts[32] = result;
                    resultObjects[32] = cityInfo;
                }
                break;
            case 33:
                PoiRGCDetailResult rgcDetailrst = new PoiRGCDetailResult();
                rgcDetailrst.setRequestId(abstractSearchResult.getRequestId());

                if (ResultHelper.parseStringToPoiRGCDetailResult(result, rgcDetailrst)) {
                    resultTexts[14] = result;
                    resultObjects[14] = rgcDetailrst;
                }
                break;
            case 500:
            // Types 500 and 508 both write slot 7, so whichever arrives later replaces the other.
            case 508:
                ShareUrlResult shareUrlResult = new ShareUrlResult();
                shareUrlResult.setRequestId(abstractSearchResult.getRequestId());
                if (ResultHelper.parseStringToShareUrlResult(result, shareUrlResult)) {
                    resultTexts[7] = result;
                    resultObjects[7] = shareUrlResult;
                }
                break;

            case 510:
                PoiBKGResult poibkgRst = new PoiBKGResult();
                poibkgRst.setRequestId(abstractSearchResult.getRequestId());
                if (ResultHelper.parseStringToPoiPKGResult(result, poibkgRst)) {
                    resultTexts[15] = result;
                    resultObjects[15] = poibkgRst;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the whole payload as UTF-8 before looking at the type. Any exception thrown here
     * reaches the catch in onGetResult and becomes error state.
     */
    private void handleByteArrayResult(ByteArrayResult abstractSearchResult) throws Exception {
        int resultType = abstractSearchResult.getResultType();
        String result;
        result = new String(abstractSearchResult.getResult(), "utf-8");

            switch (resultType) {
                case 49:
                    // Slot 23 is also written by protobuf type 943, so the newer of the two
                    // formats wins.
                    RTBusResult busResult = new RTBusResult();
                    busResult.setRequestId(abstractSearchResult.getRequestId());
                    if (ResultHelper.parseStringToRTBusResult(result, busResult)) {
                        resultTexts[23] = result;
                        resultObjects[23] = busResult;
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Each element is handled with the list's own result type and request id, so when several
     * elements map to the same slot, the later one overwrites the earlier.
     */
    private void handleProtobufListResult(ProtobufListResult listResult, boolean isInterNational) {
        for (int i = 0; i < listResult.getResult().size(); i++) {
            MessageMicro result = listResult.getResult().get(i);
            // Elements of type com.baidu.entity.pb.Result are skipped.
            if (!(result instanceof com.baidu.entity.pb.Result)) {
                if (result instanceof Voice) {
                    // Voice elements go to slot 36 and are cached with whatever entity that slot
                    // currently holds.
                    resultTexts[36] = result.getClass().getCanonicalName();
                    cacheResult(result, resultObjects[36],
                            listResult.getResultType(), listResult.getRequestId());
                } else {
                    // Other elements are wrapped as single protobuf results and sent through the
                    // normal switch, including the asynchronous path for type 932.
                    handleProtobufResult(new ProtobufResult(listResult.getRequestId(), listResult.getResultType(),
                                                            result), isInterNational);
                }
            }
        }
    }

    /**
     * Replaces all three error fields at once so the getters stay consistent, then hands the code
     * and request id to ErrNoUtil.
     */
    private void handleSearchError(SearchError abstractSearchResult) {
        errorResultType = abstractSearchResult.getResultType();
        errorCode = abstractSearchResult.getErrorCode();
        errorRequestId = abstractSearchResult.getRequestId();
        ErrNoUtil.saveErrorDetailDebug(errorCode, errorRequestId);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof SearchResultEvent) {
            onEventMainThread((SearchResultEvent) event);
        }
    }


    /**
     * Handles only list results: the first element's class name goes into slot 9 and the message
     * is cached with a null entity. The list is expected to hold at least one element. Any other
     * result carried by the event changes nothing.
     */
    void onEventMainThread(SearchResultEvent event) {
        if (event == null || event.getSearchResult() == null) {
            return;
        }
        AbstractSearchResult abstractSearchResult = event.getSearchResult();
        int requestId = abstractSearchResult.getRequestId();
        int resultType = abstractSearchResult.getResultType();

        ProtobufListResult result = null;
        if (abstractSearchResult != null) {
            try {
                if (abstractSearchResult instanceof ProtobufListResult) {
                    result = (ProtobufListResult) abstractSearchResult;
                }
            } catch (Exception e) {
                LogUtil2.error(SearchModel.class.getSimpleName(), "exception", e);
            }
        }
        if (result != null) {
            MessageMicro pbresult = result.getResult().get(0);
            resultTexts[9] = pbresult.getClass().getCanonicalName();
            cacheResult(pbresult, null, resultType, requestId);
        }
    }

    /**
     * Turns an error code into the message shown to the user. For example, 404 gives the
     * service-exception message, and 1061 asks the user to check network settings. Codes without a
     * case fall back to the generic search-error text.
     */
    public String getErrorInfo(int error) {
        String errInfo;
        // Codes above 100000 are looked up through ErrNoUtil rather than through the switch below.
        if (error > 100000) {
            errInfo = ErrNoUtil.getErrInfo(error);
        } else
            switch (error) {
                case -101:
                case -100:
                case 101:
                case 102:
                case 1060:
                    // These five codes, along with 3 and 8, all produce the same
                    // network-unavailable text.
                    errInfo = "网络暂时无法连接，请稍后重试";
                    break;
                case 1:
                    errInfo = "用户请求取消";
                    break;
                case 3:
                    errInfo = "网络暂时无法连接，请稍后重试";
                    break;
                case 8:
                    errInfo = "网络暂时无法连接，请稍后重试";
                    break;
                case 11:
                    errInfo = "未搜索到结果";
                    break;
                case 12:
                    errInfo = "该城市暂不支持公交";
                    break;
                case 13:
                    errInfo = "抱歉，暂不支持跨城市公交查询";
                    break;
                case 14:
                    errInfo = "距离太近，建议步行前往";
                    break;
                case 21:
                    errInfo = "未搜索到结果";
                    break;
                case 22:
                case 23:
                    errInfo = "搜索出错";
                    break;
                case 403:
                case 501:
                case 503:
                case 504:
                case 600:
                    errInfo = "搜索出错";
                    break;
                case 404:
                    errInfo = "服务异常,请稍后重试";
                    break;
                case 1061:
                    errInfo = "网络未连接，请检查网络设置后重试";
                    break;
                case 111111113:
                    errInfo = "没有地铁优先方案";
                    break;
                default:
                    errInfo = "搜索出错"; // 未知错误
            }
        return errInfo;
    }

    public String getErrorNoTextInfo(int error) {
        // Only wraps the number in parentheses, for example 404 becomes "(404)", to append after
        // the message from getErrorInfo.
        return "(" + error + ")";
    }
}
