/*
 * Relays search results to route UI observers. It observes the nav SDK's car model and any other
 * Observable it is registered with, decides whether each incoming result belongs to a request
 * RouteSearchManager still holds, and if so parses it into SearchResultHolder and notifies its own
 * observers with a SearchModelResponse. Notifications carry either a Message, forwarded as is
 * while type 31 is pending, or an Integer result type in which 0 means an error. Responses log
 * usage statistics before clearing the matching request from RouteSearchManager.
 */
package com.baidu.baidumaps.route.search;

import android.os.Message;

import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.statistics.UserdataLogStatistics;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.util.log.SdkLogUtil;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.ResultBase;

import java.util.Observable;
import java.util.Observer;

public class RouteSearchModel extends Observable implements Observer {
    private static RouteSearchModel instance;
    private static final String LOG_TAG = "search.RouteSearchModel";

    public static synchronized RouteSearchModel getInstance() {
        if (instance == null) {
            instance = new RouteSearchModel();
        }
        return instance;
    }

    private RouteSearchModel() {
        // Subscribes only here, in the private constructor; after unregister the same instance
        // stays cached, so getInstance does not subscribe it again.
        com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().addObserver(this);
    }

    public void addListener(Observer listener) {
        addObserver(listener);
    }

    public void removeListener(Observer listener) {
        deleteObserver(listener);
    }

    public void unregister() {
        com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().deleteObserver(this);
        SearchResolver.getInstance().unRegSearchModel(this);
    }

    @Override
    public void update(Observable observable, Object value) {
        // Chooses the check used below: nav-SDK results are matched to any active car request, all
        // others to their exact request id.
        boolean isFromNavSdk = observable instanceof com.baidu.baidumaps.route.carsearch.RouteSearchModel;
        SdkLogUtil.log(LOG_TAG, " update fromNavSdk: " + isFromNavSdk);

        // 收到 Message 时直接转发给观察者
        if (value instanceof Message) {
            // A Message carries no result type; it is forwarded only while addPendingTypes has set
            // type 31 and is dropped otherwise.
            boolean hasRequest = RouteSearchManager.getInstance().hasRequestType(31);
            if (hasRequest) {
                setChanged();
                notifyObservers(value);
                return;
            }
            SdkLogUtil.log(LOG_TAG, " update fail return 1");
            return;
        }
        // Any value that is not a Message must be an Integer result type, or this cast throws.
        int requestType = (Integer) value;

        //
        // 类型 30、29 单独处理
        //
        if (requestType == 30 || requestType == 29) {
            // Types 29 and 30 bypass isSupportedType and checkRequest; they need only the
            // placeholder that addPendingTypes stored for them.
            boolean hasRequest = RouteSearchManager.getInstance().hasRequestType(requestType);
            if (!hasRequest) {
                SdkLogUtil.log(LOG_TAG, " update fail return 2");
                return;
            }

            // Parse results of requestType
            SearchResultHolder.getInstance().parseResult(requestType);
            SearchModelResponse response = buildResponse(requestType);
            setChanged();
            notifyObservers(response);
            return;
        }


        //
        // 其他类型结果
        //
        if (isFromNavSdk) {
            // Entry mode 7 lets any nav-SDK result through, even a type isSupportedType rejects or
            // one with no active car request.
            int planType = CarRouteManager.getInstance().mEntryMode;
            // 入口模式为 7 时跳过请求检查
            if (planType != 7
                    && (!isSupportedType(requestType) || !checkRequest(requestType, isFromNavSdk))) {
                SDKDebugFileUtil.getInstance().addCoreLog("CoreLog_Common: ", "search.RouteSearchModel checkRequstById fail requestType = " + requestType);
                SdkLogUtil.log(LOG_TAG,
                        " update checkSearchType or checkRequstById fail requestType =" + requestType);
                return;
            }
        } else {
            // The true branch is empty on purpose; only the failing case matters, and it ends the
            // update.
            if (isSupportedType(requestType) && checkRequest(requestType, isFromNavSdk)) {
            } else {
                SdkLogUtil.log(LOG_TAG,
                        " update checkSearchType or checkRequstById 22 fail requestType =" + requestType);
                return;
            }
        }

        SearchModelResponse response;
        // Type 0 signals a failed search, so nothing is parsed and the error fields come from
        // whichever source raised it.
        if (requestType == 0) {
            response = buildErrorResponse(isFromNavSdk);
        } else {
            // Parse results of requestType
            SearchResultHolder.getInstance().parseResult(requestType);
            response = buildResponse(requestType);
        }

        setChanged();
        notifyObservers(response);
        SdkLogUtil.log(LOG_TAG, " update success");
        SDKDebugFileUtil.getInstance().addCoreLog("CoreLog_Common: ", "search.RouteSearchModel update success");
    }

    /**
     * Type 1 (POI detail) returns with requestId 0 and touches neither the statistics nor the
     * request table. For other types the id comes from the result cache, else from the ResultBase,
     * else stays 0. Example: a type 10 result cached with id 42 yields requestId 42, logs the bus
     * statistics, then clears the entry holding 42, so a repeated notification fails checkRequest.
     */
    public SearchModelResponse buildResponse(int requestType) {
        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.requestType = requestType;

        if (requestType != 1) {
            // get requestId from cache
            if (SearchResolver.getInstance().querySearchResultCache(requestType) != null) {
                searchModelResponse.requestId = SearchResolver.getInstance().querySearchResultCache(requestType).requestId;
            } else {
                // use resultBase to instead
                ResultBase resultBase = (ResultBase) SearchResolver.getInstance().querySearchResult(requestType, 1);
                if (resultBase != null) {
                    searchModelResponse.requestId = resultBase.getRequestId();
                }
            }
            // 统计日志
            fillLogStatistics(searchModelResponse);
            RouteSearchManager.getInstance().removeRequestById(searchModelResponse.requestId);
        }

        return searchModelResponse;
    }

    /**
     * requestType is left at 0, so fillLogStatistics has to recover it from the request id.
     */
    private SearchModelResponse buildErrorResponse(boolean isFromNavSdk) {
        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.success = false;

        if (!isFromNavSdk) {
            searchModelResponse.requestId = SearchResolver.getInstance().getSearchResultErrorRequestId();
            searchModelResponse.errorCode = SearchResolver.getInstance().getSearchResultError();
            searchModelResponse.errorInfo = SearchResolver.getInstance().getSearchErrorInfo(searchModelResponse.errorCode);
            // 统计日志
            fillLogStatistics(searchModelResponse);
            // Cleared only after fillLogStatistics has looked the type up by this id; in the
            // reverse order getTypeByRequestId would return 0 and no record would be written.
            RouteSearchManager.getInstance().removeRequestById(searchModelResponse.requestId);
        } else {
            // The nav-SDK error leaves the request table alone and requestId at 0, so the
            // statistics look up whatever entry stores id 0.
            searchModelResponse.errorCode = com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().lastErrorCode;
            // Only the last four digits choose the message style: 20419 % 10000 is 419, which gets
            // the plain message, while code 1234 gets the message followed by "(1234)".
            int code = searchModelResponse.errorCode % 10000;
            if ((code == 419)
                    || code == 530
                    || code == 531) {
                // 这几个错误码不附加格式化的错误码
                searchModelResponse.errorInfo = com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().getErrorMessage(searchModelResponse.errorCode);
            } else {
                searchModelResponse.errorInfo = com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().getErrorMessage(searchModelResponse.errorCode) + formatErrorCode(searchModelResponse.errorCode);
            }
            // 统计日志
            fillLogStatistics(searchModelResponse);
        }

        return searchModelResponse;
    }

    public String formatErrorCode(int error) {
        return "(" + error + ")";
    }

    /**
     * Nav-SDK results, error or not, pass whenever any car request type is held, whatever their
     * own type. Other results are matched by exact id: the error id for type 0, the cached or
     * ResultBase id otherwise, and type 1 is always accepted. If neither source has an id, 0 is
     * looked up, which matches only an entry that stores 0.
     */
    private boolean checkRequest(int requestType, boolean isFromNavSdk) {
        boolean result = false;

        int requestId = 0;
        if (requestType == 0) {
            // from search control and error occur
            if (isFromNavSdk) {
                result = RouteSearchManager.getInstance().hasActiveRequest();
                return result;
            } else {
                requestId = SearchResolver.getInstance().getSearchResultErrorRequestId();
            }
        } else {
            if (isFromNavSdk) {
                result = RouteSearchManager.getInstance().hasActiveRequest();
                return result;
            } else {
                // POI detail
                if (requestType == 1) {
                    return true;
                }
                if (SearchResolver.getInstance().querySearchResultCache(requestType) != null) {
                    requestId = SearchResolver.getInstance().querySearchResultCache(requestType).requestId;
                } else {
                    ResultBase resultBase = (ResultBase) SearchResolver.getInstance().querySearchResult(requestType, 1);
                    if (resultBase != null) {
                        requestId = resultBase.getRequestId();
                    }
                }
            }
        }

        result = RouteSearchManager.getInstance().hasRequestId(requestId);
        return result;
    }

    /**
     * Allow-list of result types that update will parse or report; others, such as 27, are
     * dropped, though 29 and 30 are handled earlier in update and entry mode 7 skips this check.
     */
    private boolean isSupportedType(int type) {
        boolean result = false;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 22:
            case 25:
            case 28:
            case 34:
                result = true;
                break;
        }

        return result;
    }

    // 记录每一次的结果event信息
    private void fillLogStatistics(SearchModelResponse response) {
        // Writes one statistics record for walk (9), walk plus bike (25) and bus (10) results, and
        // nothing for other types. A non-positive requestType is first resolved from the request
        // table and written back into the response, so this must run while the request is still
        // recorded.
        int resultType = response.requestType;
        if (resultType <= 0) {
            resultType = RouteSearchManager.getInstance().getTypeByRequestId(response.requestId);
            response.requestType = resultType;
        }
        switch (resultType) {
            case 9:// 步行
            {
                if (response.success) {
                    // A successful result with no routes counts as status 3, not success; status 1
                    // needs at least one route.
                    WalkPlan walkResult = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
                    if (walkResult.getRoutesCount() < 1) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 1);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    }
                } else {
                    // Two known failure codes map to status 3 with err 2 and err 1; any other
                    // failure logs status 2 with the raw code.
                    if (response.errorCode == 15) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 2);
                    } else if (response.errorCode == 16) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 1);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 2);
                        UserdataLogStatistics.getInstance().addArg("err", response.errorCode);
                    }
                }
                // These three args and the record name are the same for every outcome of this
                // mode.
                UserdataLogStatistics.getInstance().addArg("offline", 0);
                UserdataLogStatistics.getInstance().addArg("sType", 1);
                UserdataLogStatistics.getInstance().addRecord("prfS");
                break;
            }
            case 25:// 步行+自行车
            {
                if (response.success) {
                    WalkPlan walkResult = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(25);
                    if (walkResult.getRoutesCount() < 1) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 1);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    }
                } else {
                    // Same mapping as walking, using this mode's own pair of codes.
                    if (response.errorCode == 314000011) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 2);
                    } else if (response.errorCode == 314000012) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 1);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 2);
                        UserdataLogStatistics.getInstance().addArg("err", response.errorCode);
                    }
                }
                UserdataLogStatistics.getInstance().addArg("offline", 0);
                UserdataLogStatistics.getInstance().addArg("sType", 1);
                UserdataLogStatistics.getInstance().addRecord("prbikeS");
                break;
            }
            case 10:// 公交
            {
                if (response.success) {
                    Bus busResult = (Bus) SearchResolver.getInstance().queryMessageLiteResult(10);
                    if (busResult.getRoutesCount() < 1) {
                        UserdataLogStatistics.getInstance().addArg("sta", 3);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 1);
                        UserdataLogStatistics.getInstance().addArg("err", 0);
                    }
                } else {
                    // Unlike the other modes, this one bus failure code is logged with status 1
                    // and the code itself as err.
                    if (response.errorCode == 111100001) {
                        UserdataLogStatistics.getInstance().addArg("sta", 1);
                        UserdataLogStatistics.getInstance().addArg("err", 111100001);
                    } else {
                        UserdataLogStatistics.getInstance().addArg("sta", 2);
                        UserdataLogStatistics.getInstance().addArg("err", response.errorCode);
                    }
                }
                UserdataLogStatistics.getInstance().addArg("offline", 0);
                UserdataLogStatistics.getInstance().addArg("sType", 1);
                UserdataLogStatistics.getInstance().addRecord("prbS");
                break;
            }
            default:
                break;
        }
    }


    /**
     * Rebuilds a response from the current resolver data without notifying observers; like update
     * it logs statistics again and clears the matching request id.
     */
    public SearchModelResponse refreshResponse(int requestType) {
        SearchResultHolder.getInstance().parseResult(requestType);
        SearchModelResponse response = buildResponse(requestType);
        return response;
    }

    /**
     * Turns a SearchControl error directly into a response; the result type is converted with
     * typeToResultKey, requestId stays 0 and the request table is not changed.
     */
    public SearchModelResponse buildFromError(SearchError error) {
        SearchModelResponse searchModelResponse = new SearchModelResponse();
        searchModelResponse.success = false;
        searchModelResponse.errorCode = error.getErrorCode();
        searchModelResponse.errorInfo = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
        searchModelResponse.requestType = SearchControl.typeToResultKey(error.getResultType());
        fillLogStatistics(searchModelResponse);

        return searchModelResponse;
    }
}
